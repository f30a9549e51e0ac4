package com.lanvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventEditActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.billing.CompanyIndex;
import app.search.SearchState;

/**
 * The launcher screen as the program starts it (LanvalioApp, then MainActivity from the launcher
 * intent): the event search, the side menu, and a protected event that a deep link opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-main");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static MainActivity launch(String deepLink) {
        return start(deepLink).get();
    }

    private static ActivityController<MainActivity> start(String deepLink) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        if (deepLink != null) {
            intent.putExtra("deepLink", deepLink);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The main screen as the launcher starts the program: startup not yet run. */
    private static ActivityController<MainActivity> coldStart() {
        FirebaseDatabase.getInstance().getReference("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .setValue(java.util.Collections.singletonMap("profileDefined", true));
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        app.billing.AppState.isReady = false;
        return start(null);
    }

    /** A tap as a finger gives it, at the middle of the view, once the wait overlay is gone. */
    private static void tap(View view) throws InterruptedException {
        LocalServer.until(() -> view.getRootView().findViewById(R.id.waitView).getVisibility() == View.GONE);
        layout(view.getRootView());
        LocalServer.tap(view);
        LocalServer.settle();
    }

    /** An event as the realtime database holds it, starting now. */
    private static void storeEvent(String key, String name) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("sport", "soccer");
        event.put("startTime", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("Events/" + key).setValue(event);
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private int nextPageRequests() {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(r -> r.startsWith("POST /event-search ") && r.contains("\"page\":2")).count();
        }
    }

    // The search button opens the event search; typed text asks the server for suggestions, a
    // tapped suggestion runs the search, and a tapped result opens that event.
    @Test
    public void searchFindsAnEventAndOpensIt() throws Exception {
        server.reply("POST /suggestions", 200,
                "{\"suggestions\":[{\"type\":\"event\",\"value\":\"Bowling Cup\",\"key\":\"s1\"}]}");
        server.reply("POST /event-search", 200,
                "{\"results\":[{\"key\":\"ev42\",\"name\":\"Bowling Cup final\"}],\"totalEntryCount\":2,\"next\":{\"page\":2}}");
        server.replyWhen("POST /event-search", "\"page\":2", 500, "{}");
        MainActivity activity = launch(null);

        activity.findViewById(R.id.search_button).performClick();
        // the panel's own views (the tab fragments hold views with the same ids)
        EditText field = activity.pendingAuthRequest.searchField;
        field.setText("bowl");
        ListView suggestions = activity.pendingAuthRequest.suggestionList;
        LocalServer.until(() -> SearchState.suggestions.size() == 1);

        String sent = server.find("POST /suggestions ");
        assertNotNull(sent);
        assertEquals("bowl", new JSONObject(sent.substring("POST /suggestions ".length())).getString("text"));
        layout(suggestions);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        View row = suggestions.getChildAt(0);
        assertEquals("Bowling Cup", ((TextView) row.findViewById(com.airbnb.lottie.R.id.text)).getText().toString());

        suggestions.performItemClick(row, 0, 0);
        GridView results = activity.pendingAuthRequest.resultGrid;
        LocalServer.until(() -> SearchState.totalEntries == 2);
        String search = server.find("POST /event-search ");
        assertNotNull(search);
        assertEquals("Bowling Cup", new JSONObject(search.substring("POST /event-search ".length()))
                .getJSONObject("suggestion").getString("value"));
        layout(results);
        View result = results.getChildAt(0);
        assertEquals("Bowling Cup final", ((TextView) result.findViewById(R.id.name_label)).getText().toString());
        assertTrue(result.findViewById(R.id.name_label).getHeight() > 0);
        // the loading cell asks for the next page; once that fails, the cell shown again asks again
        LocalServer.until(() -> nextPageRequests() == 1);
        LocalServer.settle();
        ((android.widget.BaseAdapter) results.getAdapter()).notifyDataSetChanged();
        layout(results);
        LocalServer.until(() -> nextPageRequests() == 2);
        assertEquals(2, nextPageRequests());

        results.performItemClick(result, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ev42", opened.getStringExtra("eventKey"));
    }

    // Started with nobody signed in, the app asks the server for its entry without a token and
    // then goes to the login screen.
    @Test
    public void aSignedOutStartOpensTheLogin() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // a cold start: the startup not yet run, the entry not yet accepted
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        app.billing.AppState.isReady = false;
        MainActivity activity = launch(null);
        LocalServer.until(() -> server.find("POST /entry") != null && activity.isFinishing());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.lanvalio.login.LoginActivity.class.getName(), opened.getComponent().getClassName());

        // a signed-in user whose token can't be had any more is signed out and sent there too
        FirebaseAuth.getInstance().signInWithCustomToken("token-revoked");
        java.lang.reflect.Field token = com.google.firebase.auth.FirebaseUser.class.getDeclaredField("idToken");
        token.setAccessible(true);
        token.set(FirebaseAuth.getInstance().getCurrentUser(), null);
        app.billing.AppState.isReady = false;
        MainActivity revoked = launch(null);
        LocalServer.until(revoked::isFinishing);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.lanvalio.login.LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    // A mailed login link brings its one-time token: once startup is done the app trades it with
    // the server for a custom token and signs in, and the new account goes to the onboarding; a
    // token the server refuses shows the server's message, and its OK leads to the login.
    @Test
    public void aMailedLoginLinkSignsInAndARefusedOneShowsWhy() throws Exception {
        FirebaseAuth.getInstance().signOut();
        String claims = android.util.Base64.encodeToString("{\"uid\":\"linked\"}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        server.replyWhen("POST /lanvalio-token-validation-requests/", "\"t1\"", 200, "{\"customToken\":\"h." + claims + ".s\"}");
        server.replyWhen("POST /lanvalio-token-validation-requests/", "\"t2\"", 410, "{\"message\":\"Link used\"}");
        FirebaseDatabase.getInstance().getReference("Users/linked").setValue(java.util.Collections.singletonMap("email", "a@b.c"));
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        app.billing.AppState.isReady = false;
        MainActivity activity = launch("{\"lanvalioToken\":\"t1\"}");
        LocalServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("linked", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(com.lanvalio.profile.OnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        FirebaseAuth.getInstance().signOut();
        MainActivity refused = launch("{\"lanvalioToken\":\"t2\"}");
        // (a permission's rationale, a platform dialog, may show too)
        java.util.function.Supplier<AlertDialog> shown = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()).map(d -> (AlertDialog) d).reduce((a, b) -> b).orElse(null);
        LocalServer.until(() -> shown.get() != null);
        AlertDialog dialog = shown.get();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Link used"));
        assertNull(shadowOf(refused).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LocalServer.settle();
        assertEquals(com.lanvalio.login.LoginActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    // The main screen is made before a mailed login link's sign-in ends: signed in, its reels and
    // circles tabs list the user's reels and circles without a refresh.
    @Test
    public void theReelsAndCirclesTabsListTheUsersOnesOnceSignedIn() throws Exception {
        FirebaseAuth.getInstance().signOut();
        String claims = android.util.Base64.encodeToString("{\"uid\":\"linked\"}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        server.reply("POST /lanvalio-token-validation-requests/", 200, "{\"customToken\":\"h." + claims + ".s\"}");
        server.reply("GET /reels/linked", 200, "{\"reels\":{\"r1\":true}}");
        server.replyWhen("POST /graphql", "followedCircles", 200,
                "{\"data\":{\"userProfile\":{\"circlesV2\":[{\"key\":\"c1\",\"name\":\"Harbour Kids\"}]}}}");
        FirebaseDatabase.getInstance().getReference("Users/linked/profileDefined").setValue(true);
        FirebaseDatabase.getInstance().getReference("Reels/linked/r1/name").setValue("Season");
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        app.billing.AppState.isReady = false;
        MainActivity activity = launch("{\"lanvalioToken\":\"t1\"}");
        LocalServer.until(() -> activity.reelsFragment.reels.size() == 1 && activity.circlesFragment.circleManager.keys.contains("c1"));
        assertEquals(1, activity.reelsFragment.reels.size());
        assertEquals("r1", ((app.billing.Moment) activity.reelsFragment.reels.get(0)).getKey());
        assertEquals(java.util.Collections.singleton("c1"), activity.circlesFragment.circleManager.keys);
    }

    // A signed-in user whose profile is not defined yet is taken to the onboarding once startup is
    // done; a defined profile is not.
    @Test
    public void anUndefinedProfileOpensTheOnboarding() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("token-new-account");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Users/" + uid)
                .setValue(java.util.Collections.singletonMap("name", "New"));
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        app.billing.AppState.isReady = false;
        MainActivity activity = launch(null);
        LocalServer.until(() -> server.find("POST /entry") != null);
        LocalServer.settle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.lanvalio.profile.OnboardingActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Users/" + uid)
                .setValue(java.util.Collections.singletonMap("profileDefined", true));
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Initialized;
        launch(null);
        LocalServer.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // The menu button opens the side menu: its user row shows the signed-in account, its follow
    // row's buttons open the app's pages, and the settings row closes the menu and opens the
    // settings screen.
    @Test
    public void sideMenuShowsTheAccountAndOpensSettings() throws Exception {
        FirebaseAuth.getInstance().getCurrentUser().updateEmail("ada@example.org");
        MainActivity activity = coldStart().get();

        activity.findViewById(R.id.menu_button).performClick();
        ListView menu = activity.findViewById(R.id.menu_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        layout(activity.getWindow().getDecorView());
        View userRow = menu.getChildAt(0);
        assertTrue(userRow instanceof UserCell);
        assertEquals("ada@example.org", ((TextView) userRow.findViewById(R.id.email)).getText().toString());
        // the follow row's buttons show and take their taps
        View facebook = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i).findViewById(R.id.facebook);
            facebook = button != null && button.hasOnClickListeners() ? button : facebook;
        }
        tap(facebook);
        assertEquals(activity.getString(R.string.facebook_url), shadowOf(activity).getNextStartedActivity().getDataString());

        int settings = -1;
        for (int i = 0; i < activity.menuItems.size(); i++) {
            if (activity.getString(R.string.settings).equals(activity.menuItems.get(i).label)) {
                settings = i;
            }
        }
        // the program runs as a debug build, whose menu offers the developer options
        assertTrue(activity.menuItems.stream().anyMatch(i -> activity.getString(R.string.menu_developer).equals(i.label)));
        menu.performItemClick(menu.getChildAt(settings), settings, settings);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, menu.getVisibility());
    }

    // A deep link to a protected event: the server's 403 brings the PIN prompt, a refused code
    // leaves the prompt open for another try, and the accepted code opens the event.
    @Test
    public void protectedEventAsksForThePinUntilTheServerAcceptsIt() throws Exception {
        server.reply("GET /events/e7", 403, "{\"message\":\"pin code required\"}");
        server.reply("GET /events/e7?pinCode=1111", 403, "{\"message\":\"wrong pin code\"}");
        server.reply("GET /events/e7?pinCode=4321", 200, "{\"key\":\"e7\"}");
        MainActivity activity = launch("{\"eventKey\":\"e7\"}");
        LocalServer.until(() -> activity.pinCodeDialog != null);

        assertNotNull(server.find("GET /events/e7 "));
        AlertDialog dialog = activity.pinCodeDialog.alertDialog;
        assertTrue(dialog.isShowing());
        EditText pin = dialog.findViewById(R.id.pincode);
        assertEquals(View.GONE, dialog.findViewById(R.id.errorText).getVisibility());
        pin.setText("1111");
        LocalServer.until(() -> pin.getText().length() == 0);
        assertNotNull(server.find("GET /events/e7?pinCode=1111 "));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.errorText).getVisibility());
        assertEquals("", pin.getText().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pin.setText("4321");
        LocalServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("e7", opened.getStringExtra("eventKey"));
        assertTrue(!dialog.isShowing());
    }

    // Without an account profile only the Now and Past tabs are offered; tapping Past shows the
    // user's event list in place of the nearby one, and the circle editor button belongs to the
    // circles tab only.
    @Test
    public void tabsWithoutAProfileAndSwitchingToPast() throws Exception {
        // no profile loaded for the signed-in user
        app.billing.AppState.getLoginManager().userData = null;
        MainActivity activity = launch(null);

        assertTrue(activity.findViewById(R.id.tab_local).isEnabled());
        assertTrue(activity.findViewById(R.id.tab_past).isEnabled());
        assertTrue(!activity.findViewById(R.id.tab_favorites).isEnabled());
        assertTrue(!activity.findViewById(R.id.tab_reels).isEnabled());
        assertTrue(!activity.findViewById(R.id.tab_circles).isEnabled());
        assertTrue(activity.nowFragment.isVisible());

        activity.findViewById(R.id.tab_past).performClick();
        assertEquals(app.ui2.TabType.TabItemPast, activity.currentTab);
        assertTrue(activity.myMomentsFragment.isVisible());
        assertTrue(!activity.nowFragment.isVisible());
        assertTrue(activity.findViewById(R.id.tab_past).isSelected());
        assertTrue(!activity.findViewById(R.id.tab_local).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_circle_button).getVisibility());
    }

    // Signed in, the favourites tab opens with its tag filter: the user's own tags as cells (at
    // most three letters of each name), and no cell when the user keeps no tags.
    @Test
    public void favouritesTabOpensWithAndWithoutTags() throws Exception {
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("customTags", java.util.Collections.singletonMap("red", "Match"));
        app.billing.AppState.getLoginManager().userData = profile;
        MainActivity activity = launch(null);
        activity.findViewById(R.id.tab_favorites).performClick();
        layout(activity.getWindow().getDecorView());
        assertTrue(activity.favoritesFragment.isVisible());
        androidx.recyclerview.widget.RecyclerView tags = activity.favoritesFragment.tagSelector.binding.tagList;
        assertEquals(1, tags.getChildCount());
        assertEquals("Mat", ((TextView) tags.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());

        profile.put("customTags", new java.util.HashMap<>());
        MainActivity untagged = launch(null);
        untagged.findViewById(R.id.tab_favorites).performClick();
        layout(untagged.getWindow().getDecorView());
        assertTrue(untagged.favoritesFragment.isVisible());
        assertEquals(0, untagged.favoritesFragment.tagSelector.binding.tagList.getChildCount());
    }

    /** The device, its location allowed, stands in Stockholm (59.33, 18.06). */
    private static void locateTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.33);
        here.setLongitude(18.06);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    // The device's location, as the host gives it once location is allowed, brings the events of
    // today near it into the discovery tab's nearby section, drawn in their cells; an event far
    // away, or one near that has ended, stays out, also when the main screen comes back. The
    // section's header is its title alone, a renamed event's cell shows its new name, and the
    // cell's menu button takes its own tap (the event's invitation), not the cell's.
    @Test
    public void discoveryShowsTheEventsNearTheDevice() throws Exception {
        locateTheDevice();
        storeEvent("near1", "Harbour cup");
        // a click's moment, listed by key as the server keeps them
        FirebaseDatabase.getInstance().getReference("Events/near1/moments/m1").setValue(true);
        storeEvent("far1", "Seine cup");
        FirebaseDatabase.getInstance().getReference("GeoFire/Events/near1/l").setValue(Arrays.asList(59.331, 18.061));
        FirebaseDatabase.getInstance().getReference("GeoFire/Events/far1/l").setValue(Arrays.asList(48.85, 2.35));
        storeEvent("ended1", "Lake cup");
        FirebaseDatabase.getInstance().getReference("Events/ended1/endTime").setValue(System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("GeoFire/Events/ended1/l").setValue(Arrays.asList(59.332, 18.062));

        ActivityController<MainActivity> screen = coldStart();
        MainActivity activity = screen.get();
        LocalServer.until(() -> activity.nowFragment.displayItems.stream().anyMatch(i -> i instanceof CompanyIndex));
        screen.pause();
        screen.resume();
        LocalServer.settle();
        layout(activity.getWindow().getDecorView());

        assertEquals(activity.getString(R.string.nearby_events), activity.nowFragment.displayItems.get(0));
        EventCell cell = (EventCell) ((android.view.ViewGroup) activity.nowFragment.binding.discoveryList).getChildAt(1);
        TextView name = cell.getBinding().nameText;
        assertEquals("Harbour cup", name.getText().toString());
        int[] at = new int[2];
        name.getLocationInWindow(at);
        int[] cellAt = new int[2];
        cell.getLocationInWindow(cellAt);
        assertTrue(name.getHeight() > 0 && at[1] + name.getHeight() <= cellAt[1] + cell.getHeight());
        assertEquals("", cell.getBinding().titleView.getText().toString());
        assertEquals(1, activity.nowFragment.nearbyGroups.size());
        View header = ((android.view.ViewGroup) activity.nowFragment.binding.discoveryList).getChildAt(0);
        assertEquals(0, header.findViewById(R.id.title_view).getTop());

        // renamed (as the editor's save writes it), the event's cell shows its new name
        FirebaseDatabase.getInstance().getReference("Events/near1/name").setValue("Harbour final");
        java.util.function.Supplier<String> shownName = () -> {
            layout(activity.getWindow().getDecorView());
            return ((EventCell) ((android.view.ViewGroup) activity.nowFragment.binding.discoveryList).getChildAt(1))
                    .getBinding().nameText.getText().toString();
        };
        LocalServer.until(() -> "Harbour final".equals(shownName.get()));
        assertEquals("Harbour final", shownName.get());

        tap(cell.getBinding().companyButton);
        assertNotNull(server.find("GET /event-invitation-short-urls/near1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Two events of one company near the device share one cell, whose panel names the company.
    @Test
    public void aCompanysEventsNearTheDeviceNameTheCompany() throws Exception {
        locateTheDevice();
        for (String key : new String[] {"co-a", "co-b"}) {
            storeEvent(key, "Match " + key);
            // the company's key and name, as the server writes them on its events
            FirebaseDatabase.getInstance().getReference("Events/" + key + "/companyKey").setValue("co-1");
            FirebaseDatabase.getInstance().getReference("Events/" + key + "/companyName").setValue("Harbour FC");
            FirebaseDatabase.getInstance().getReference("GeoFire/Events/" + key + "/l").setValue(Arrays.asList(59.331, 18.061));
        }

        MainActivity activity = coldStart().get();
        LocalServer.until(() -> activity.nowFragment.displayItems.stream().anyMatch(i -> i instanceof CompanyIndex
                && ((CompanyIndex) i).events.size() == 2));
        LocalServer.settle();
        layout(activity.getWindow().getDecorView());
        EventCell cell = (EventCell) ((android.view.ViewGroup) activity.nowFragment.binding.discoveryList).getChildAt(1);
        assertEquals("+1", cell.getBinding().moreEventsCountText.getText().toString());
        assertEquals("Harbour FC", ((TextView) cell.findViewById(R.id.company_name_text)).getText().toString());
    }

    // The refresh button spins while the tab reloads and stops once the load has ended.
    @Test
    public void theRefreshButtonStopsOnceTheListsAreLoaded() throws Exception {
        app.ui2.GlobalState.loading = false;
        MainActivity activity = coldStart().get();
        LocalServer.until(() -> activity.hasLoaded && !app.ui2.GlobalState.loading);
        View refresh = activity.findViewById(R.id.refresh_button);
        refresh.performClick();
        assertNotNull(refresh.getAnimation());
        LocalServer.until(() -> refresh.getAnimation() == null);
        assertNull(refresh.getAnimation());
    }

    // On the circles tab the search lists circles and companies on its own background, and a
    // tapped row opens the circle it names.
    @Test
    public void circleSearchOpensTheTappedCircle() throws Exception {
        server.reply("POST /suggestions", 200,
                "{\"suggestions\":[{\"type\":\"team\",\"value\":\"Lake Swimmers\",\"id\":\"c1\"}],\"total\":1}");
        MainActivity activity = coldStart().get();
        LocalServer.until(() -> activity.findViewById(R.id.tab_circles).isEnabled());
        tap(activity.findViewById(R.id.tab_circles));
        tap(activity.findViewById(R.id.search_button));
        // the dropdown's 300 ms slide in
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        app.search.SearchController search = activity.pendingRequest;
        ((EditText) search.searchBarBinding.labelView).setText("Lake");
        LocalServer.until(() -> search.results != null && search.results.size() == 1);
        assertNotNull(search.dropdownBinding.getRoot().getBackground());
        layout(activity.getWindow().getDecorView());
        tap(((ListView) search.dropdownBinding.secondaryView).getChildAt(0));
        // a list takes a tap once its row's pressed state has shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lanvalio.circles.CirclePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1", opened.getStringExtra("circleKey"));
    }

    // A failed discovery load lets the next one start, and the trending clips it brings are listed.
    @Test
    public void aFailedDiscoveryLoadLetsTheNextBringTheTrendingClips() throws Exception {
        String path = "POST /video-clips-discovery/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        server.reply(path, 500, "{}");
        // as in a new process, no discovery load is under way
        app.ui2.GlobalState.loading = false;
        MainActivity activity = launch(null);
        LocalServer.until(() -> server.find(path) != null && !app.ui2.GlobalState.loading);

        server.reply(path, 200, "{\"totalEntryCount\":4,\"results\":[{\"key\":\"c1\",\"eventName\":\"Derby\"},"
                + "{\"key\":\"c2\",\"eventName\":\"Final\"},{\"key\":\"c3\"},{\"key\":\"c4\"}]}");
        activity.nowFragment.load(null);
        String trending = activity.getString(R.string.whats_trending);
        LocalServer.until(() -> activity.nowFragment.displayItems.contains(trending));
        assertEquals(trending, activity.nowFragment.displayItems.get(0));
        // two clips a row, in the server's order
        app.ui2.DiscoveryEntry second = (app.ui2.DiscoveryEntry) app.ui2.GlobalState.items.get(1);
        assertEquals("c3", second.left.optString("key"));
        assertEquals("c4", second.right.optString("key"));
    }

    // The past tab lists the user's events that the server gives; a row's open control opens its
    // event.
    @Test
    public void aPastEventRowOpensItsEvent() throws Exception {
        storeEvent("ev7", "League night");
        server.reply("GET /v2/events?p=0&n=20&withData=true", 200,
                "{\"events\":[{\"key\":\"ev7\",\"name\":\"League night\",\"startTime\":1700000000000}]}");
        MainActivity activity = coldStart().get();
        LocalServer.until(() -> activity.myMomentsFragment.events.size() == 1);

        activity.findViewById(R.id.tab_past).performClick();
        layout(activity.getWindow().getDecorView());
        EventCell cell = (EventCell) activity.myMomentsFragment.getRecyclerView().getChildAt(0);
        assertEquals("League night", cell.getBinding().nameText.getText().toString());
        cell.getBinding().swipeRightButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ev7", opened.getStringExtra("eventKey"));
    }

    // The add button opens the event editor; the event it creates comes back by its key and opens
    // once the main screen is back.
    @Test
    public void aCreatedEventOpens() throws Exception {
        ActivityController<MainActivity> screen = start(null);
        MainActivity activity = screen.get();
        activity.findViewById(R.id.add_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventEditActivity.class.getName(), editor.getComponent().getClassName());

        screen.pause();
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("eventKey", "new1"));
        screen.resume();
        LocalServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("new1", opened.getStringExtra("eventKey"));
        screen.pause();
    }

    // A clip's link plays the clip: its record (VideoClips) names the event, and the player opens.
    @Test
    public void aClipLinkPlaysTheClip() throws Exception {
        storeEvent("ev9", "Derby");
        Map<String, Object> clip = new HashMap<>();
        clip.put("eventID", "ev9");
        clip.put("videoURL", "http://127.0.0.1:8910/clips/c9.mp4");
        clip.put("startTime", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference("VideoClips/c9").setValue(clip);
        MainActivity activity = launch("{\"clipKey\":\"c9\"}");
        LocalServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lanvalio.video.VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    // Live now lists only the current events with a recording session published live: while none
    // is live the section and its header stay out; once one is, its cell shows under the header.
    @Test
    public void liveNowListsOnlyTheEventsPublishedLive() throws Exception {
        storeEvent("now1", "Harbour cup");
        storeEvent("now2", "Lake cup");
        String current = "GET /events?state=current";
        server.reply(current, 200, "{\"events\":[{\"key\":\"now1\",\"name\":\"Harbour cup\"},{\"key\":\"now2\",\"name\":\"Lake cup\"}]}");
        // as in a new process, no discovery load is under way
        app.ui2.GlobalState.loading = false;
        MainActivity activity = coldStart().get();
        LocalServer.until(() -> server.find(current) != null && !activity.nowFragment.liveNowLoader.isLoading && !app.ui2.GlobalState.loading);
        LocalServer.settle();
        String liveNow = activity.getString(R.string.live_now);
        assertFalse(activity.nowFragment.displayItems.contains(liveNow));
        assertTrue(activity.nowFragment.liveNowEvents.isEmpty());

        for (String key : new String[] {"now1", "now2"}) {
            FirebaseDatabase.getInstance().getReference("Events/" + key + "/activeRecordingSessionsOptions/s-" + key + "/publishLive")
                    .setValue(key.equals("now2"));
        }
        server.reply(current, 200, "{\"events\":[{\"key\":\"now1\",\"name\":\"Harbour cup\",\"activeRecordingSessionsOptions\":{\"s-now1\":{\"publishLive\":false}}},"
                + "{\"key\":\"now2\",\"name\":\"Lake cup\",\"activeRecordingSessionsOptions\":{\"s-now2\":{\"publishLive\":true}}}]}");
        activity.nowFragment.load(null);
        LocalServer.until(() -> activity.nowFragment.displayItems.contains(liveNow));
        LocalServer.settle();
        layout(activity.getWindow().getDecorView());
        int header = activity.nowFragment.displayItems.indexOf(liveNow);
        assertEquals(1, activity.nowFragment.liveNowEvents.size());
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) activity.nowFragment.binding.discoveryList;
        EventCell cell = (EventCell) list.findViewHolderForAdapterPosition(header + 1).itemView;
        assertEquals("Lake cup", cell.getBinding().nameText.getText().toString());
    }
}
