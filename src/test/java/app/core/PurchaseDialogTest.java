/*
 * Checks the purchase path for a paid event the server does not fully open. The realtime database
 * gets an event node with one product, and the access-control endpoint answers fullAccess false.
 * checkLoggedIn on a preferences screen must then open the product sheet instead of answering.
 * With no billing store connected, the product list ends empty once its spinner hides. The sheet's
 * negative button must answer false exactly once, close the sheet and leave no billing client and
 * no purchase request behind.
 */
package app.core;

import static com.lanvalio.login.LoginActivityTest.layout;
import static com.lanvalio.login.LoginActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.PreferencesActivity;
import com.lanvalio.android.R;
import com.lanvalio.login.LoginActivityTest;

import app.billing.AppState;
import app.billing.BillingStore;
import app.billing.PlayableEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A paid event the server does not open to the user: any screen asking for it shows the purchase
// sheet; with no store to buy from nothing is sold, and cancelling leaves the event locked.
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh stub server and a sign-in as u1; stop() shuts the server after
        // each test, so replies never carry over.
        server = new LocalServer(RuntimeEnvironment.getApplication());
        LocalServer.signIn("u1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPaidEventWithoutPurchaseStaysLocked() throws Exception {
        server.reply("GET /events/e9/access-control", 200, "{\"fullAccess\":false}");
        Map<String, Object> product = new HashMap<>();
        product.put("googleProductId", "final_access");
        Map<String, Object> products = new HashMap<>();
        products.put("p1", product);
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Final");
        event.put("products", products);
        // The event node the app later reads back as a PlayableEvent; its single product entry,
        // keyed p1, carries the store product id the sheet would look up.
        FirebaseDatabase.getInstance().getReference("Events/e9").setValue(event);

        Application app = RuntimeEnvironment.getApplication();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class,
                new Intent(app, PreferencesActivity.class)).setup().get();
        layout(activity);
        PlayableEvent paid = (PlayableEvent) AppState.getDatabase().getNodeRef("Events/e9");
        List<Boolean> answers = new ArrayList<>();
        // answers collects every callback value. It must stay empty while the sheet is open, so
        // that a result comes only from the user's choice on the sheet.
        activity.checkLoggedIn(answers::add, paid);

        server.await("GET /events/e9/access-control");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.product_list) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The access answer from the server has been applied to the event as an explicit FALSE,
        // not left null.
        assertEquals(Boolean.FALSE, paid.userOverride);
        assertTrue(answers.isEmpty());
        RecyclerView list = sheet.findViewById(R.id.product_list);
        // Waiting for the spinner to go before counting rows means an empty count is a finished
        // lookup with nothing found, not one still running.
        until(() -> sheet.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(0, list.getAdapter().getItemCount());

        ((AlertDialog) sheet).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        LoginActivityTest.idle();
        assertEquals(List.of(Boolean.FALSE), answers);
        assertFalse(sheet.isShowing());
        assertNull(((BillingStore) AppState.mediaStore).billingClient);
        // Each recorded request reads "METHOD path ...", so split index 1 is the path; no path may
        // name android-purchases.
        assertTrue(server.requests.stream().noneMatch(r -> r.split(" ")[1].contains("android-purchases")));
    }
}
