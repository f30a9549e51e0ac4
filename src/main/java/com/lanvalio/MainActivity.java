/*
 * Hosts five tab fragments in one container. All five are added hidden at creation and switched by
 * show and hide. The screen also holds the side menu, the search overlays and deep-link handling.
 * Startup runs through BaseActivity, and onStartupComplete either opens the login or loads the
 * tabs. A Timer started in onResume and cancelled in onPause ticks a refresh every 30 seconds. An
 * event opens only after the server answers; a refusal leads to a PIN prompt, and entered PINs are
 * kept in pinCodes and added to later requests for that event. Deep-link payloads wait in
 * pendingPayload until a dialog or the login uses them.
 */
package com.lanvalio;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessTokenTracker;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.AppState;
import app.billing.ApiClient2;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.binding.MainBinding;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.circles.CircleFlowFragment;
import app.companies.CompanyListLoader;
import app.core.BaseActivity;
import app.event.ui.PinCodeDialog;
import app.reels.AnimatorCallback;
import app.reels.ReelsFragment;
import app.search.MentionSuggestionView;
import app.search.SearchController;
import app.ui2.MainActivityListener;
import app.ui2.MainActivityListener2;
import app.ui2.MainLoginHandler;
import app.ui2.BitrateTask;
import app.ui2.CallbackFragment;
import app.ui2.DialogClickListener;
import app.ui2.DiscoveryFragment;
import app.ui2.DrawerItem;
import app.ui2.EventDialogClickListener;
import app.ui2.EventOrderComparator;
import app.ui2.EventRequestListener;
import app.ui2.EventSelectionListener;
import app.ui2.FavoritesFragment;
import app.ui2.ItemClickListener;
import app.ui2.ListItemType;
import app.ui2.MainActionClickListener;
import app.ui2.MainActivityCallback;
import app.ui2.MainActivityRefreshTask;
import app.ui2.MainResultCallback;
import app.ui2.PageAdapter;
import app.ui2.RequestCallback;
import app.ui2.TabType;
import app.ui2.UserEventsFragment;
import app.social.FilterableDataSource;
import app.upload.UploadQueueDrawer;
import app.dispatch.MultiCallback;
import geo.GeoZoneFactory;
import kotlin.jvm.functions.Function0;

/**
 * The launcher screen: five tabs (nearby, my events, favorites, reels, circles) over a bottom bar,
 * the side menu, the upload-queue drawer, the search panels and the invitations that arrive as
 * deep links.
 */
public class MainActivity extends BaseActivity implements EventSelectionListener {

    /** Event fields whose change makes the event lists reload. */
    public static final HashSet<String> eventFieldNames = new HashSet<>(Arrays.asList(
            "name", "startTime", "endTime", "status", "thumbnailURL", "members", "companyKey"));

    /** Keys whose listeners are registered once per process. */
    public static final HashSet<String> KEY_LISTENER_SET = new HashSet<>();

    /** Facebook accounts that a token change signs in. */
    public static final HashSet<String> accountsToUse = new HashSet<>();

    public MainBinding views;
    public ApiClient2 api;
    /**
     * This holds the session as a plain Object; onStartupComplete casts it to AuthManager.
     */
    public Object auth;
    public GeoZoneFactory geoZoneFactory;
    public AccessTokenTracker accessTokenTracker;
    public final MainLoginHandler loginHandler = new MainLoginHandler();
    public AppController appController;
    public ShareHelper shareHelper;

    public final ArrayList<DrawerItem> menuItems = new ArrayList<>();
    public TabType currentTab;
    public CallbackFragment currentFragment;

    public DiscoveryFragment nowFragment;
    public UserEventsFragment myMomentsFragment;
    public FavoritesFragment favoritesFragment;
    public ReelsFragment reelsFragment;
    public CircleFlowFragment circlesFragment;

