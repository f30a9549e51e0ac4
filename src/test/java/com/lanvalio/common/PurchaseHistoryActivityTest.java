/*
 * Opens PurchaseHistoryActivity twice against a LocalServer that records requests: first with
 * nobody signed in, then after a custom-token sign-in. The signed-out screen is checked right
 * after setup and again after settling, to show that it neither shows progress nor asks the server
 * for anything. For the signed-in screen, the test waits for the history list, lays it out at a
 * fixed size and reads its row.
 */
package com.lanvalio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import app.billing.AppState;
import app.billing.AuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The purchase history screen: with no one signed in it shows the empty message and asks nothing;
// for a signed-in user it lists the server's history.
@RunWith(RobolectricTestRunner.class)
public class PurchaseHistoryActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // No sign-in here, so each test begins signed out.
        server = new LocalServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static PurchaseHistoryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseHistoryActivity.class);
        return Robolectric.buildActivity(PurchaseHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSignedInUsersPurchases() throws Exception {
        PurchaseHistoryActivity signedOut = open();
        assertEquals(View.VISIBLE, signedOut.getBinding().messageText.getVisibility());
        assertEquals(View.GONE, signedOut.getBinding().progressBar.getVisibility());
        LocalServer.settle();
        // This prefix matches a request for any user, so a null result proves no user path was
        // requested at all.
        assertNull(server.find("GET /users/"));

        FirebaseAuth.getInstance().signInWithCustomToken("token-buyer");
        // The uid comes from the app's own session, so the reply path matches the path the
        // activity requests.
        String uid = ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession().getUserId();
        // One entry, so exactly one row is expected. The reply must be registered before the
        // second open, because that open requests it during setup.
        server.reply("GET /users/" + uid + "/purchase-history", 200,
                "{\"purchaseHistoryEntries\":[{\"productInfo\":{\"name\":\"Final\",\"paidPrice\":\"3 EUR\"},\"creationDateTimestamp\":1700000000000}]}");
        PurchaseHistoryActivity activity = open();
        RecyclerView list = activity.getBinding().purchaseList;
        // The list becomes visible only once the reply is shown, so this waits for the load to
        // finish.
        LocalServer.until(() -> list.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring the list alone is enough for RecyclerView to bind its row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("Final", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("3 EUR", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }
}
