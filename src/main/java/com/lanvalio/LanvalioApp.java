/*
 * Sets up process-wide state and third-party SDKs when the application starts. As a process
 * lifecycle observer, it then pauses and resumes the upload queue as the whole app moves between
 * background and foreground. onCreate fills the static AppState fields only while AppState still
 * reports Created, then marks them Initialized; the rest of onCreate runs on every call. onPause
 * reads the upload queue that onCreate stored, pauses its first task, saves the queue and posts a
 * notification that leads back to the uploads screen; onResume hands the queue back to resumeNext.
 * The stored theme choice sets the night mode at start.
 */
package com.lanvalio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.f_2;

import analytics.AnalyticsBuilder;
import analytics.AnalyticsPlugin;

import application.BaseApplication;

import app.button.ButtonManager;

import collections.ArrayMath;

import com.facebook.FacebookSdk;
import com.google.android.libraries.places.api.Places;
import com.lanvalio.android.R;
import com.twitter.sdk.android.core.Twitter;

import compose.ComposeUtils;

import composetransforms.ComposeTransform;

import app.core.AppConfig;
import core.AppEnvironment;
import app.core.AuthController;
import app.core.ServerTimeClock;
import app.core.VideoPlayerController;

import app.billing.ApiClient;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.BillingStore;
import app.billing.EmptyHook;
import app.billing.LifecycleState;

import app.lifecycle.Database;

import integrations.Plugins;

import io.branch.referral.Branch;
import io.sentry.android.core.SentryAndroid;

import java.io.File;

import notifications.ChannelFactory;

import solberix.DefaultPluralProvider;
import solberix.SolbeRixCache;
import solberix.SolbeRixSource;

import app.solberix.PluralRegistry;

import app.media2.RecordingStore;

import app.core2.Completion;

import transfer.Config;

import transforms.Transform;

import app.ui2.AppUncaughtExceptionHandler;

import app.upload.UploadQueue;
import app.upload.VideoUploadTask;

import util.ViewFinder;

public class LanvalioApp extends BaseApplication implements DefaultLifecycleObserver {
    public static final int $stable = 0;

    public long lastPausedAt = 0L;