    /**
     * Non-null while the first search panel is open; dismissOverlays closes it with
     * RequestCallback kind 5.
     */
    public SearchController pendingRequest;
    /**
     * Non-null while the second search panel is open; dismissOverlays closes it with
     * RequestCallback kind 6.
     */
    public MentionSuggestionView pendingAuthRequest;
    public UploadQueueDrawer uploadQueueView;
    /**
     * The latest deep link's JSON. Each new link replaces it, and it is read later for invite
     * keys, tokens and the login token.
     */
    public JSONObject pendingPayload;
    public String pendingEventKey;
    public PinCodeDialog pinCodeDialog;

    public boolean requestInProgress = false;
    /**
     * refreshViews reloads the current fragment once while this is set, and clears it before the
     * load starts.
     */
    public boolean needsReload = false;
    /**
     * Set on return from the event, circle-editor or reel screens (request codes 4, 6 and 10).
     */
    public boolean pendingRefresh = false;
    public boolean isActive = false;
    public final MainActivityListener profileListener = new MainActivityListener(this);
    /**
     * Set by every selectTab, the first of which runs during onCreate.
     */
    public boolean hasLoaded = false;
    public boolean joiningCircle = false;
    /**
     * True from the start of the menu's closing fade. onToggleMenu ignores every call while it is
     * set.
     */
    public boolean overlayAnimating = false;
    public boolean searchFocused = false;
    /**
     * Flipped by onToggleMenu before any animation starts, so it already holds the state the menu
     * is moving to.
     */
    public boolean menuOpen = false;

    /** PIN codes entered for protected events, by event key. */
    public final HashMap<String, String> pinCodes = new HashMap<>();

    /**
     * A new Timer is made on each onResume. onPause cancels it and sets this to null, so resumes
     * never stack timers.
     */
    public Timer refreshTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = MainBinding.inflate(getLayoutInflater());
        setContentView(views.getRoot());
        api = appState;
        auth = session;
        geoZoneFactory = new GeoZoneFactory(AppState.getClock());
        appController = new AppController(this);
        shareHelper = new ShareHelper(this);

        nowFragment = new DiscoveryFragment();
        myMomentsFragment = new UserEventsFragment();
        favoritesFragment = new FavoritesFragment();
        reelsFragment = new ReelsFragment();
        circlesFragment = new CircleFlowFragment();
        // Discovery opens and shares its events here and loads the user's organizations with its
        // own company loader. The past tab lists the user's events from the server, newest first,
        // opens and shares them here, and a change to one of their eventFieldNames marks a reload.
        nowFragment.sessionLoader = this;
        nowFragment.pageLoader = new CompanyListLoader();
        myMomentsFragment.eventSource = new FilterableDataSource("/v2/events", 20);
        myMomentsFragment.eventSource.listener = new MainActivityListener2(this, 1);
        // The filter accepts every event, so the past tab shows everything the source returns.
        myMomentsFragment.filter = event -> true;
        myMomentsFragment.sortOrder = new EventOrderComparator(this, 0);
        myMomentsFragment.host = this;

        // Each MainActionClickListener kind selects one action. The menu button and the dim
        // overlay both use kind 2, so a tap on the overlay acts like the menu button.
        views.refreshButton.setOnClickListener(new MainActionClickListener(this, 6));
        views.cameraButton.setOnClickListener(new MainActionClickListener(this, 8));
        views.uploadButton.setOnClickListener(new MainActionClickListener(this, 1));
        findViewById(R.id.menu_button).setOnClickListener(new MainActionClickListener(this, 2));
        findViewById(R.id.location_button).setOnClickListener(new MainActionClickListener(this, 3));
        findViewById(R.id.recordings_button).setOnClickListener(new MainActionClickListener(this, 4));
        findViewById(R.id.search_button).setOnClickListener(new MainActionClickListener(this, 5));
        findViewById(R.id.add_button).setOnClickListener(new MainActionClickListener(this, 7));
        findViewById(R.id.edit_circle_button).setOnClickListener(new MainActionClickListener(this, 0));
        views.overlay.setOnClickListener(new MainActionClickListener(this, 2));

