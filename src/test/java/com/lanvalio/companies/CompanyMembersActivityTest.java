/*
 * Opens CompanyMembersActivity against a LocalServer reply that makes the signed-in user the owner
 * and lists them with one other member, then reads the laid-out list rows. The tests drive the add
 * button's invite dialog, and a row's menu with its confirmation. They find the resulting POST and
 * DELETE requests in the server's log and watch the activity's members list.
 */
package com.lanvalio.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member list as the company page's managers button opens it (companyKey): the members come
 * from the server's company record with the signed-in user first, new members are invited by
 * e-mail and others can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMembersActivityTest {
    private LocalServer server;
    /**
     * The signed-in uid, used as both owner and member key so the screen sees its own row.
     */
    private String me;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-company-members");
        // Read after sign-in, so open can put it into the reply.
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private CompanyMembersActivity open(String companyKey) throws Exception {
        // Two members, keyed by the signed-in uid and u2. The rows are expected with the signed-in
        // user first, whatever the key order in the reply.
        server.reply("GET /companies/" + companyKey, 200, "{\"key\":\"" + companyKey + "\",\"ownerID\":\"" + me
                + "\",\"members\":{\"" + me + "\":{\"name\":\"Ada\"},\"u2\":{\"name\":\"Bea\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMembersActivity.class)
                .putExtra("companyKey", companyKey);
        CompanyMembersActivity activity = Robolectric.buildActivity(CompanyMembersActivity.class, intent).setup().get();
        // Waits for both members to be parsed before any layout.
        LocalServer.until(() -> activity.members.size() == 2);
        return activity;
    }

    /**
     * Lays out the window again on each call, so the ListView's rows reflect the current members.
     */
    private static ListView list(CompanyMembersActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity.findViewById(R.id.list_view);
    }

    /**
     * position is the on-screen child index, which equals the adapter position here because both
     * rows fit without scrolling.
     */
    private static String row(ListView list, int position) {
        return String.valueOf(((TextView) list.getChildAt(position).findViewById(R.id.details_text)).getText());
    }

    @Test
    public void listsTheMembersAndInvitesOneByEmail() throws Exception {
        CompanyMembersActivity activity = open("cm1");
        ListView list = list(activity);
        assertEquals(2, list.getChildCount());
        // The own row ends with the localized you label in brackets; only that ending is checked.
        assertTrue(row(list, 0).endsWith("(" + activity.getString(R.string.you) + ")"));
        assertEquals("Bea", row(list, 1));

        activity.findViewById(R.id.add_button).performClick();
        // The activity keeps the invite in its dialog field, which gives the test the dialog's
        // button and text field.
        AlertDialog invite = activity.dialog;
        assertTrue(invite.isShowing());
        Button ok = invite.getButton(Dialog.BUTTON_POSITIVE);
        EditText email = invite.findViewById(R.id.editText);
        // A text without a domain leaves OK disabled and a full address enables it, so the check
        // runs on each text change.
        email.setText("carl");
        assertFalse(ok.isEnabled());
        email.setText("carl@example.com");
        assertTrue(ok.isEnabled());
        ok.performClick();

        // The body after the trailing space must carry the typed address under email.
        LocalServer.until(() -> server.find("POST /companies/cm1/members ") != null);
        String sent = server.find("POST /companies/cm1/members ");
        assertNotNull(sent);
        assertEquals("carl@example.com",
                new JSONObject(sent.substring("POST /companies/cm1/members ".length())).getString("email"));
    }

    // The signed-in user's own row offers nothing; another member is removed only after the
    // confirmation, and the removal on the server drops the row.
    @Test
    public void aMemberIsRemovedAfterConfirmation() throws Exception {
        CompanyMembersActivity activity = open("cm2");
        ListView list = list(activity);
        // Remembers the latest dialog, so a click that opens nothing leaves it unchanged.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clicking the own row must open no dialog, which assertSame confirms.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertSame(before, ShadowDialog.getLatestDialog());

        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // The first menu item is taken as the remove action. getView builds its row so that
        // performItemClick has a view to pass.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // No DELETE may go out before the confirmation is accepted.
        assertEquals(null, server.find("DELETE "));
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The row is dropped only after the server handles the removal, so this waits for the
        // members list to shrink.
        LocalServer.until(() -> activity.members.size() == 1);
        assertNotNull(server.find("DELETE /companies/cm2/members/u2 "));
        assertEquals(1, activity.members.size());
        // A fresh layout shows that the adapter was notified: one row remains.
        assertEquals(1, list(activity).getChildCount());
    }
}
