/*
 * Holds the app's shared services, databases and flags in public static fields, so any code can
 * reach them without passing references around. Nothing here sets the service fields, so other
 * code must assign them before they are used. Each getter returns its field, or, while the field
 * is still null, ends in an exception naming the property, so a missed setup step fails at once
 * instead of as a later null dereference. Only some fields have getters; the rest, such as
 * executor, analytics and the extra databases, are read directly and may be null.
 */
package app.billing;

import analytics.Analytics;

import android.content.Context;
import android.os.Build;

import app.button.ButtonManager;
import app.core.AppConfig;
import app.core.AuthController;
import app.core.TimeSource;
import app.core.VideoPlayerController;
import app.media2.RecordingStore;
import app.upload.UploadQueue;

import java.util.concurrent.ExecutorService;

import u8.Intrinsics;

import app.lifecycle.Database;

import transfer.Config;

public abstract class AppState {
    public static Context context;
    public static String deviceId;
    public static TimeSource clock;
    public static ExecutorService executor;
    public static AppConfig configurationManager;
    public static DatabaseAuth databaseAuth;
    /**
     * Only this one of the four Database fields has a checked getter; sessionDatabase,
     * eventDatabase and mediaDatabase are read raw.
     */
    public static Database database;
    public static ApiClient2 lanvalioServer;
    public static PurchaseSource mediaStore;
    public static AuthController loginManager;
    public static Analytics analytics;
    public static ButtonManager storageClient;
    public static Database sessionDatabase;
    public static Config transferUtility;
    public static ProductLookup dataStorage;
    public static Database eventDatabase;
    public static RemoteConfig remoteConfig;
    public static Database mediaDatabase;
    public static UploadQueue uploadQueue;
    public static VideoPlayerController videoPreviewLoader;
    public static RecordingStore recordingsManager;
    /**
     * Fixed when the class loads: true on API level 30 (Android 11) and above.
     */
    public static boolean isAndroid11OrLater;
    public static LifecycleState lifecycleState;
    /** Set once the server has accepted this app version's entry request; cleared in the background. */
    public static boolean isReady;
    /** Whether live streams go out over SRT; read from Remote Config at startup. */
    public static boolean srtEnabled;
    /** Minimum age of cached Remote Config values before a fetch reaches the server. */
    public static long fetchIntervalSeconds = 3600L;
    /**
     * Final and set once, to 60 seconds, in the static block; unlike fetchIntervalSeconds it
     * cannot change at runtime.
     */
    public static final long cacheTimeoutSeconds;

    static {
        // Runs once at class initialisation, so the SDK check, the cache timeout and the starting
        // lifecycle state are in place before any of these fields is read.
        isAndroid11OrLater = Build.VERSION.SDK_INT >= 30;
        cacheTimeoutSeconds = 60L;
        lifecycleState = LifecycleState.Created;
    }

    /**
     * The getters below share one shape: read the field once into a local, return it when it is
     * non-null, and otherwise raise the uninitialized-property error, so callers never receive
     * null.
     */
    public static TimeSource getClock() {
        TimeSource timeSource = clock;
        if (timeSource != null) {
            return timeSource;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clock");
        // Reached only if the call above returns; the throw means the method never falls through
        // without a value.
        throw null;
    }

    public static AppConfig getConfigurationManager() {
        AppConfig appConfig = configurationManager;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("configurationManager");
        throw null;
    }

    public static Context getContext() {
        Context context2 = context;
        if (context2 != null) {
            return context2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    public static ProductLookup getDataStorage() {
        ProductLookup productLookup = dataStorage;
        if (productLookup != null) {
            return productLookup;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataStorage");
        throw null;
    }

    public static Database getDatabase() {
        Database database2 = database;
        if (database2 != null) {
            return database2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("database");
        throw null;
    }

    public static DatabaseAuth getDatabaseAuth() {
        DatabaseAuth databaseAuth2 = databaseAuth;
        if (databaseAuth2 != null) {
            return databaseAuth2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("databaseAuth");
        throw null;
    }

    /**
     * The error message names the property "deviceID", spelled differently from the field.
     */
    public static String getDeviceId() {
        String str = deviceId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceID");
        throw null;
    }

    public static AuthController getLoginManager() {
        AuthController authController = loginManager;
        if (authController != null) {
            return authController;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginManager");
        throw null;
    }

    public static RecordingStore getRecordingsManager() {
        RecordingStore recordingsManager2 = recordingsManager;
        if (recordingsManager2 != null) {
            return recordingsManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recordingsManager");
        throw null;
    }

    public static RemoteConfig getRemoteConfig() {
        RemoteConfig remoteConfig2 = remoteConfig;
        if (remoteConfig2 != null) {
            return remoteConfig2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    /**
     * Returns the lanvalioServer field; the getter's name differs from the field's, and the error
     * names the field.
     */
    public static ApiClient2 getServer() {
        ApiClient2 apiClient2 = lanvalioServer;
        if (apiClient2 != null) {
            return apiClient2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lanvalioServer");
        throw null;
    }

    public static UploadQueue getUploadQueue() {
        UploadQueue uploadQueue2 = uploadQueue;
        if (uploadQueue2 != null) {
            return uploadQueue2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadQueue");
        throw null;
    }

    public static VideoPlayerController getVideoPreviewLoader() {
        VideoPlayerController videoPlayerController = videoPreviewLoader;
        if (videoPlayerController != null) {
            return videoPlayerController;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoPreviewLoader");
        throw null;
    }
}
