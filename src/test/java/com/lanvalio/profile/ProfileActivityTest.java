package com.lanvalio.profile;

import static com.lanvalio.login.LoginActivityTest.click;
import static com.lanvalio.login.LoginActivityTest.layout;
import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalio.LocalServer;
import com.lanvalio.login.LoginActivityTest;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// The profile editor as the main screen's profile entry opens it: the edited name and the roles
// picked go to users/<uid>, and the editor closes once the server took them.
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        LocalServer.signIn("u1");
        // The configuration the app loads at start: the roles and sports a profile may pick
        Map<String, Object> roles = new HashMap<>();
        roles.put("player", Boolean.TRUE);
        roles.put("coach", Boolean.TRUE);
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

    private ProfileActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class))
                .setup().get();
        layout(activity);
        return activity;
    }

    /** A tap as a finger gives it, at the middle of the view that shows the text. */
    private static void tap(ProfileActivity activity, String text) {
        layout(activity);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + found.get(0).getWidth() / 2f, at[1] + found.get(0).getHeight() / 2f, 0));
        }
        LoginActivityTest.idle();
    }

    // The editor shows the user's profile (Users/<uid>, as the login chain keeps it): name and
    // e-mail; a sport (the second, beside the first) and Save take their taps where they show, and
    // the sport is saved.
    @Test
    public void theEditorShowsTheProfileAndASportAndSaveTakeTheirTaps() throws Exception {
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Ann Lee");
        profile.put("email", "ann@example.org");
        FirebaseDatabase.getInstance().getReference("Users/u1").setValue(profile);
        AppState.getLoginManager().userData = profile;
        ProfileActivity activity = open();
        assertEquals("Ann Lee", activity.nameFragment.nameEdit.getText().toString());
        assertEquals("ann@example.org", activity.nameFragment.emailView.getText().toString());

        tap(activity, "DARTS");
        tap(activity, "Save");
        JSONObject body = new JSONObject(server.await("PUT /users/u1"));
        assertEquals("{\"darts\":true}", body.getJSONObject("sports").toString());
    }

    @Test
    public void theEditedNameAndPickedRoleAreSavedAndTheEditorCloses() throws Exception {
        ProfileActivity activity = open();
        activity.nameFragment.nameEdit.setText("Ann Lee");
        click(activity, "PLAYER");
        click(activity, "Save");

        JSONObject body = new JSONObject(server.await("PUT /users/u1"));
        assertEquals("Ann Lee", body.getString("name"));
        assertEquals("{\"player\":true}", body.getJSONObject("roles").toString());
        assertEquals(0, body.getJSONObject("sports").length());
        until(activity::isFinishing);
    }

    // The configuration not loaded: no roles or sports to pick, and the name is still saved
    @Test
    public void withoutTheConfigurationTheEditedNameIsSaved() throws Exception {
        AppState.getConfigurationManager().setConfig(null);
        ProfileActivity activity = open();
        activity.nameFragment.nameEdit.setText("Ann Lee");
        click(activity, "Save");
        assertEquals("Ann Lee", new JSONObject(server.await("PUT /users/u1")).getString("name"));
    }

    // A picture picked in the gallery is stored and saved with the profile, and shows again when
    // the editor is opened again.
    @Test
    public void aPickedPictureShowsAgainWhenTheEditorOpensAgain() throws Exception {
        File picture = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProfileActivity activity = open();
        click(activity, "Photos");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(activity, "Save");
        JSONObject body = new JSONObject(server.await("PUT /users/u1"));
        // as the login chain keeps Users/<uid>
        AppState.getLoginManager().userData = new HashMap<>(Collections.singletonMap("avatarURL", body.getString("avatarURL")));

        ImageView photo = open().findViewById(R.id.photo_view);
        until(() -> photo.getDrawable() != null);
    }

    @Test
    public void aRefusedSaveShowsTheErrorAndKeepsTheEditorOpen() throws Exception {
        server.reply("PUT /users/u1", 500, "{}");
        ProfileActivity activity = open();
        activity.nameFragment.nameEdit.setText("Ann Lee");
        click(activity, "Save");
        server.await("PUT /users/u1");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(activity.getString(R.string.profile_error).replace("[error]", "")));
        assertEquals(View.GONE, activity.findViewById(R.id.waitView).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
