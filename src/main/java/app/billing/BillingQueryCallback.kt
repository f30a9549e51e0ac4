/*
 * Once the billing connection reports ready, this callback starts an asynchronous in-app SKU
 * details query for one product and hands the results to a SkuDetailsListener. That listener is
 * built from the same store, holder, activity and purchase listener. A connection error is wrapped
 * and passed to the purchase listener's onFailure.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams

class BillingQueryCallback(
    private val productStore: Product2,
    private val billingHolder: BillingStore,
    private val activity: Activity,
    private val callback: PurchaseListener,
) : BillingCallback {
    override fun onReady(billingClient: BillingClient) {
        // The list holds exactly one id, read from the store's googleProductId detail.
        // productStore must also be a Product, or the cast throws.
        val skuList = ArrayList<String>().apply { add((productStore as Product).getDetail("googleProductId") as String) }

        val params = SkuDetailsParams.newBuilder()

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // Perform the network request to retrieve the items.
        billingHolder.billingClient?.querySkuDetailsAsync(
            params.build(),
            SkuDetailsListener(billingHolder, activity, productStore, callback)
        )
    }

    override fun onError(e: Error) {
        callback.onFailure(Error("Store not ready", e))
    }
}
