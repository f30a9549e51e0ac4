package com.lanvalio.profile;

import static com.lanvalio.login.LoginActivityTest.click;
import static com.lanvalio.login.LoginActivityTest.layout;
import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.lanvalio.LocalServer;
import com.lanvalio.android.R;


import com.google.firebase.database.FirebaseDatabase;

import app.billing.AppState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Onboarding of a new account: welcome, name, interests; "Done" saves the name and the sports
// picked to users/<uid> and the last page shows. Nothing in the tree starts this screen yet (the
// login keeps pendingLogin for it), so it is opened directly.
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        LocalServer.signIn("u1");
        Map<String, Object> roles = new HashMap<>();
        roles.put("player", Boolean.TRUE);
        Map<String, Object> sports = new HashMap<>();
        sports.put("bowling", Collections.singletonMap("teamSize", 1L));
        sports.put("darts", Collections.singletonMap("teamSize", 1L));
        Map<String, Object> config = new HashMap<>();
        config.put("userRole", roles);
        config.put("sport", sports);
        // as the server writes it and the login chain loads it
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        AppState.getConfigurationManager().load(null);
        LocalServer.until(() -> AppState.getConfigurationManager().configRoot != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theNameAndSportsOfTheNewAccountAreSavedAndTheLastPageShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class)).setup().get();
        save(activity);

        JSONObject body = new JSONObject(server.await("PUT /users/u1"));
        assertEquals("Ann Lee", body.getString("name"));
        assertEquals("{\"darts\":true}", body.getJSONObject("sports").toString());
        assertEquals(0, body.getJSONObject("roles").length());
        assertFalse(body.has("avatarURL"));
        until(() -> activity.getString(R.string.obt_all_done).contentEquals(activity.titleView.getText()));
    }

    // the user leaves the app while the save is under way: the last page shows on return
    @Test
    public void aSaveAnsweredWhileAwayShowsTheLastPageOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class,
                new Intent(app, OnboardingActivity.class)).setup();
        OnboardingActivity activity = screen.get();
        save(activity);
        screen.pause().stop();
        server.await("PUT /users/u1");
        LocalServer.settle();
        screen.start().resume();
        until(() -> activity.getString(R.string.obt_all_done).contentEquals(activity.titleView.getText()));
    }

    private void save(OnboardingActivity activity) throws Exception {
        layout(activity);
        activity.pageNavigator.getView().findViewById(R.id.next_button).performClick();
        layout(activity);
        assertEquals(1, activity.pagesView.getCurrentItem());
        activity.onboardingState.nameFragment.nameEdit.setText("Ann Lee");
        activity.onboardingState.getView().findViewById(R.id.next_button).performClick();
        layout(activity);
        assertEquals(2, activity.pagesView.getCurrentItem());
        click(activity, "DARTS");
        activity.interestsState.getView().findViewById(R.id.done_button).performClick();
    }
}
