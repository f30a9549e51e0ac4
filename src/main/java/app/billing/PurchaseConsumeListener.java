/*
 * Volley success listener for delivering a purchase to the server. It first clears the store's
 * pending purchase, then hands the purchase JSON text and its googleOrderId to the listener.
 */
package app.billing;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The server took the purchase: the stored copy is dropped and the listener gets the purchase.
 */
public final class PurchaseConsumeListener implements Response.Listener {
    public final BillingStore store;
    public final PurchaseListener listener;
    public final JSONObject purchase;

    public PurchaseConsumeListener(BillingStore store, PurchaseListener listener, JSONObject purchase) {
        this.store = store;
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public final void onResponse(Object response) {
        this.store.clearPending();
        // optString yields an empty string rather than null when googleOrderId is absent.
        this.listener.onResult(this.purchase.toString(), this.purchase.optString("googleOrderId"));
    }
}