    @Override
    public final void onCreate() {
        super.onCreate();

        // The guard runs the AppState setup only while the state is Created. The last step
        // switches it to Initialized, so later onCreate calls skip the block. If a constructor
        // throws partway through, the state stays Created.
        if (AppState.lifecycleState == LifecycleState.Created) {
            // The context is stored first, so it is already set while the constructors below run.
            AppState.context = this;

            new AppEnvironment(this);
            // installId is read only after the AppEnvironment constructor above has run.
            AppState.deviceId = AppEnvironment.installId.toString();
            AppState.clock = new ServerTimeClock();

            AppState.databaseAuth = new AuthManager();
            AppState.database = new Database(27, null);
            AppState.remoteConfig = new EmptyHook();
            AppState.configurationManager = new AppConfig();
            AppState.lanvalioServer = new ApiClient(this);
            AppState.mediaStore = new BillingStore(this);
            AppState.loginManager = new AuthController(this);
            AppState.analytics = new analytics.Analytics(this);
            AppState.storageClient = new ButtonManager(this);
            AppState.sessionDatabase = new Database(this);
            AppState.transferUtility = new Config(this, 2);
            AppState.dataStorage = new Database(26, null);
            AppState.eventDatabase = new Database(28, null);
            AppState.mediaDatabase = new Database(20, null);
            AppState.uploadQueue = new UploadQueue(new File(getDir("state", 0), "uploadQueue.json"));
            AppState.videoPreviewLoader = new VideoPlayerController();
            AppState.recordingsManager = new RecordingStore(this);

            AppState.lifecycleState = LifecycleState.Initialized;
        }

        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this, 0));

        SentryAndroid.init(this);

        Places.initialize(getApplicationContext(), getString(R.string.google_places_api_key));
        FacebookSdk.sdkInitialize(getApplicationContext());
        Branch.getAutoInstance(this);
        Twitter.initialize(this);

        // Any failure in the analytics setup, including the singleton check below, is only logged,
        // and start-up goes on.
        try {
            AnalyticsBuilder b =
                    new AnalyticsBuilder(getApplicationContext(), getApplicationContext().getString(R.string.segment_io_key));
            b.trackApplicationLifecycleEvents = true;
            AnalyticsPlugin plugin = Plugins.integration;
            b.plugins.add(plugin);
            analytics.Analytics client = b.build();
            synchronized (analytics.Analytics.class) {
                // A second setup in the same process finds the singleton already set and throws.
                // The catch below turns that into a log line, so the first client stays in place.
                if (analytics.Analytics.singleton != null) {
                    throw new IllegalStateException("Singleton instance already exists.");
                }
                analytics.Analytics.singleton = client;
            }
        } catch (Exception e) {
            Log.i("Lanvalio", "Analytics failed to initialize");
        }

        // The first provider is replaced straight away by the next line, so only SolbeRixSource
        // stays in place.
        PluralRegistry.provider = new DefaultPluralProvider(new SolbeRixCache(new Completion(this, 8)));
        PluralRegistry.provider = new SolbeRixSource();

        ComposeUtils.transforms = ArrayMath.toSet(new Transform[]{ComposeTransform.INSTANCE});

        // Registering with ProcessLifecycleOwner makes onPause and onResume below fire for the app
        // as a whole, not for single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // NotificationChannel exists only from API 26. On older versions, the sound and priority
        // set on the builder in onPause apply instead.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = ChannelFactory.createWarningChannel();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            channel.setSound(Uri.parse("android.resource://com.lanvalio.android/raw/error_note"),
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            ChannelFactory.configure(channel);
            notificationManager.createNotificationChannel(channel);
        }

        SharedPreferences prefs = ViewFinder.getPreferences(this);
        // The stored value is the view id of the chosen option, and optionSystem is the default
        // when nothing is stored. A value that matches none of the three ids leaves the night mode
        // unchanged.
        int theme = prefs.getInt("theme", R.id.optionSystem);
        if (theme == R.id.optionSystem) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (theme == R.id.optionLight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == R.id.optionDark) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        f_2.a(this, lifecycleOwner);
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        f_2.b(this, lifecycleOwner);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // Runs when the whole app leaves the foreground. isReady is cleared even when nothing is
        // uploading.
        AppState.isReady = false;
        UploadQueue queue = AppState.getUploadQueue();

        // Nothing is paused or announced when the queue holds no tasks or reports itself blocked.
        if (queue.snapshotTasks().isEmpty() || queue.isBlocked()) return;


        queue.systemPaused = false;
        // Only the first task is paused, and saveState then persists the queue with that change.
        VideoUploadTask task = queue.firstTask();
        if (task != null) task.pause();
        queue.saveState();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("action", "show_uploads");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass 0. FLAG_ONE_SHOT lets
        // the pending intent be sent once.
        int mask = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, mask | PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "lanvalio_warning")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.uploads_in_progress))
                        .setContentText(getString(R.string.uploads_in_progress_msg))
                        .setAutoCancel(true);
        // Priority 1 is NotificationCompat.PRIORITY_HIGH.
        builder.setPriority(1);
        Uri sound = Uri.parse("android.resource://com.lanvalio.android/raw/error_note");
        builder.setSound(sound)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new pause replace the earlier notification instead of adding
        // another.
        notificationManager.notify(1, builder.build());
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // Runs when the app returns to the foreground: it sets systemPaused, asks the queue to
        // resume its next task, then calls notifyChanged.
        UploadQueue queue = AppState.getUploadQueue();
        queue.systemPaused = true;
        queue.resumeNext();
        queue.notifyChanged();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        f_2.e(this, lifecycleOwner);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        f_2.f(this, lifecycleOwner);
    }
}
