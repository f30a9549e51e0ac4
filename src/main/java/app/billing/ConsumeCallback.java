/*
 * The store runs this once its billing client is connected. onReady consumes by the purchase's
 * googleReceipt token. Only after a response code of 0 does it mark the purchase consumed, save it
 * and hand it to consumePurchase. A setup error from the store goes straight to the listener.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consumes a stored purchase with the billing client, marks it consumed in the store, then posts
 * it to the server. A refused consume reaches the listener as a retryable error.
 */
public final class ConsumeCallback implements BillingCallback {
    public final JSONObject purchase;
    public final BillingStore store;
    public final PurchaseListener listener;

    public ConsumeCallback(JSONObject purchase, BillingStore store, PurchaseListener listener) {
        this.purchase = purchase;
        this.store = store;
        this.listener = listener;
    }

    @Override
    public final void onReady(BillingClient billingClient) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(this.purchase.optString("googleReceipt")).build();
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() != 0) {
                // The true flag marks the failure as retryable. Nothing in the store has changed
                // at this point.
                this.listener.onFailure(new PurchaseError("Consume failed", result.getResponseCode(), true));
                return;
            }
            try {
                // consumed is set on the same object before savePurchase, so the saved record
                // shows the consume before the server is told.
                this.purchase.put("consumed", true);
            } catch (JSONException e) {
                // put with a non-null key and a boolean value is not expected to throw, so an
                // exception here is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            this.store.savePurchase(this.purchase);
            this.store.consumePurchase(this.purchase, this.listener);
        });
    }

    @Override
    public final void onError(Error error) {
        this.listener.onFailure(error);
    }
}
