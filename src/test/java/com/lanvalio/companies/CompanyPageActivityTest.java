/*
 * Exercises CompanyPageActivity under Robolectric against a LocalServer. Each test registers a
 * reply for the company's public page and opens the activity with a companyKey extra. It waits
 * until the name cell in the list shows the expected name, then taps buttons and checks the
 * intents started or the requests the server received. Setup signs a user in before every test,
 * and teardown signs out and stops the server, so each test gets a new server and a signed-in uid
 * to build follower and member paths from. The helpers lay the window out at exactly 1080 by 1920
 * pixels before searching or tapping, so the list's rows exist as child views to find and aim at.
 */
package com.lanvalio.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The company page as the event menu's "go to company" opens it (companyKey): the company comes
 * from the server's public page, the edit and follow buttons take their taps, and only members
 * get the button to the member list.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageActivityTest {
    /**
     * Created new in start and stopped in stop; tests register replies on it before opening a page
     * and read back the requests it saw.
     */
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // Signing in before any activity opens gives getCurrentUser a uid, which the follow path
        // and the members map of the membership test are built from.
        FirebaseAuth.getInstance().signInWithCustomToken("token-company-page");
    }

    @After
    public void stop() {
        // Signs out before stopping the server, so the next test starts with no user and signs in
        // again itself.
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * Builds the activity with the companyKey extra and runs it through setup, so the page has
     * been created, started and resumed by the time it is returned. The lifecycle state is a
     * static field set before building, so it stays Started for any later test in the same
     * process.
     */
    private static CompanyPageActivity open(String companyKey) {
        // opened from the running app, whose startup is done
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyPageActivity.class)
                .putExtra("companyKey", companyKey);
        return Robolectric.buildActivity(CompanyPageActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the whole decor view at fixed pixel sizes, so that the list holds its
     * rows as child views when nameCell searches them.
     */
    private static void layout(CompanyPageActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A tap as a finger gives it, at the middle of the view, once the wait overlay is gone. */
    private static void tap(View view) throws InterruptedException {
        // The wait ends only when the view with id waitView is GONE, so the tap is not made while
        // that overlay still covers the screen.
        LocalServer.until(() -> view.getRootView().findViewById(R.id.waitView).getVisibility() == View.GONE);
        // The root is laid out again right before the tap because the target may have moved since
        // the last layout, and the tap is aimed at where the view now lies.
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 1080, 1920);
        LocalServer.tap(view);
        // Lets the work started by the tap run before the caller checks started intents or server
        // requests.
        LocalServer.settle();
    }

    /**
     * Depth-first search that returns the first CompanyPageNameCell in child order, or null when
     * the subtree has none; a null root is neither a cell nor a ViewGroup, so it also yields null.
     */
    private static CompanyPageNameCell nameCell(View view) {
        if (view instanceof CompanyPageNameCell) {
            return (CompanyPageNameCell) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompanyPageNameCell found = nameCell(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null while no name cell exists yet, so until conditions can poll it without throwing
     * before the page has loaded.
     */
    private static String shownName(CompanyPageActivity activity) {
        layout(activity);
        CompanyPageNameCell cell = nameCell(activity.findViewById(R.id.list_view));
        return cell == null ? null : String.valueOf(((TextView) cell.findViewById(R.id.name_text)).getText());
    }

    @Test
    public void showsTheCompanyFromTheServerAndEditsIt() throws Exception {
        // Registered before the activity opens, so the page's first request for its public data
        // already gets this answer.
        server.reply("GET /companies/cp1/public", 200, "{\"name\":\"Acme Lanes\",\"followersCount\":3}");
        CompanyPageActivity activity = open("cp1");
        // Waits on the rendered text, not on a fixed delay, because the cell is filled only after
        // the server's answer has come back.
        LocalServer.until(() -> "Acme Lanes".equals(shownName(activity)));
        assertEquals("Acme Lanes", shownName(activity));

        tap(activity.findViewById(R.id.edit_button));
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(CompanyEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("cp1", edit.getStringExtra("companyKey"));

        CompanyPageNameCell cell = nameCell(activity.findViewById(R.id.list_view));
        tap(cell.findViewById(R.id.follow_button));
        // The follower path ends with the signed-in uid, so the awaited PUT shows the follow was
        // recorded for the current user.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // await returns a non-null value once the request has reached the server.
        assertNotNull(server.await("PUT /companies/cp1/followers/" + me));
    }

    // The member list is offered to members only: a member's "managers" button opens it for this
    // company, while an outsider sees no such button.
    @Test
    public void onlyMembersOpenTheMemberList() throws Exception {
        // The uid is placed as a key in cp2's members map with role admin, which makes this user a
        // member of cp2; cp3 lists only a different uid, which makes the user an outsider there.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        server.reply("GET /companies/cp2/public", 200,
                "{\"name\":\"Acme Lanes\",\"members\":{\"" + me + "\":{\"role\":\"admin\"}}}");
        server.reply("GET /companies/cp3/public", 200,
                "{\"name\":\"Other Lanes\",\"members\":{\"someone-else\":{\"role\":\"admin\"}}}");

        CompanyPageActivity member = open("cp2");
        LocalServer.until(() -> "Acme Lanes".equals(shownName(member)));
        View managers = nameCell(member.findViewById(R.id.list_view)).findViewById(R.id.membersButton);
        assertEquals(View.VISIBLE, managers.getVisibility());
        // performClick calls the click listener directly, so no layout or touch is needed here.
        managers.performClick();
        Intent members = shadowOf(member).getNextStartedActivity();
        assertNotNull(members);
        assertEquals(CompanyMembersActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("cp2", members.getStringExtra("companyKey"));

        CompanyPageActivity outsider = open("cp3");
        LocalServer.until(() -> "Other Lanes".equals(shownName(outsider)));
        CompanyPageNameCell cell = nameCell(outsider.findViewById(R.id.list_view));
        assertEquals(View.GONE, cell.findViewById(R.id.membersButton).getVisibility());
        // performClick ignores visibility, so clicking the hidden button checks that nothing
        // behind it starts the member list for an outsider.
        cell.findViewById(R.id.membersButton).performClick();
        assertNull(shadowOf(outsider).getNextStartedActivity());
    }

    // Save in the editor that the page's edit button opens hands the new name and links back, and
    // the page's name cell shows them.
    @Test
    public void showsTheNameAndLinksSavedInTheEditor() throws Exception {
        server.reply("GET /companies/cp4/public", 200, "{\"name\":\"Acme Lanes\"}");
        // The database node gets the same name as the server reply, so whichever source the editor
        // fills its name field from, it starts at the same name.
        FirebaseDatabase.getInstance().getReference("Companies/cp4").setValue(Collections.singletonMap("name", "Acme Lanes"));
        CompanyPageActivity page = open("cp4");
        LocalServer.until(() -> "Acme Lanes".equals(shownName(page)));

        tap(page.findViewById(R.id.edit_button));
        // The edit button starts the editor for a result, and the test later hands that result
        // back to the page itself.
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        // The editor is built from the very intent the page sent, so it receives the page's
        // companyKey.
        CompanyEditActivity editor = Robolectric.buildActivity(CompanyEditActivity.class, edit.intent).setup().get();
        EditText name = editor.findViewById(R.id.name_field);
        LocalServer.until(() -> "Acme Lanes".equals(name.getText().toString()));
        name.setText("Acme Bowling");
        // editLink opens a dialog; its positive button confirms the instagram link, and settle
        // lets that finish before save is pressed.
        editor.editLink("instagram", "https://instagram.com/acme");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.settle();
        editor.findViewById(R.id.save_button).performClick();
        // Robolectric does not pass results between activities, so the editor's result code and
        // intent are delivered to the page by hand, as if the editor had closed.
        shadowOf(page).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Acme Bowling", shownName(page));
        assertEquals(View.VISIBLE, nameCell(page.findViewById(R.id.list_view)).findViewById(R.id.instagramButton).getVisibility());
    }
}
