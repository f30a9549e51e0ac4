/*
 * Wraps a PurchaseListener while a stored purchase is settled. Failures are passed straight
 * through to the wrapped listener. On success, changed decides what happens. When true, a new
 * connect-and-query for product starts through BillingQueryCallback with the same activity and
 * listener. When false, the settled message and id are forwarded.
 */
package app.billing;

import android.app.Activity;

/**
 * Settles the purchase stored from an earlier flow before a new one. When the stored purchase was
 * for another product, the new product's purchase starts once it is settled; otherwise the settled
 * purchase is the answer.
 */
public final class PurchaseFlowListener implements PurchaseListener {
    public final boolean changed;
    public final BillingStore store;
    public final Product2 product;
    public final Activity activity;
    public final PurchaseListener listener;

    public PurchaseFlowListener(boolean changed, BillingStore store, Product2 product, Activity activity, PurchaseListener listener) {
        this.changed = changed;
        this.store = store;
        this.product = product;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Error error) {
        this.listener.onFailure(error);
    }

    @Override
    public final void onResult(String message, String purchaseId) {
        // The settled purchase's message and id are discarded here; only the new flow reports
        // back.
        if (this.changed) {
            this.store.connectAndRun(new BillingQueryCallback(this.product, this.store, this.activity, this.listener));
            return;
        }
        this.listener.onResult(message, purchaseId);
    }
}
