/*
 * Runs when the SKU query returns. It checks the result and stores the first SKU on the product,
 * records a pending d_2 request in the store, then launches the billing flow. A failure at either
 * step reaches the listener as a PurchaseError carrying the billing response code.
 */
package app.billing;

import android.app.Activity;

import androidx.appcompat.app.d_2;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Receives the product's SKU details and starts the store's purchase flow; the request stays pending
 * in the store until onPurchasesUpdated answers it.
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final BillingStore store;
    public final Activity activity;
    public final Product2 product;
    public final PurchaseListener listener;

    public SkuDetailsListener(BillingStore store, Activity activity, Product2 product, PurchaseListener listener) {
        this.store = store;
        this.activity = activity;
        this.product = product;
        this.listener = listener;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Response code 0 is BillingResponseCode.OK. Any other code, or a null or empty list,
        // fails with "Product not available" and that code.
        if (billingResult.getResponseCode() != 0 || list == null || list.isEmpty()) {
            this.listener.onFailure(new PurchaseError("Product not available", billingResult.getResponseCode(), false));
            return;
        }
        // Only the first SKU is used. product is cast to Product here, so it must be that class.
        SkuDetails details = list.get(0);
        ((Product) this.product).skuDetails = details;
        // The pending request is set before launchBillingFlow. If the launch does not return OK it
        // is reset to null, so no stale request stays behind.
        this.store.pendingRequest = new d_2(this.activity, this.product, this.listener);
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult result = this.store.billingClient.launchBillingFlow(this.activity, params);
        if (result.getResponseCode() != 0) {
            this.store.pendingRequest = null;
            this.listener.onFailure(new PurchaseError("Purchase failed", result.getResponseCode(), false));
        }
    }
}
