/*
 * On success it sets the store's connected flag, and ready too for kind 1, then passes the request
 * on through withConnectedClient. A disconnect only clears the connected flag.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Follows the billing client's connection for the store. Kind 0 runs a waiting request once
 * connected; kind 1 is the store's start, which also makes the store ready before its request runs.
 * A failed setup reaches the request as an error.
 */
public final class BillingStateListener implements BillingClientStateListener {
    public final BillingStore store;
    public final BillingCallback request;
    public final int kind;

    public BillingStateListener(BillingStore store, BillingCallback request, int kind) {
        this.store = store;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any response code other than 0 fails the request, and connected and ready keep their old
        // values.
        if (result.getResponseCode() != 0) {
            this.request.onError(new Error("Billing setup failed: " + result.getResponseCode()));
            return;
        }
        // Both flags are set before withConnectedClient is called, so that call sees the new
        // state.
        this.store.connected = true;
        if (this.kind == 1) {
            this.store.ready = true;
        }
        this.store.withConnectedClient(this.request);
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // No request is failed or retried here; the flag is the only change.
        this.store.connected = false;
    }
}