        TabType[] tabs = TabType.values();
        // These buttons must stay in TabType.values() order. Index i links button i to tab i here,
        // and selectTab marks buttons by the tab's ordinal the same way.
        int[] tabButtons = {R.id.tab_local, R.id.tab_past, R.id.tab_favorites, R.id.tab_reels, R.id.tab_circles};
        for (int i = 0; i < tabs.length; i++) {
            // Each lambda captures its own final copy of the tab for its button.
            final TabType tab = tabs[i];
            findViewById(tabButtons[i]).setOnClickListener(v -> selectTab(tab));
        }
        // Every tab's fragment is added at the start, hidden, as the refresh task reloads tabs
        // that are not shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TabType tab : tabs) {
            // tabFragment returns the same object both times, so the fragment that is added is the
            // one that gets hidden. Each fragment is tagged with its tab's name.
            transaction.add(R.id.fragment_container, tabFragment(tab), tab.name()).hide(tabFragment(tab));
        }
        // commitNow attaches the fragments before selectTab runs below. isAdded is then true, so
        // selectTab shows a fragment instead of adding it a second time.
        transaction.commitNow();

        buildMenu();
        ListView menuList = findViewById(R.id.menu_list);
        menuList.setAdapter(new PageAdapter(this, PageAdapter.MODE_MAIN));
        menuList.setOnItemClickListener(new ItemClickListener(this, 0));

        // selectTab runs first so currentTab is set when refreshTabAvailability checks it. Signed
        // out, the local tab simply stays selected.
        selectTab(TabType.TabItemLocal);
        refreshTabAvailability();
        // The tabs that need an account follow the signed-in user's profile data.
        synchronized (loginState.listeners) {
            loginState.listeners.add(profileListener);
        }
        // The intent is handled last, once views, fragments and menu exist, because it may open
        // the upload drawer or start a deep-link load.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With setIntent, a later getIntent returns this newer intent instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        refreshTimer = new Timer();
        // The timer task hands each tick to the UI thread, which reloads what changed meanwhile.
        refreshTimer.schedule(new BitrateTask(this, 1), 1000L, 30000L);
        // This refresh runs at once on resume, without waiting for the first timer tick.
        runOnUiThread(new MainActivityRefreshTask(this, 0));
    }

    /**
     * Startup has finished, so the signed-in state is known: signed out, the login opens; else the
     * device location is followed, the past, reels and circles tabs load, the account tabs follow
     * the user, and a profile not yet defined (pendingLogin) opens the onboarding once.
     */
    @Override
    public void onStartupComplete() {
        if (((app.billing.AuthManager) auth).getCurrentSession() == null) {
            // optString with a null fallback gives null when the key is absent, so a payload
            // without a token leads to the normal login.
            String loginToken = pendingPayload == null ? null : pendingPayload.optString("lanvalioToken", null);
            if (loginToken != null) {
                // A mailed login link signs in with its one-time token; MainLoginHandler goes on.
                pendingPayload = null;
                showWaitView();
                loginHandler.activity = this;
                loginState.loginWithLanvalioToken(loginToken, loginHandler);
            } else if (loginState.state != app.core.FavoriteCellState.LoggingIn) {
                openLogin();
            }
            return;
        }
        startLocationUpdates();
        myMomentsFragment.load(null);
        reelsFragment.load(null);
        circlesFragment.companyLoader.loadCompanies();
        circlesFragment.load(null);
        refreshTabAvailability();
        // The flag is cleared before the activity starts, so the onboarding opens only once even
        // if startup completes again.
        if (loginState.pendingLogin) {
            loginState.pendingLogin = false;
            startActivity(new Intent(this, com.lanvalio.profile.OnboardingActivity.class));
        }
    }

    /** A new device location reloads discovery around it. */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        // The location is stored before the load so that the query uses the new position.
        nowFragment.lastLocation = getLastLocation();
        nowFragment.load(null);
    }

    /** The location button's prompt (request 23): once it is granted the location is followed. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location prompt's request code 23 is handled, and only when the permission was
        // actually granted.
        if (requestCode == 23 && hasLocationPermission()) {
            startLocationUpdates();
        }
    }

    /** An event tapped in discovery or the past tab opens, once the server allows it. */
    @Override
    public final void onSelected(PlayableEvent event) {
        openEvent(event.getKey());
    }

    @Override
    public void onDestroy() {
        // This mirrors the registration in onCreate under the same lock, so the listener does not
        // keep a destroyed activity.
        synchronized (loginState.listeners) {
            loginState.listeners.remove(profileListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause without a matching timer; the field is then cleared so the
        // next onResume starts a fresh one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 returns from an event or the event editor, 6 from the circle editor and
        // 10 from a reel. A created event comes back with its key and opens on the next refresh.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            pendingEventKey = data.getStringExtra("eventKey");
        }
        // Returning from the circle editor also refreshes the circles tab at once. The other codes
        // are only marked through pendingRefresh.
        if (requestCode == 4 || requestCode == 6 || requestCode == 10) {
            pendingRefresh = true;
            if (requestCode == 6) {
                circlesFragment.refresh();
            }
        }
    }

    /** The "action" extra (show_uploads from the upload notification) and the "deepLink" extra. */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("show_uploads".equals(intent.getStringExtra("action"))) {
            // This reuses the upload button's own listener (kind 1), so the notification does
            // exactly what a tap on that button does.
            new MainActionClickListener(this, 1).onClick(views.uploadButton);
        }
        String deepLink = intent.getStringExtra("deepLink");
        if (deepLink != null) {
            // The extra is removed before parsing, so handling the same intent again does not
            // replay the link.
            intent.removeExtra("deepLink");
            try {
                handleDeepLink(new JSONObject(deepLink));
            } catch (JSONException e) {
                Log.e("Lanvalio", "Bad deep link", e);
            }
        }
    }

    /**
     * A deep link names a clip to play, a circle to join (with its invite token) or an event to
     * open or join; a mailed login link's token is signed in with once startup completes.
     */
    public final void handleDeepLink(JSONObject link) {
        // The whole link is kept for later. The accept dialogs and onStartupComplete read their
        // keys from it after the node loads or startup ends.
        pendingPayload = link;
        String clipKey = link.optString("clipKey", null);
        String circleKey = link.optString("circleKey", null);
        String eventKey = link.optString("eventKey", null);
        // Only the first match is acted on, in this order: clip, circle, event with inviteToken,
        // plain event. A link with both clipKey and eventKey therefore only plays the clip.
        if (clipKey != null) {
            showLoading();
            // MainResultCallback gets the node it observes plus a kind: 0 for a clip, 1 for a
            // circle, 2 for an invited event.
            Moment clip = database.getNodeRef("VideoClips/".concat(clipKey));
            clip.observe(new MainResultCallback(this, clip, 0));
        } else if (circleKey != null) {
            showProgress();
            Moment circle = database.getNodeRef("Circles/".concat(circleKey));
            circle.observe(new MainResultCallback(this, circle, 1));
        } else if (eventKey != null && link.has("inviteToken")) {
            showProgress();
            Moment event = database.getNodeRef("Events/".concat(eventKey));
            event.observe(new MainResultCallback(this, event, 2));
        } else if (eventKey != null) {
            openEvent(eventKey);
        }
    }

    /** Opens an event after the server allows access; a 403 asks for its PIN code. */
    public final void openEvent(String eventKey) {
        showWaitView();
        EventRequestListener listener = new EventRequestListener(this, eventKey, 0);
        // The same EventRequestListener handles both the success and the error reply for this
        // request.
        api.get(eventPath(eventKey), listener, listener);
    }

    private String eventPath(String eventKey) {
        String pin = pinCodes.get(eventKey);
        // With pinCodes mapping "abc" to "1234" this gives "events/abc?pinCode=1234"; with no PIN
        // stored it gives "events/abc".
        return pin == null ? "events/" + eventKey : "events/" + eventKey + "?pinCode=" + pin;
    }

    public final void openEventCopy(String eventKey) {
        hideWaitView();
        // An open PIN dialog is dismissed once the event is allowed, whether or not it was the
        // dialog that led here.
        if (pinCodeDialog != null) {
            pinCodeDialog.dismiss();
            pinCodeDialog = null;
        }
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtra("eventKey", eventKey);
        // Request code 4 makes the return mark pendingRefresh and pass back any eventKey.
        startActivityForResult(intent, 4);
    }

    public final void promptForPinCode(String eventKey) {
        hideWaitView();
        PinCodeDialog dialog = new PinCodeDialog(this, getString(R.string.pin_code), getString(R.string.enter_access_code));
        // The dialog is kept so that openEventCopy or PinCancel can close it or drop the
        // reference.
        pinCodeDialog = dialog;
        dialog.showDialog(new PinCancel(this), new MainActivityCallback(this, dialog, eventKey));
    }

    public final void setPinCode(String eventKey, String pinCode) {
        // A null PIN removes the entry, so eventPath falls back to the path without a pinCode.
        if (pinCode == null) {
            pinCodes.remove(eventKey);
        } else {
            pinCodes.put(eventKey, pinCode);
        }
    }

    /** Retries the event with the entered code; a refusal resets the dialog for another try. */
    public final void submitPinCode(PinCodeDialog dialog, String eventKey, Long code) {
        dialog.setLoading(true);
        // The code is stored before the request so eventPath appends it; code 4821 gives
        // "?pinCode=4821".
        setPinCode(eventKey, String.valueOf(code));
        // A success goes through the same listener as openEvent. A failure goes to MultiCallback,
        // which is given the dialog and the event key.
        api.get(eventPath(eventKey), new EventRequestListener(this, eventKey, 0), new MultiCallback(this, 0, eventKey, dialog));
    }

    public final void showAcceptInviteDialog(String name) {
        // With no pending payload, or one without eventKey, the OK button is built with a null
        // key.
        String eventKey = pendingPayload == null ? null : pendingPayload.optString("eventKey", null);
        new SafeAlertDialogBuilder(this).setTitle(name)
                .setMessage(getString(R.string.accept_event_invite, name))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new EventDialogClickListener(this, eventKey, 1))
                .show();
    }

    public final void showAcceptCircleDialog(String name) {
        // The circle key and invite token both come from the same pending payload and are handed
        // to the OK button's DialogClickListener (kind 2).
        String circleKey = pendingPayload == null ? null : pendingPayload.optString("circleKey", null);
        String token = pendingPayload == null ? null : pendingPayload.optString("inviteToken", null);
        new SafeAlertDialogBuilder(this).setTitle(name)
                .setMessage(getString(R.string.accept_circle_invite, name))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok), new DialogClickListener(this, 2, circleKey, token))
                .show();
    }

    public final void showErrorDialog(String message) {
        // The wait view is hidden first so the error dialog is not left behind a spinner.
        hideWaitView();
        new SafeAlertDialogBuilder(this).setTitle(getString(R.string.error)).setMessage(message)
                .setPositiveButton(getString(R.string.ok), null).show();
    }

    public final void showProgress() {
        showWaitView();
    }

    public final void hideProgress() {
        hideWaitView();
    }

    public final void showLoading() {
        // The rotation animation starts together with the wait view. hideLoading posts
        // MainActivityRefreshTask kind 1 before hiding it.
        views.navItem.startAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotation));
        showWaitView();
    }

    public final void hideLoading() {
        runOnUiThread(new MainActivityRefreshTask(this, 1));
        hideWaitView();
    }

    public final float getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** The fragment that a tab shows. */
    public final CallbackFragment tabFragment(TabType tab) {
        // Every value not listed, TabItemLocal included, maps to the discovery fragment.
        switch (tab) {
            case TabItemPast:
                return myMomentsFragment;
            case TabItemFavorites:
                return favoritesFragment;
            case TabItemReels:
                return reelsFragment;
            case TabItemCircles:
                return circlesFragment;
            default:
                return nowFragment;
        }
    }

    /** Shows the fragment of a tab in the content area and marks its button. */
    public final void selectTab(TabType tab) {
        CallbackFragment fragment = tabFragment(tab);
        // Open overlays are closed before the switch, so no menu or search panel stays over the
        // new tab.
        dismissOverlays();
        currentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden only when it differs, so choosing the current tab again just
        // shows it once more.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // After onCreate every fragment is already added. The add branch covers one that is not
        // attached.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment, tab.name());
        }
        transaction.commitNow();
        currentFragment = fragment;
        int[] tabButtons = {R.id.tab_local, R.id.tab_past, R.id.tab_favorites, R.id.tab_reels, R.id.tab_circles};
        for (int i = 0; i < tabButtons.length; i++) {
            // A button is marked by index; the tab at ordinal 2 marks R.id.tab_favorites and
            // clears the other four.
            findViewById(tabButtons[i]).setSelected(i == tab.ordinal());
        }
        findViewById(R.id.edit_circle_button).setVisibility(tab == TabType.TabItemCircles ? View.VISIBLE : View.GONE);
        hasLoaded = true;
    }

    /** Tabs that need an account are offered only while signed in. */
    public final void refreshTabAvailability() {
        // An empty cached user means signed out.
        boolean signedIn = !loginState.getCachedUser().isEmpty();
        findViewById(R.id.tab_favorites).setEnabled(signedIn);
        findViewById(R.id.tab_reels).setEnabled(signedIn);
        findViewById(R.id.tab_circles).setEnabled(signedIn);
        // Local and past stay usable when signed out. Being signed out on favorites, reels or
        // circles falls back to the local tab.
        if (!signedIn && currentTab != TabType.TabItemLocal && currentTab != TabType.TabItemPast) {
            selectTab(TabType.TabItemLocal);
        }
    }

    public final void refreshViews() {
        hideWaitView();
        // The flag is cleared before the load, so a refresh arriving during the load does not
        // start it again.
        if (needsReload && currentFragment != null) {
            needsReload = false;
            currentFragment.load(new RequestCallback(this, 4));
        }
        runOnUiThread(new MainActivityRefreshTask(this, 0));
    }

    /** The past tab is marked while the user has events in it. */
    public final void updatePastBadge() {
        // The badge follows the past tab's current event list; an empty list hides it.
        findViewById(R.id.past_badge).setVisibility(myMomentsFragment.events.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void updateLocationButton() {
        boolean located = getLastLocation() != null;
        // The location button is offered only while no location is known, as a way to grant the
        // permission.
        findViewById(R.id.location_button).setVisibility(located ? View.GONE : View.VISIBLE);
    }

    /** Opens or closes the side menu over a dimmed overlay. */
    public final void onToggleMenu(View view) {
        // Calls during the closing fade are ignored, so an open and a close cannot overlap.
        if (overlayAnimating) {
            return;
        }
        View menu = findViewById(R.id.menu_list);
        menuOpen = !menuOpen;
        if (menuOpen) {
            // The rows are rebuilt on every open, so the user row and the debug-only row match the
            // current state.
            buildMenu();
            ((PageAdapter) ((ListView) menu).getAdapter()).notifyDataSetChanged();
            menu.setVisibility(View.VISIBLE);
            views.overlay.setAlpha(0.0f);
            views.overlay.setVisibility(View.VISIBLE);
            views.overlay.animate().alpha(1.0f).setDuration(300L);
        } else {
            // The menu goes at once while the overlay fades over 300 ms. overlayAnimating stays
            // set until AnimatorCallback kind 2 runs at the end of the fade.
            menu.setVisibility(View.GONE);
            overlayAnimating = true;
            views.overlay.animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorCallback(this, 2));
        }
    }

    /** The side menu's rows; each action row carries the callback kind its click runs. */
    public final void buildMenu() {
        menuItems.clear();
        // Rows with kind -1 get no callback; the user header and the separator carry null data.
        menuItems.add(menuItem(ListItemType.ItemUser, null, 0, -1));
        menuItems.add(menuItem(ListItemType.ItemSeparator, null, 0, -1));
        menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.settings), 0, 9));
        menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.menu_buttons), 0, 10));
        menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.invite_friend), 0, 11));
        menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.menu_feedback), 0, 12));
        menuItems.add(menuItem(ListItemType.ItemFollow, null, 0, 13));
        // The developer row appears only in builds whose application info has FLAG_DEBUGGABLE set.
        if ((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.menu_developer), 0, 8));
        }
        menuItems.add(menuItem(ListItemType.ItemSimple, getString(R.string.logout), 0, 14));
    }

    private DrawerItem menuItem(ListItemType type, String label, int iconRes, int kind) {
        DrawerItem item = new DrawerItem();
        item.type = type;
        item.label = label;
        item.iconRes = iconRes;
        // A negative kind leaves data null. Any other kind becomes a RequestCallback bound to this
        // activity.
        item.data = kind < 0 ? null : new RequestCallback(this, kind);
        return item;
    }

    /** Closes the side menu and any open search panel. */
    public final void dismissOverlays() {
        if (menuOpen) {
            // menuOpen is true here, so the toggle takes its closing branch.
            onToggleMenu(null);
        }
        if (pendingRequest != null) {
            // Each search panel is closed through the RequestCallback kind that matches it: 5 for
            // the first panel, 6 for the second.
            new RequestCallback(this, 5).hideOverlay();
        }
        if (pendingAuthRequest != null) {
            new RequestCallback(this, 6).hideOverlay();
        }
    }

    /** Moves the top bar's buttons and the bottom bar aside while a search bar is open in their place. */
    public final void animateChildrenAway() {
        hideBottomBar();
        findViewById(R.id.main_toolbar).animate().alpha(0.0f).setDuration(300L);
    }

    public final void animateChildrenBack() {
        findViewById(R.id.main_toolbar).animate().alpha(1.0f).setDuration(300L);
    }

    public final void hideBottomBar() {
        // Moving down by its own height puts the bar just out of view; showBottomBar moves it back
        // to 0.
        views.bottomNav.animate().translationY(views.bottomNav.getHeight()).setDuration(300L);
    }

    public final void showBottomBar() {
        views.bottomNav.animate().translationY(0.0f).setDuration(300L);
    }

    /** Carries on with the startup that a network or update dialog interrupted. */
    public final void continueFromDialog() {
        checkNetworkAndStart();
    }

    /** Starts the event editor for a new event, optionally at a place. */
    public final void onCreateEvent(String placeKey) {
        Intent intent = new Intent(this, EventEditActivity.class);
        if (placeKey != null) {
            intent.putExtra("placeKey", placeKey);
        }
        // Code 4 makes the returned eventKey open on the next refresh, through onActivityResult.
        startActivityForResult(intent, 4);
    }

    /** The PIN dialog was cancelled: the event stays closed. */
    public static final class PinCancel implements Function0 {
        public final MainActivity activity;

        public PinCancel(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final Object invoke() {
            // The reference is dropped so openEventCopy will not dismiss a dialog that is already
            // gone.
            activity.pinCodeDialog = null;
            activity.hideWaitView();
            return null;
        }
    }
}
