/*
 * Base for the app's screens. onCreate takes the shared services from AppState globals, registers
 * a Bluetooth state receiver and restores launch parameters that the starting screen left in a
 * temp file. Every resume checks connectivity, then either drives the one-time app startup (SRT
 * library, executor, remote config fetch, sign-in restore) or sends the entry request, which ends
 * in the onStartupComplete hook. The rest are shared helpers for sharing, video playback,
 * location, the wait view and touch blocking. Launch helpers and onCreate are two ends of one
 * protocol: a parameter map is written to a temp file, only its path goes in the Intent, and the
 * receiving activity reads the file and deletes it. touchBlocked, resultCallback and params are
 * the state that these helpers share.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvalio.LanvalioApp;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivity;
import com.lanvalio.share.ShareOptionsActivity;
import com.lanvalio.srt.SRTLib;
import com.lanvalio.video.VideoPlayerActivity;

import flows.PurchaseFlow;
import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.DatabaseAuth;
import app.billing.LifecycleState;
import app.billing.PurchaseSource;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.billing.ProductLookup;
import app.billing.RemoteConfig;
import app.billing.RemoteConfigFailureListener;
import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.JsonUtils;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.button.ButtonManager;
import app.callback.MapBuilder;
import cast.CastData;
import cast.CastHelper;
import app.common.PermissionUtils;
import app.config.Config;
import app.lifecycle.Database;
import app.dispatch.MultiCallback;
import app.handlers.ResultRelay;
import app.location.CoreActivity;
import app.locationconfig.Adapter;
import app.locationconfig.Options;
import app.locationconfig.Panel;
import app.media.MediaHelper;
import app.permission.Message;
import app.scoreboard.ScoreFragment;
import app.session.Session;
import app.social.DispatchCallback;
import app.theme.Theme;
import app.ui2.ActionDialogListener;
import app.ui2.ViewFilterFunction;
import util.ViewFinder;
import share.ShareContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends CoreActivity {

    // -------------------------------------------------------------------------
    //  Fields
    // -------------------------------------------------------------------------

    public static final int DEFAULT_VALUE;

    /**
     * Latch for the connection-error dialog. Once it is set, checkNetworkAndStart returns at once
     * on every later resume of this instance, so the dialog is not shown again on top of itself.
     */
    public boolean networkErrorShown = false;
    /**
     * startLocationUpdates does nothing while this is true. onLocationChanged clears it when a fix
     * arrives.
     */
    public boolean awaitingLocation = false;
    /**
     * While true, dispatchTouchEvent swallows every touch in the window. playMoment sets it before
     * it starts loading moment or event data.
     */
    public boolean touchBlocked = false;
    // Set while a screen's request runs; its error listener clears it so another can start.
    public boolean isLoading = false;

    public ApiClient2 appState;
    public ProductLookup storage;
    public DatabaseAuth session;
    public ButtonManager buttonManager;
    public Database cameraProvider;
    public Database database;
    public AuthController loginState;
    public Analytics shareManager;
    public RemoteConfig serviceContainer;
    public TimeSource clock;
    /**
     * Parameters from the starting activity, read from the temp file named in the launch extras.
     * After onCreate this is never null: it is an empty map when no file was given or parsing
     * returned null.
     */
    public Map params = null;
    public Location currentLocation = null;
    /**
     * Built from the lat/lng launch extras. When set, getLastLocation returns it in preference to
     * currentLocation.
     */
    public Location mockLocation = null;
    /**
     * Cache used by getDelegate, which builds the wrapper on the first call and returns the same
     * instance after that.
     */
    public androidx.appcompat.app.i1_2 appCompatDelegate;
    public AppConfig tracker;

    /**
     * The onComplete of the most recent launchVideoPlayerForResult call. A second launch made
     * before a result arrives overwrites it.
     */
    public Runnable resultCallback = null;

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed. The activity result API requires this to happen before the activity is started.
     */
    public final ActivityResultLauncher videoPlayerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new TemplateErrorListener(this, 0)
    );

    static {
        DEFAULT_VALUE = 0;
    }

    // -------------------------------------------------------------------------
    //  Activity lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The services are read from AppState in a fixed order. A required global that is still
        // null ends onCreate with an exception at its own check, and every field assigned after
        // that check stays null.
        appState      = AppState.getServer();
        // The store ("lanvalioStore") is the billing store LanvalioApp builds, and the share
        // manager its analytics client.
        PurchaseSource mainStore = AppState.mediaStore;
        // mainStore is only checked for null; it is not kept in a field.
        if (mainStore == null) {
            u8.l_2.V0("lanvalioStore");
            throw null;
        }
        database      = AppState.getDatabase();
        session       = AppState.getDatabaseAuth();
        clock         = AppState.getClock();
        loginState    = AppState.getLoginManager();
        tracker       = AppState.getConfigurationManager();
        storage       = AppState.getDataStorage();
        Analytics sharedSession = AppState.analytics;
        if (sharedSession == null) {
            u8.l_2.V0("shareManager");
            throw null;
        }
        shareManager  = sharedSession;
        serviceContainer = AppState.getRemoteConfig();
        // eventDatabase and sessionDatabase are checked but not stored. The check alone means no
        // screen can be created before they are set.
        if (AppState.eventDatabase == null) {
            u8.l_2.V0("geoZoneFactory");
            throw null;
        }
        if (AppState.sessionDatabase == null) {
            u8.l_2.V0("buttonManagerInitializer");
            throw null;
        }
        ButtonManager manager = AppState.storageClient;
        if (manager == null) {
            u8.l_2.V0("buttonManager");
            throw null;
        }
        buttonManager = manager;
        Database provider = AppState.mediaDatabase;
        if (provider == null) {
            u8.l_2.V0("cameraProvider");
            throw null;
        }
        cameraProvider = provider;

        // manager.dispatcher gets the Bluetooth adapter's on/off changes. The manager comes from
        // the checked global just above, so it is non-null here.
        registerReceiver(
                manager.dispatcher,
                new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));

        // Defaults are applied on every onCreate, so any key without a fetched value falls back to
        // the XML resource.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Fake location passed in the launch intent
        Bundle bundle = getIntent().getExtras();
        // Both extras must be present, and both are read with getInt.
        if (bundle != null && bundle.get("lat") != null && bundle.get("lng") != null) {
            mockLocation = new Location("Fake");
            mockLocation.setLatitude(bundle.getInt("lat"));
            mockLocation.setLongitude(bundle.getInt("lng"));
        }

        // Restore last crash time
        if (bundle != null) {
            // A missing crash time resets the application's lastPausedAt to 0 instead of keeping
            // a previous value.
            Long lastCrash = (Long) bundle.get("lastCrashTime");
            ((LanvalioApp) getApplication()).lastPausedAt = lastCrash != null ? lastCrash.longValue() : 0L;
        }

        // Restore intent params from temp file
        File file = parameterFile(bundle);
        // parameterFile returns null for a path outside the temp directory, and then nothing is
        // read. The file is deleted right after parsing, so its parameters are used only once.
        if (file != null) {
            params = JsonUtils.parse(u8.l_2.P0(file));
            file.delete();
        }
        if (params == null) {
            params = new HashMap();
        }
    }

    @Override
    public void onDestroy() {
        // Deletes the parameter file again. This covers the case where onCreate threw at a global
        // check before reaching its own delete; deleting a file that is already gone only returns
        // false.
        super.onDestroy();

        Bundle bundle = getIntent().getExtras();
        File file = parameterFile(bundle);
        if (file != null) file.delete();
    }

    /**
     * Returns the file only when its canonical parent is exactly the canonical java.io.tmpdir.
     * Canonicalising resolves ".." and symlinks first. For example, with tmpdir /data/cache, the
     * path /data/cache/x.tmp is accepted, but /data/cache/sub/x.tmp and /data/cache/../x.tmp both
     * give null. A missing extra, a missing property or an IOException also gives null.
     */
    private static File parameterFile(Bundle bundle) {
        String path = (bundle != null) ? bundle.getString("parameterFilePath", null) : null;
        String tmpDir = System.getProperty("java.io.tmpdir");
        if (path == null || tmpDir == null) return null;
        try {
            File base = new File(tmpDir).getCanonicalFile();
            File file = new File(path).getCanonicalFile();
            return base.equals(file.getParentFile()) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after create, so coming back from the background checks
        // connectivity and startup state again.
        checkNetworkAndStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int scoreFragmentId = ScoreFragment.DEFAULT_INDEX;
        // While a ScoreFragment is attached under that tag, a visible score view is removed first;
        // the next back then goes to handleBackPressed. With no score fragment, back goes there at
        // once.
        Fragment frag = supportFragmentManager.findFragmentByTag("scoreContainerFragment");
        if (frag instanceof ScoreFragment) {
            if (((ScoreFragment) frag).viewCreated) {
                FragmentManager fm = getSupportFragmentManager();
                fm.getClass();
                androidx.fragment.app.a_2 tx = new androidx.fragment.app.a_2(fm);
                tx.e(frag);
                tx.d();
                ((ScoreFragment) frag).viewCreated = false;
            } else {
                handleBackPressed();
            }
        } else {
            handleBackPressed();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the latest fix and clears awaitingLocation, so the next startLocationUpdates call
        // is not skipped.
        currentLocation = location;
        awaitingLocation = false;
    }

    // -------------------------------------------------------------------------
    //  CoreActivity overrides
    // -------------------------------------------------------------------------

    @Override
    public final void startLocationUpdates() {
        try {
            // Both guards must pass, with no fix awaited and PermissionUtils not busy; otherwise
            // the call does nothing.
            if (!awaitingLocation && !PermissionUtils.isBusy()) {
                super.startLocationUpdates();
            }
        } catch (Exception e) {
            // Any exception from starting location updates is logged and swallowed, so callers
            // never see it.
            Log.e("Lumetra", "Exception while retrieving location: ", e);
        }
    }

    @Override
    public Options createPermissionConfig() {
        // The message text comes from no_location_msg with the display name filled in. The same
        // Message object goes both into the permission config and into its dialog provider, so
        // both show the same text.
        String message = BowlingUtilsKt.formatWithDisplayName(getResources(), R.string.no_location_msg);
        Message msg = new Message(message);

        Options opts = new Options();
        Config locationOptions = new Config(4);
        locationOptions.message = msg;
        locationOptions.dialogProvider = new CellListener(Theme.DEFAULT_STYLE, msg);
        opts.permissions = locationOptions.build();

        Panel mapOptions = new Panel();
        // The panel is built from a disabled template Panel.
        mapOptions.enabled = false;
        opts.panel = new Panel(mapOptions);

        MediaHelper emptyText = new MediaHelper();
        opts.adapter = new Adapter(emptyText);

        return opts.build();
    }

    // -------------------------------------------------------------------------
    //  Login / access checks
    // -------------------------------------------------------------------------

    public void checkLoggedIn(BooleanCallback callback, PlayableEvent event) {
        // A null event counts as no access, and the callback gets FALSE at once.
        if (event == null) {
            callback.onResult(Boolean.FALSE);
            return;
        }
        Boolean userOverride = event.userOverride;
        // There are three outcomes. Unknown access (null) shows the wait view and asks the server;
        // true answers TRUE at once; false opens the purchase dialog. The callback may therefore
        // run either synchronously or later, and callers must handle both.
        if (userOverride == null) {
            showWaitView();
            event.fetchAccessControl(appState, new androidx.fragment.app.f_2(26, this, callback));
        } else if (userOverride) {
            callback.onResult(Boolean.TRUE);
        } else {
            showSizedDialog(
                    new ResultRelay(callback, 26),
                    event
            );
        }
    }

    public final void checkNetworkAndStart() {
        if (networkErrorShown) return;

        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();

        // A network that is still connecting counts as available. Only a missing or disconnected
        // network shows the dialog, and the dialog cannot be cancelled.
        if (!(info != null && info.isConnectedOrConnecting())) {
            new SafeAlertDialogBuilder(this)
                    .setTitle(getString(R.string.error))
                    .setMessage(getString(R.string.connection_error))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok),
                            new DialogClickListener(this, 0))
                    .show();
            networkErrorShown = true;
            return;
        }

        // Any state other than Started shows the wait view. Only the Initialized state starts the
        // work below; in any other non-Started state the wait view is left up and nothing else
        // happens here.
        if (AppState.lifecycleState != LifecycleState.Started) {
            showWaitView();
            TemplateErrorListener onReady = new TemplateErrorListener(this, 2);
            LifecycleState lifecycleState = AppState.lifecycleState;

            if (lifecycleState == LifecycleState.Initialized) {
                // The state moves to Starting before any work begins. A resume, or another screen,
                // that arrives while startup is running then only shows the wait view and does not
                // start a second startup.
                AppState.lifecycleState = LifecycleState.Starting;

                // --- SRT library init ---
                if (AppState.srtEnabled) {
                    boolean result;
                    try {
                        // A negative return code or an exception turns srtEnabled off, and later
                        // code reads that flag.
                        int rc = new SRTLib().startup();
                        result = rc >= 0;
                    } catch (Exception e) {
                        Log.e("Lumetra", "Failed to initialize SRT Library");
                        result = false;
                    }
                    AppState.srtEnabled = result;
                }

                // --- Executor init ---
                AppState.executor = Executors.newCachedThreadPool();

                // --- Remote config fetch ---
                AppState.getRemoteConfig();
                // The fetch interval is the minimum age before cached values are fetched again.
                // Startup does not wait for this task: its listeners are separate from onReady.
                Task fetchTask = FirebaseRemoteConfig.getInstance().fetch(AppState.fetchIntervalSeconds);
                fetchTask
                        .addOnSuccessListener(new com.google.firebase.database.android.a_2(this, 2))
                        .addOnFailureListener(new RemoteConfigFailureListener());

                // --- Auth / push token ---
                AuthController authController = AppState.getLoginManager();
                // dispatchCallback wraps onReady. Signed out, onStarted runs at once; signed in,
                // dispatchCallback is handed to the user load and runs after it.
                DispatchCallback dispatchCallback = new DispatchCallback(onReady, 5);
                AuthManager authService = (AuthManager) authController.authService;

                // Runs once per startup pass, because only the Initialized branch reaches it.
                authService.listeners.add(authController);

                SharedPreferences prefs = ViewFinder.getPreferences(authController.context);
                String loginType = prefs.getString("loginType", null);
                String fbToken   = prefs.getString("facebookToken", null);
                String sporToken = prefs.getString("lanvalioToken", null);

                String resolved = null;
                // Older installs stored only a token. The login type is worked out once, Facebook
                // first and then the Lanvalio token, and persisted with a synchronous commit so
                // later reads see it.
                if (loginType == null) {
                    resolved = fbToken != null ? "facebook" : (sporToken != null ? "lanvalioToken" : null);
                    if (resolved != null) {
                        prefs.edit().putString("loginType", resolved).commit();
                    }
                }

                // A missing session and a session without a user id are treated the same way, as
                // signed out.
                Session currentSession = authService.getCurrentSession();
                String uid = (currentSession != null)
                        ? currentSession.getUserId()
                        : null;
                if (uid == null) {
                    dispatchCallback.onStarted();
                } else {
                    // The LoggedIn state is set before the user data finishes loading.
                    authController.state = FavoriteCellState.LoggedIn;
                    MultiCallback multiCallback = new MultiCallback(authController, 8, uid, dispatchCallback);
                    authController.taskRunner.load(multiCallback);
                    // The push token is requested alongside the user load. Its completion goes to
                    // AuthResultListener, not to dispatchCallback.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                            new AuthResultListener(authController, 2));
                }
            }
        } else {
            // Startup already finished, so the entry request follows directly.
            requestEntry();
        }
    }

    /**
     * The entry request is sent only until AppState.isReady is set (until the app goes to the
     * background); after that, resumes call onStartupComplete directly with no network round trip.
     */
    public final void requestEntry() {
        Context ctx = AppState.context;
        if (AppState.isReady) {
            onStartupComplete();
        } else {
            showWaitView();
            JSONObject params = new JSONObject();
            try {
                params.putOpt("platform", "android");
                // The version and build values are fixed literals here.
                params.putOpt("version", "1.21.16");
                params.putOpt("build", 3509);
            } catch (JSONException e) {
                // putOpt throws only for a null name or a non-finite number, which cannot happen
                // with these values. The checked exception is still rethrown as an unchecked one.
                throw new kotlin.NoWhenBranchMatchedException(e);
            }
            TemplateErrorListener onReady = new TemplateErrorListener(this, 5);
            TemplateErrorListener onError = new TemplateErrorListener(this, 6);
            // The wait view shown above stays visible until one of the two listeners handles the
            // response.
            appState.request(1, "entry", params, onReady, onError);
        }
    }

    // -------------------------------------------------------------------------
    //  Location / provider helpers
    // -------------------------------------------------------------------------

    public final String getBestProvider() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(1);
        criteria.setAltitudeRequired(false);
        criteria.setBearingAccuracy(0);
        criteria.setBearingRequired(false);
        criteria.setHorizontalAccuracy(3);
        criteria.setPowerRequirement(3);
        criteria.setSpeedAccuracy(0);
        criteria.setSpeedRequired(false);
        criteria.setVerticalAccuracy(0);

        // Passing true limits the choice to enabled providers.
        String provider = lm.getBestProvider(criteria, true);
        // Null, an empty name and the passive provider all give null, so callers never get the
        // passive provider.
        if (provider == null || provider.length() == 0 || provider.equals("passive")) {
            return null;
        }
        return provider;
    }

    public final Location getLastLocation() {
        // The mock location wins. The result is null when there is neither a mock location nor a
        // fix yet.
        return (mockLocation != null) ? mockLocation : currentLocation;
    }

    public final String getNetworkType() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns "none" when there is no manager, no active network or, on newer APIs, no
        // capabilities.
        if (cm == null) return "none";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network active = cm.getActiveNetwork();
            if (active == null) return "none";

            NetworkCapabilities caps = cm.getNetworkCapabilities(active);
            if (caps == null) return "none";

            // The checks run in order and the first match wins. A network with both cellular and
            // Wi-Fi transports reports "cellular".
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "cellular";
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))     return "wifi";
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) return "bluetooth";
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
            return "unknown";
        } else {
            // On the legacy path only three types are mapped, so an Ethernet network reports
            // "unknown" here.
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) return "none";
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_MOBILE:    return "cellular";
                case ConnectivityManager.TYPE_WIFI:      return "wifi";
                case ConnectivityManager.TYPE_BLUETOOTH: return "bluetooth";
                default:                                 return "unknown";
            }
        }
    }

    // -------------------------------------------------------------------------
    //  Navigation / UI helpers
    // -------------------------------------------------------------------------

    public void onStartupComplete() {
        // Default implementation does nothing
    }

    public final void openLogin() {
        startActivity(new Intent((Context) this, LoginActivity.class));
        // finish removes this screen, so pressing back on the login screen does not return to it.
        finish();
    }

    // The event form hid its team fields (the sport has no teams): a team field that had the focus
    // loses it, with the keyboard.
    public void onTeamSelectionHidden() {
        hideKeyboard();
    }

    public final void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // When nothing has focus, a new View stands in so that clearFocus and getWindowToken have
        // an object to be called on.
        if (view == null) view = new View(this);
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Screens with more to undo after a request (a re-enabled button) override this.
    public void hideProgress() {
        hideWaitView();
    }

    /** A screen calls this at the end of onCreate, once its views are bound: the wait view goes. */
    public final void finishSetup() {
        hideWaitView();
    }

    public final void hideWaitView() {
        View waitView = findViewById(R.id.waitView);
        // Does nothing when the current layout has no waitView.
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
    }

    public final void showUpdateDialog() {
        // The wait view is hidden first because no request follows the dialog. The dialog cannot
        // be cancelled, so the user can only leave it with OK.
        hideWaitView();
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.update_app))
                .setMessage(getString(R.string.invalid_app_version))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogClickListener(this, 2))
                .show();
    }

    // -------------------------------------------------------------------------
    //  Sharing
    // -------------------------------------------------------------------------

    public final void shareEventInvite(Moment event) {
        ShareContent shareable = new ShareContent();
        shareable.shortUrl = (String) event.getField("shortInviteUrl");

        // Without a stored shortInviteUrl, a request for one is started and the method returns.
        // The share screen opens here only when the event already has the URL.
        if (shareable.shortUrl == null) {
            showWaitView();
            String path = "event-invitation-short-urls/" + event.getKey();
            InviteUrlResponseListener onReady = new InviteUrlResponseListener(this, event, 1);
            TemplateErrorListener onError = new TemplateErrorListener(this, 1);
            appState.request(0, path, null, onReady, onError);
            return;
        }

        shareable.title = getString(R.string.share_invite);
        shareable.subject = getString(R.string.share_event_title);
        String eventName = (String) event.getField("name");
        // An event without a name is shared as the unnamed_event string.
        shareable.name = (eventName != null) ? eventName : getResources().getString(R.string.unnamed_event);
        shareable.extra = new HashMap();

        if (event.getField("sportsEngineEventID") != null) {
            shareable.extra.put("sportsEngineEventID", event.getField("sportsEngineEventID"));
        }
        // eventKey is always set; sportsEngineEventID and placeKey are added only when present.
        shareable.extra.put("eventKey", event.getKey());

        String placeKey = (String) event.getField("placeKey");
        if (placeKey != null) {
            shareable.extra.put("placeKey", placeKey);
        }

        String thumbnailUrl = (String) event.getField("thumbnailURL");
        // With no thumbnailURL on the event, the tracker supplies a thumbnail for the event's
        // sport.
        shareable.thumbnailUrl = (thumbnailUrl != null)
                ? thumbnailUrl
                : tracker.getThumbnailUrl((String) event.getField("sport"));

        shareable.postParams = new HashMap();
        shareable.postParams.put("type", "eventInvite");
        shareable.postParams.put("eventKey", event.getKey());
        shareable.analyticsEvent = "Invited a friend";

        AnalyticsParams analyticsParams = new AnalyticsParams();
        // AnalyticsParams.put takes the value first and the key second, and every call in this
        // class follows that order.
        analyticsParams.put(event.getKey(), "eventID");
        shareable.analyticsProps = analyticsParams;

        Intent intent = new Intent(this, ShareOptionsActivity.class);
        // The share screen receives the whole ShareContent as JSON in the "shareable" extra.
        intent.putExtra("shareable", shareable.toJson());
        startActivity(intent);
    }

    public void shareHighlights(Moment moment) {
        ShareContent shareable = new ShareContent();
        shareable.title = getString(R.string.share_clip);
        shareable.subject = getString(R.string.share_video);
        // Reads the nested shortUrl field under highlights.
        shareable.shortUrl = (String) moment.valueForKeyPath("highlights.shortUrl");

        String thumbnailUrl = (String) moment.getField("thumbnailURL");
        shareable.thumbnailUrl = (thumbnailUrl != null)
                ? thumbnailUrl
                : tracker.getThumbnailUrl((String) moment.getField("sport"));
        shareable.eventName = (String) moment.getField("name");
        shareable.extra = new HashMap();

        if (moment.getField("sportsEngineEventID") != null) {
            shareable.extra.put("sportsEngineEventID", moment.getField("sportsEngineEventID"));
        }
        shareable.extra.put("eventKey", moment.getKey());

        String placeKey = (String) moment.getField("placeKey");
        if (placeKey != null) {
            shareable.extra.put("placeKey", placeKey);
        }

        shareable.postParams = new HashMap();
        shareable.postParams.put("type", "highlightShare");
        Map highlightParams = new HashMap();
        highlightParams.put("eventKey", moment.getKey());
        shareable.postParams.put("highlightsInfo", highlightParams);
        shareable.analyticsEvent = "Shared Video";

        AnalyticsParams analyticsParams = new AnalyticsParams();
        analyticsParams.put("highlights", "type");
        analyticsParams.put(moment.getKey(), "eventID");
        analyticsParams.put("all_moments", "scope");
        if (moment.getField("companyKey") != null) {
            analyticsParams.put(moment.getField("companyKey"), "companyKey");
        }
        shareable.analyticsProps = analyticsParams;

        // Everything except the short URL is filled in before this branch, so the request below
        // hands onReady a complete shareable that lacks only the URL.
        if (shareable.shortUrl != null) {
            Intent intent = new Intent(this, ShareOptionsActivity.class);
            intent.putExtra("shareable", shareable.toJson());
            startActivity(intent);
            return;
        }

        String path = "highlight-short-urls/" + moment.getKey();
        showWaitView();
        androidx.fragment.app.f_2 onReady = new androidx.fragment.app.f_2(25, this, shareable);
        TemplateErrorListener onError = new TemplateErrorListener(this, 4);
        appState.request(0, path, null, onReady, onError);
    }

    public final void shareVideoClip(Moment moment, PlayableEvent event) {
        ShareContent shareable = new ShareContent();
        shareable.title = getString(R.string.share_clip);
        shareable.subject = getString(R.string.share_video);
        shareable.shortUrl = (String) moment.getField("shortUrl");
        // The clip's value map is cast to HashMap. The clip key is stored in it only when the
        // value exists.
        Map clipValue = (HashMap) moment.value();
        shareable.videoClip = clipValue;

        if (clipValue != null) {
            clipValue.put("key", moment.getKey());
        }

        shareable.thumbnailUrl = (String) moment.getField("thumbnailURL");
        shareable.extra = new HashMap();
        shareable.postParams = new HashMap();
        shareable.postParams.put("type", "videoClipShare");
        shareable.postParams.put("videoClipKey", moment.getKey());
        shareable.analyticsEvent = "Shared Video";

        // Seconds from the clip's startTime to now. For example, a clock of 125000 ms and a
        // startTime of 5000 ms give 120.0. startTime must be a non-null Number.
        double elapsed = (clock.getTimeMillis() - ((Number) moment.getField("startTime")).doubleValue()) / 1000.0;

        AnalyticsParams analyticsParams = new AnalyticsParams();
        analyticsParams.put("clip",                         "type");
        analyticsParams.put(moment.getField("eventID"),          "eventID");
        analyticsParams.put(moment.getKey(),                "clipID");
        analyticsParams.put(elapsed,                        "delay");

        // The event is optional. Without it, extra has no eventKey or placeKey, and the analytics
        // have no companyKey.
        if (event != null) {
            Moment eventMoment = event.inner;

            if (eventMoment.getField("sportsEngineEventID") != null) {
                shareable.extra.put("sportsEngineEventID", eventMoment.getField("sportsEngineEventID"));
            }
            shareable.extra.put("eventKey", event.getKey());

            String placeKey = (String) eventMoment.getField("placeKey");
            if (placeKey != null) {
                shareable.extra.put("placeKey", placeKey);
            }

            if (eventMoment.getField("companyKey") != null) {
                analyticsParams.put(eventMoment.getField("companyKey"), "companyKey");
            }
        }

        shareable.analyticsProps = analyticsParams;

        if (shareable.shortUrl != null) {
            Intent intent = new Intent(this, ShareOptionsActivity.class);
            intent.putExtra("shareable", shareable.toJson());
            startActivity(intent);
            return;
        }

        showWaitView();
        String path = "video-short-urls/" + moment.getKey();
        MultiCallback onReady = new MultiCallback(this, 7, moment, shareable);
        TemplateErrorListener onError = new TemplateErrorListener(this, 7);
        appState.request(0, path, null, onReady, onError);
    }

    // -------------------------------------------------------------------------
    //  Video playback
    // -------------------------------------------------------------------------

    public final void playVideo(String url, PlayableEvent event, CastData castData) {
        Map params = new HashMap();
        params.put("showClickerButton", Boolean.TRUE);
        playVideoWithOptions(url, event, castData, (HashMap) params);
    }

    public final void playVideoWithOptions(String url, PlayableEvent event,
                                           CastData castData, HashMap options) {
        // With no cast data, it is built from the event's name and thumbnail and the given URL, so
        // event must be non-null.
        if (castData == null) {
            Moment m = event.inner;
            castData = new CastData(
                    (String) m.getField("name"),
                    url,
                    (String) m.getField("thumbnailURL")
            );
        }

        // When the cast session accepts the media, nothing plays locally.
        if (CastHelper.loadMedia(castData, (String) event.inner.getField("name"), this)) return;

        // The caller's options are copied into a new map before anything is added. The puts below
        // replace any option with the same key.
        HashMap allOpts = new HashMap(options);
        allOpts.put("videoURL",  url);
        allOpts.put("eventID",   event.getKey());
        allOpts.put("event",     event.value());

        Moment eventMoment = event.inner;
        Map sponsorImage = (Map) eventMoment.getField("sponsorImage");
        if (sponsorImage != null) {
            allOpts.put("sponsorImage", sponsorImage);
        }
        allOpts.put("sport",     eventMoment.getField("sport"));
        allOpts.put("name",      castData.title);
        allOpts.put("url",       castData.url);
        allOpts.put("thumbnail", castData.imageUrl);

        // The result comes back to onActivityResult with request code 100.
        startActivityForResultWithParams(VideoPlayerActivity.class, allOpts, 100);
    }

    public final void playMoment(Moment moment, CachedMoment momentData,
                                 PlayableEvent eventData, Runnable onComplete) {
        // A null moment, or a missing momentKey or event id below, returns silently without
        // blocking touches.
        if (moment == null) return;

        // playMoment loads what is missing one step at a time: the moment data first, then the
        // event. The CompletionListener calls back in with the loaded object until both are
        // present.
        if (momentData == null) {
            String momentId = (String) moment.getField("momentKey");
            if (momentId == null) return;

            // Touches stay blocked while the moment data loads. The CompletionListener receives
            // the loaded data together with the original moment, event and onComplete.
            touchBlocked = true;
            CachedMoment data = (CachedMoment) database.getNodeRef(
                    "Moments/".concat(momentId));
            data.observe(
                    new CompletionListener(this, data, moment, eventData, onComplete));

        } else if (eventData == null) {
            String eventId = (String) moment.getOr(moment.getField("eventKey"), "eventID");
            if (eventId == null) return;

            touchBlocked = true;
            PlayableEvent data = (PlayableEvent) database.getNodeRef(
                    "Events/".concat(eventId));
            data.observe(
                    new CompletionListener(this, data, moment, momentData, onComplete));

        } else {
            // When videoURL is missing, the "url" entry falls back to downloadURL. putIfNotNull
            // leaves out any null value instead of storing it.
            String urlPrimary   = (String) moment.getField("videoURL");
            String urlFallback  = (String) moment.getField("downloadURL");

            Map allOpts = new HashMap();
            ViewFinder.putIfNotNull(allOpts, "eventID",    eventData.getKey());
            ViewFinder.putIfNotNull(allOpts, "clipID",   moment.getKey());
            ViewFinder.putIfNotNull(allOpts, "videoURL", urlPrimary);
            ViewFinder.putIfNotNull(allOpts, "altvideoURL", urlFallback);

            Moment eventMoment = eventData.inner;
            ViewFinder.putIfNotNull(allOpts, "sponsorImage", eventMoment.getField("sponsorImage"));
            ViewFinder.putIfNotNull(allOpts, "momentID", momentData.key);
            ViewFinder.putIfNotNull(allOpts, "name", eventMoment.getField("name"));
            ViewFinder.putIfNotNull(allOpts, "url", (urlPrimary != null) ? urlPrimary : urlFallback);
            ViewFinder.putIfNotNull(allOpts, "thumbnail", eventMoment.getField("thumbnailURL"));

            launchVideoPlayerForResult(VideoPlayerActivity.class, (HashMap) allOpts, onComplete);

            // The view is recorded as soon as the player is launched, not when playback ends. The
            // delay is computed the same way as in shareVideoClip.
            double elapsed = (clock.getTimeMillis() - ((Number) moment.getField("startTime")).doubleValue()) / 1000.0;
            recordClipView(moment.getKey(), elapsed, eventData.getKey());
        }
    }

    public final void playReel(Moment moment) {
        if (moment == null) return;

        Map reelData = new HashMap();
        Map momentValue = (Map) moment.value();
        Object playlist = moment.getField("playlist");
        if (playlist != null) {
            // The playlist is written into the moment's value map, which is then sent under
            // "reel".
            momentValue.put("playlist", playlist);
        }
        reelData.put("reel", momentValue);
        startActivityWithParams(VideoPlayerActivity.class, (HashMap) reelData);
    }

    public final void playAsset(String assetPath) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(assetPath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare runs synchronously on the calling thread. Closing the asset descriptor
            // before it is allowed, because setDataSource does not need the descriptor kept open.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure, including a missing asset, is printed and ignored, so no sound plays.
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    //  Launch helpers
    // -------------------------------------------------------------------------

    public final void startActivityWithParams(Class activityClass, HashMap params) {
        String filePath = null;
        try {
            // With no directory argument, createTempFile uses java.io.tmpdir and the suffix
            // ".tmp". That is the only location parameterFile accepts on the receiving side.
            File tempFile = File.createTempFile(UUID.randomUUID().toString(), null);
            u8.l_2.b1(tempFile, JsonUtils.stringify(params));
            filePath = tempFile.getPath();
        } catch (IOException e) {
            Log.e("Lumetra", "File write failed: ", e);
            // If the write fails, it only logs, and no activity is launched.
            return;
        }
        Intent intent = new Intent(this, activityClass);
        // Only the file path travels in the Intent. The receiving BaseActivity's onCreate parses
        // the file and deletes it.
        intent.putExtra("parameterFilePath", filePath);
        startActivity(intent);
    }

    public final void startActivityForResultWithParams(Class activityClass, HashMap params,
                                                       int requestCode) {
        String filePath = null;
        try {
            File tempFile = File.createTempFile(UUID.randomUUID().toString(), null);
            u8.l_2.b1(tempFile, JsonUtils.stringify(params));
            filePath = tempFile.getPath();
        } catch (IOException e) {
            Log.e("Lumetra", "File write failed: ", e);
            return;
        }
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("parameterFilePath", filePath);
        // Goes through the classic request-code path, not through videoPlayerLauncher.
        super.startActivityForResult(intent, requestCode);
    }

    public final void launchVideoPlayerForResult(Class activityClass, HashMap params,
                                                 Runnable onComplete) {
        String filePath = null;
        try {
            File tempFile = File.createTempFile(UUID.randomUUID().toString(), null);
            u8.l_2.b1(tempFile, JsonUtils.stringify(params));
            filePath = tempFile.getPath();
        } catch (IOException e) {
            Log.e("Lumetra", "File write failed: ", e);
            return;
        }

        // resultCallback is set before launch, so it is already in place when the result arrives.
        resultCallback = onComplete;
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("parameterFilePath", filePath);
        videoPlayerLauncher.launch(intent, null);
    }

    // -------------------------------------------------------------------------
    //  Wait view / touch blocking
    // -------------------------------------------------------------------------

    public final void showWaitView() {
        View waitView = findViewById(R.id.waitView);
        if (waitView != null) {
            waitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touchBlocked is true, the event is reported as consumed and never reaches any view.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    // -------------------------------------------------------------------------
    //  Misc UI
    // -------------------------------------------------------------------------

    public final void showSizedDialog(LocationCallback callback, PlayableEvent event) {
        PurchaseDialog accessView = new PurchaseDialog(this, event);
        AlertDialog dialog = new SafeAlertDialogBuilder(this)
                .setView(accessView.view)
                .setNegativeButton(R.string.cancel,
                        new ActionDialogListener(this, accessView, event, callback))
                .setCancelable(false)
                .show();
        // PurchaseFlow needs the dialog that show() returned, so it can only be attached after the
        // dialog is built and shown.
        accessView.dialog = new PurchaseFlow(this, accessView, dialog, event, callback);

        // Fit the dialog to the smaller side of the visible window area
        Rect displayRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRect);
        // Width is 90% of the smaller side of the visible frame, and height is that whole side.
        // For example, a 1080x2200 frame gives a 972x1080 dialog.
        int side = Math.min(displayRect.width(), displayRect.height());
        if (dialog != null) {
            dialog.getWindow().setLayout((int)(side * 0.9), side);
        }
    }

    // -------------------------------------------------------------------------
    //  Tags
    // -------------------------------------------------------------------------

    public final void addClipTags(String clipId, Map tags, Runnable onComplete) {
        // The value of getIdToken is the segment placed after /users/ in the path.
        String userId = ((AuthManager) session).getIdToken();
        String path = MapBuilder.concat("/v2/video-clips/", clipId, "/users/", userId, "/tags");
        JSONObject params = new JSONObject();
        try {
            JSONObject tagObj = new JSONObject();
            for (Object key : tags.keySet()) {
                // Every tag key must be a String, or the cast throws ClassCastException.
                tagObj.putOpt((String) key, tags.get(key));
            }
            params.putOpt("tags", tagObj);
        } catch (JSONException e) {
            throw new kotlin.NoWhenBranchMatchedException(e);
        }
        // Success and failure get the same kind of callback, each wrapping the same onComplete.
        CustomTagsCallback onReady = new CustomTagsCallback(onComplete);
        CustomTagsCallback onError = new CustomTagsCallback(onComplete);
        appState.request(2, path, params, onReady, onError);
    }

    // -------------------------------------------------------------------------
    //  View helpers
    // -------------------------------------------------------------------------

    @Override
    public final void setContentView(int layoutResID) {
        // Final, so every screen's layout is inflated into frameContainer inside activity_base
        // instead of replacing it.
        super.setContentView(R.layout.activity_base);
        FrameLayout frame = (FrameLayout) findViewById(R.id.frameContainer);
        getLayoutInflater().inflate(layoutResID, frame, true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_base);
        FrameLayout frame = (FrameLayout) findViewById(R.id.frameContainer);
        // The View overload is not final, and it also places the view inside activity_base's
        // frameContainer.
        frame.addView(view);
    }

    @Override
    public final AppCompatDelegate getDelegate() {
        // The wrapper is built once around the superclass delegate, and every later call returns
        // the cached instance.
        if (appCompatDelegate == null) {
            appCompatDelegate = new androidx.appcompat.app.i1_2(
                    super.getDelegate(),
                    this,
                    new ViewFilterFunction(1)
            );
        }
        return appCompatDelegate;
    }

    // -------------------------------------------------------------------------
    //  Analytics
    // -------------------------------------------------------------------------

    public final void recordClipView(String videoId, double playTime, String eventId) {
        // The view post is sent for every play, signed in or not. Its result callbacks take no
        // part in what follows.
        appState.request(
                2,
                MapBuilder.concat("video-clips/", videoId, "/views"),
                null,
                new com.google.android.exoplayer2.drm.c_2(1),
                new com.google.android.exoplayer2.drm.c_2(2));

        String currentUserId = null;
        Session currentSession = ((AuthManager) session).getCurrentSession();

        if (currentSession != null) {
            currentUserId = currentSession.getUserId();
        }

        // The watched marker is written only for a signed-in user. Its path is built from the user
        // id, the event id and the clip id.
        if (currentUserId != null) {
            JSONObject params = new JSONObject();
            try {
                params.putOpt("watched", Boolean.TRUE);
            } catch (JSONException e) {
                throw new kotlin.NoWhenBranchMatchedException(e);
            }
            String watchPath = MapBuilder.startBuilder("users/", currentUserId, "/events/", eventId, "/watched-video-clips/").append(videoId).toString();
            appState.request(
                    2,
                    watchPath,
                    params,
                    new com.google.android.exoplayer2.drm.c_2(3),
                    new com.google.android.exoplayer2.drm.c_2(4));
        }

        // The event records eventID and videoID, the source "app", inEvent false and the delay in
        // seconds. MapBuilder.params receives each value before its key.
        AnalyticsParams extra = MapBuilder.params(eventId, "eventID", videoId, "videoID");
        extra.put("app", "source");
        extra.put(Boolean.FALSE, "inEvent");
        extra.put(playTime, "delay");

        Analytics.getInstance(this).track("Played back video", extra);

        Analytics analytics = Analytics.getInstance(this);
        AnalyticsParams contextParams = new AnalyticsParams();
        contextParams.put(videoId, "videoID");
        // After the play is tracked, a "video" analytics context holding the videoID is set.
        analytics.setContext("video", contextParams);
    }
}
