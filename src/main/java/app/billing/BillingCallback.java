/*
 * onError gets the setup failure from BillingStateListener, and onReady gets the connected client.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;

/**
 * A request that runs once BillingStore has a connected billing client.
 */
public interface BillingCallback {
    void onReady(BillingClient billingClient);

    void onError(Error error);
}
