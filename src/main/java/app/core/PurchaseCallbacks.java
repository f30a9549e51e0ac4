/*
 * Reacts to the end of one purchase started from a PurchaseDialog. Both outcomes first hide the
 * dialog's overlay and progress bar. A failure shows an alert with a retry button when the error
 * is a retryable PurchaseError, a plain OK alert for any other PurchaseError whose code is not 1,
 * and nothing otherwise. A success, when the dialog has a PurchaseFlow, closes the billing
 * connection, dismisses the flow's alert, logs a purchase event and has the event fetch access
 * control again while a wait view is shown.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.lanvalio.android.R;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.billing.BillingStore;
import app.billing.PlayableEvent;
import app.billing.Product;
import app.billing.Product2;
import app.billing.PurchaseError;
import app.billing.PurchaseListener;
import app.callback.MapBuilder;
import flows.PurchaseFlow;

public final class PurchaseCallbacks implements PurchaseListener {

    /**
     * Dialog whose views, activity and flow both callbacks act on.
     */
    public final PurchaseDialog productsScreen;
    public final Product2 product;

    public PurchaseCallbacks(PurchaseDialog productsScreen, Product2 product) {
        this.productsScreen = productsScreen;
        this.product = product;
    }

    @Override
    public final void onFailure(Error error)
    {
        this.productsScreen.silkscreen.setVisibility(View.GONE);
        this.productsScreen.progressBar.setVisibility(View.GONE);
        PurchaseError purchaseError = error instanceof PurchaseError  ? (PurchaseError) error : null;
        BaseActivity activity = productsScreen.activity;
        // The retryable check comes first, so a retryable error with code 1 still gets the retry
        // alert.
        if (purchaseError != null && purchaseError.retryable) {
            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
            // The error's toString() fills the placeholder in the localized description.
            builder.setMessage(activity.getString(R.string.android_error_desc, error.toString()));
            // The retry button's listener is given the dialog and this same product.
            builder.setPositiveButton(activity.getString(R.string.retry), new com.google.android.exoplayer2.ui.q_2(4, productsScreen, this.product));
            builder.show();
        } else if (purchaseError != null && purchaseError.code != 1) {

            SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
            builder.setMessage(activity.getString(R.string.android_error_desc, error.toString()));
            builder.setPositiveButton(activity.getString(R.string.ok), null);
            builder.show();
        }
    }

    @Override
    public final void onResult(String originalJson, String signature) {

        this.productsScreen.silkscreen.setVisibility(View.GONE);
        this.productsScreen.progressBar.setVisibility(View.GONE);

        PurchaseFlow dialog = productsScreen.dialog;
        // Without a PurchaseFlow nothing more happens; the overlay has already been hidden.
        if (dialog != null) {
            String productId = ((Product) this.product).productId;
            // These casts require the flow's dialog to be a PurchaseDialog whose store is a
            // BillingStore; any other type throws a ClassCastException.
            BillingStore store = (BillingStore) ((PurchaseDialog) dialog.purchaseDialog).store;
            BillingClient client = store.billingClient;
            if (client != null) {
                // The connection is ended only if a client exists, and the field is then cleared
                // either way.
                client.endConnection();
            }
            // Clearing the client and resetting the ready, connected and user fields returns the
            // store to an unconnected state with no user.
            store.billingClient = null;
            store.ready = false;
            store.connected = false;
            store.userId = null;
            store.appUsername = null;
            ((AlertDialog) dialog.alertDialog).dismiss();
            BaseActivity baseActivity = (BaseActivity) dialog.activity;

            Analytics analytics = Analytics.getInstance(baseActivity);
            // MapBuilder.params takes each value before its key, giving productId mapped to this
            // product's id and source mapped to "google".
            AnalyticsParams params = MapBuilder.params(productId, "productId", "google", "source");
            PlayableEvent event = (PlayableEvent) dialog.event;
            // The event's key is added under "eventID", following the same value-then-key order.
            params.put(event.getKey(), "eventID");
            analytics.track("Purchased Event", params);

            // The wait view appears before the fetch starts; the completion object is given the
            // flow and its LocationCallback.
            baseActivity.showWaitView();
            LocationCallback callback = (LocationCallback) dialog.callback;
            event.fetchAccessControl(
                    baseActivity.appState,
                    new androidx.fragment.app.f_2(27, dialog, callback)
            );
        }
    }
}
