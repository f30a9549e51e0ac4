/*
 * Checks the preferences screen against the local test server and the in-process Firebase
 * database, with user u1 signed in before each test. Each test opens a fresh PreferencesActivity
 * through open(), acts on its views, and then reads the JSON body the screen sent to PUT
 * /users/u1. The server records every request as "METHOD path", so a test can wait for one or
 * check that none was sent yet. The theme test changes the process-wide night mode, which is why
 * it restores the mode in a finally block.
 */
package com.lanvalio;

import static com.lanvalio.login.LoginActivityTest.click;
import static com.lanvalio.login.LoginActivityTest.layout;
import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.billing.AppState;
import util.ViewFinder;

// The preferences screen from the side menu: the reel switch and the default access code are saved
// to users/<uid>; a new access code first asks whether it applies to all events or new ones only.
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    /**
     * Recorded requests and canned replies for this test; a new one is made before each test and
     * stopped after it.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // The server is made before signIn, so the sign-in for u1 happens against a running
        // server.
        server = new LocalServer(RuntimeEnvironment.getApplication());
        LocalServer.signIn("u1");
    }

    @After
    public void stop() {
        // Stopping it here keeps one test's replies and recorded requests out of the next test.
        server.stop();
    }

    /**
     * Builds the screen through its full create/start/resume cycle, then lays it out so that views
     * have sizes before they are clicked.
     */
    private PreferencesActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(app, PreferencesActivity.class)).setup().get();
        // Without a layout pass, views have zero width and height, and the click helper and
        // requestRectangleOnScreen have no area to act on.
        layout(activity);
        return activity;
    }

    @Test
    public void turningAutomaticReelsOffIsSavedAndTheScreenCloses() throws Exception {
        PreferencesActivity activity = open();
        SwitchCompat reels = activity.findViewById(R.id.generateReelsSwitch);
        // The switch starts on, so one click turns automatic reels off.
        assertTrue(reels.isChecked());
        reels.performClick();
        click(activity, "Save");

        // The wait returns the request body, and the test fails if no such request arrives.
        JSONObject body = new JSONObject(server.await("PUT /users/u1"));
        assertTrue(body.getJSONObject("notificationSettings").getBoolean("disableAutoMyMomentReelCreation"));
        // The whole settings object travels in the PUT, so untouched fields appear too:
        // customTags.custom is expected as "tag", and defaultPinCode is left out because no code
        // was typed.
        assertEquals("tag", body.getJSONObject("customTags").getString("custom"));
        assertFalse(body.has("defaultPinCode"));
        // The screen closes only after a successful save, so the test waits for finishing instead
        // of asserting it at once.
        until(activity::isFinishing);
    }

    @Test
    public void aNewAccessCodeAsksWhereItAppliesAndAllEventsSendsItWithTheQuery() throws Exception {
        PreferencesActivity activity = open();
        activity.pinCodeView.pinEditText.setText("1234");
        click(activity, "Save");
        // A new code opens a question dialog before anything is saved.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.apply_access_code_title), LoginActivityTest.title(dialog));
        // Each recorded request is "METHOD path", so element 1 is the path; no /users/ path yet
        // proves the save waits for the user's answer.
        assertTrue(server.requests.stream().noneMatch(r -> r.split(" ")[1].startsWith("/users/")));

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the click's queued work so that the PUT is sent.
        LoginActivityTest.idle();
        // The negative button is the "all events" answer, and it adds applyDefaultPinCodes=true to
        // the query.
        JSONObject body = new JSONObject(server.await("PUT /users/u1?applyDefaultPinCodes=true"));
        // The typed "1234" is sent as the number 1234, and only the default code is sent, with no
        // camera code.
        assertEquals(1234, body.getInt("defaultPinCode"));
        assertFalse(body.has("defaultCameraPinCode"));
    }

    // The app's server keeps a saved default PIN in the user's roles, then in the watched profile:
    // the settings screen opened again in the same session shows it.
    @Test
    public void aSavedAccessCodeShowsWhenTheScreenOpensAgain() throws Exception {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Marks u1's profile as defined and loads it into the login manager, so the second open
        // reads the code from the loaded profile.
        database.getReference("Users/u1/profileDefined").setValue(true);
        AppState.getLoginManager().loadUserProfile("u1", null);
        LoginActivityTest.idle();
        PreferencesActivity activity = open();
        activity.pinCodeView.pinEditText.setText("1234");
        click(activity, "Save");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        server.await("PUT /users/u1");
        // These two writes stand in for the server's side of the save: the code goes to the user's
        // roles, then to the watched profile.
        database.getReference("UserClaimRoles/u1/defaultPinCode").setValue(1234L);
        database.getReference("Users/u1/defaultPinCode").setValue(1234L);
        LoginActivityTest.idle();
        // A second screen opened in the same session must show the stored code as text.
        assertEquals("1234", open().pinCodeView.pinEditText.getText().toString());
    }

    @Test
    public void aRefusedSaveShowsTheErrorAndKeepsTheScreen() throws Exception {
        // Every PUT to the user's path answers 500, so the save fails.
        server.reply("PUT /users/u1", 500, "{}");
        PreferencesActivity activity = open();
        click(activity, "Save");
        server.await("PUT /users/u1");
        // The error dialog appears only after the failed reply is handled, so the test waits until
        // the latest dialog shows with the error title.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.error).equals(LoginActivityTest.title(ShadowDialog.getLatestDialog())));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The profile_error template has its "[error]" marker removed, and only that fixed text
        // must open the message, because the appended detail varies.
        assertTrue(message, message.startsWith(activity.getString(R.string.profile_error).replace("[error]", "")));
        assertFalse(activity.isFinishing());
    }

    // On a phone (its density and fonts) the theme choice lies below the first page: the screen scrolls to it, and it takes its tap.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThemeChoiceBelowThePageIsReachedAndKept() throws Exception {
        PreferencesActivity activity = open();
        RadioButton light = activity.findViewById(R.id.optionLight);
        // Asks the screen to scroll until the whole button is visible, as a user would scroll to
        // it.
        light.requestRectangleOnScreen(new Rect(0, 0, light.getWidth(), light.getHeight()), true);
        layout(activity);
        // Taps through the window at the button's position, so a tap that lands on another view
        // leaves the button unchecked.
        LocalServer.tap(light);
        LocalServer.settle();
        try {
            assertTrue(light.isChecked());
            // The chosen theme is stored in the app's preferences as the radio button's view id.
            assertEquals(R.id.optionLight, ViewFinder.getPreferences(activity).getInt("theme", 0));
        } finally {
            // Choosing a theme sets AppCompat's process-wide night mode, so it is reset even when
            // an assertion fails.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        }
    }
}
