/*
 * Drives LoginActivity under Robolectric against a LocalServer through three flows: a
 * password-free mail request, refused logins, and the rules that enable the sign-up button. The
 * tests tap views found by their visible text with click, fill fields with type and wait with
 * until. until runs the main looper between checks until a condition holds or five seconds pass.
 * layout measures and lays out the whole window at a fixed 1080 by 1920, and click calls it before
 * and after each tap so its text search runs on a laid-out tree. awaitDialog and title read
 * AppCompat alert dialogs by their message and title views.
 */
package com.lanvalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import app.login.LoginFragment;
import app.login.LoginMode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import util.ViewFinder;

// The login screen as BaseActivity.openLogin starts it: a password-free login request goes to the
// server and its reply turns the pager to the check-mail page; failures show the error.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A new server is made for each test and stopped after it.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    private LoginActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // setup takes the activity through create, start and resume; layout then sizes the window
        // before any view is searched.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class))
                .setup().get();
        layout(activity);
        return activity;
    }

    @Test
    public void aPasswordFreeLoginSendsTheMailRequestAndShowsTheCheckMailPage() throws Exception {
        LoginActivity activity = open();
        LoginFragment fragment = activity.loginFragment;
        // Start page: "Log in", then the "password free" link, then the address and the button
        click(activity, activity.getString(R.string.login_login));
        click(activity, activity.getString(R.string.login_password_free));
        // The "password free" link switches the fragment to LoginMode.Email, which the address
        // field and the enabled button below depend on.
        assertEquals(LoginMode.Email, fragment.state);
        type(fragment.emailInput.binding.primaryView, "ann@example.org");
        View button = fragment.pendingAction.binding.loginButton;
        assertTrue(button.isEnabled());
        button.performClick();

        // await returns the request body. It must carry the typed address, the default locale's
        // language code and a non-empty deviceID.
        JSONObject body = new JSONObject(server.await("POST /v3/passwordless-authentication-requests/"));
        assertEquals("ann@example.org", body.getString("email"));
        assertEquals(java.util.Locale.getDefault().getLanguage(), body.getString("language"));
        assertTrue(body.getString("deviceID").length() > 0);

        // The reply turns the pager to page 1, the check-mail page, on the looper, so the test
        // polls and then lays out again before reading that page.
        until(() -> activity.binding.pager.getCurrentItem() == 1);
        layout(activity);
        TextView message = activity.checkMailFragment.rootView.findViewById(R.id.check_mail);
        // The expected text is login_check_mail with its "[email]" placeholder replaced by the
        // address; the address is also kept in the activity's preferences under loginEmail.
        assertEquals(activity.getString(R.string.login_check_mail).replace("[email]", "ann@example.org"),
                message.getText().toString());
        assertEquals("ann@example.org", activity.getPreferences(0).getString("loginEmail", null));

        // No mail app here: the page says so; "Back" returns to the login page
        activity.checkMailFragment.rootView.findViewById(R.id.open_mail_button).performClick();
        assertEquals(activity.getString(R.string.no_mail_app_installed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.checkMailFragment.rootView.findViewById(R.id.back_button).performClick();
        until(() -> activity.binding.pager.getCurrentItem() == 0);
    }

    @Test
    public void failedLoginsShowTheErrorAndOpenNothing() throws Exception {
        // The server refuses the mail request: the error dialog shows and the page stays
        server.reply("POST /v3/passwordless-authentication-requests/", 500, "{\"message\":\"Mail service down\"}");
        LoginActivity activity = open();
        LoginFragment fragment = activity.loginFragment;
        click(activity, activity.getString(R.string.login_login));
        click(activity, activity.getString(R.string.login_password_free));
        type(fragment.emailInput.binding.primaryView, "ann@example.org");
        fragment.pendingAction.binding.loginButton.performClick();
        server.await("POST /v3/passwordless-authentication-requests/");
        Dialog refused = awaitDialog("Mail service down");
        assertEquals(activity.getString(R.string.error), title(refused));
        // After the refusal the pager stays on page 0 and showCheckMail stays false.
        assertEquals(0, activity.binding.pager.getCurrentItem());
        assertFalse(activity.showCheckMail);
        ((androidx.appcompat.app.AlertDialog) refused).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Closing the dialog with its positive button and idling must leave waitView gone before
        // the password attempt starts.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.waitView).getVisibility());

        // A password login the sign-in service refuses: its message shows, no main screen opens
        click(activity, activity.getString(R.string.login_password_based));
        assertEquals(LoginMode.Password, fragment.state);
        type(fragment.passwordInput.binding.primaryView, "secret1");
        fragment.pendingAction.binding.loginButton.performClick();
        // The refusal text names the address, and loginType stays unset in ViewFinder's
        // preferences.
        Dialog dialog = awaitDialog("No account for ann@example.org");
        assertEquals(activity.getString(R.string.error), title(dialog));
        assertNull(ViewFinder.getPreferences(activity).getString("loginType", null));
        Intent started;
        // The loop drains every started activity from the queue; none may have a class name ending
        // in MainActivity.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith("MainActivity"));
        }
    }

    @Test
    public void signUpNeedsTheSameAddressTwiceAndAPasswordOfSixCharacters() throws Exception {
        LoginActivity activity = open();
        LoginFragment fragment = activity.loginFragment;
        click(activity, activity.getString(R.string.login_signup));
        assertEquals(LoginMode.Signup, fragment.state);
        View button = fragment.pendingAction.binding.loginButton;
        // Addresses that differ keep the button off even with the six-character password "secret".
        // A five-character password keeps it off with matching addresses, and "secret" with
        // matching addresses turns it on.
        type(fragment.emailInput.binding.primaryView, "ann@example.org");
        type(fragment.repeatInput.binding.primaryView, "anne@example.org");
        type(fragment.passwordInput.binding.primaryView, "secret");
        assertFalse(button.isEnabled());
        type(fragment.repeatInput.binding.primaryView, "ann@example.org");
        type(fragment.passwordInput.binding.primaryView, "secre");
        assertFalse(button.isEnabled());
        type(fragment.passwordInput.binding.primaryView, "secret");
        assertTrue(button.isEnabled());
        // A matching pair with no dot after the @ turns the button off again, so the address form
        // is checked as well as the match.
        type(fragment.emailInput.binding.primaryView, "ann@example");
        type(fragment.repeatInput.binding.primaryView, "ann@example");
        assertFalse(button.isEnabled());
    }

    /** The showing dialog with this message, waited for up to 5 s. */
    public static Dialog awaitDialog(String message) throws InterruptedException {
        // A one-element array lets the lambda pass the dialog out. Only showing dialogs are
        // searched, and one with a different message or no message view is skipped; if none
        // matches in 5 s, until fails the test.
        Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
                if (text != null && message.contentEquals(text.getText())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String title(Dialog dialog) {
        // findViewById returns null for a dialog without an AppCompat title view, and getText then
        // throws.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    /**
     * Takes Object so binding fields can be passed as they are; anything that is not an EditText
     * throws ClassCastException.
     */
    public static void type(Object field, String text) {
        ((EditText) field).setText(text);
    }

    /** Taps the first visible view showing this text. */
    public static void click(android.app.Activity activity, String text) {
        // Lays out before searching so the tree reflects the last change; the layout after the
        // click lets the next search see the new state.
        layout(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\"", view);
        // The matched text is often a label inside a clickable container, so the walk climbs to
        // the nearest ancestor with a click listener. If none has one, it stops at the topmost
        // View and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
        layout(activity);
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text in a GONE page or group is
        // never matched. The search is depth-first in child order and returns the first match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void layout(android.app.Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 1920 pixels whatever the host display, so
        // every layout uses the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    public static void idle() {
        // Runs the tasks that are already due on the paused main looper; tasks scheduled for later
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        until(() -> "timed out", condition);
    }

    static void until(java.util.function.Supplier<String> message, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns without
        // idling. Each failed check idles the looper and sleeps 10 ms. Once the deadline has
        // passed, assertTrue fails with the message, "timed out" for the one-argument form.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(message.get(), System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }
}
