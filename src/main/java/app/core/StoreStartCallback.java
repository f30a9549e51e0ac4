/*
 * Loads store details for each of an event's products once the billing client is ready. Products
 * come from the event's "products" map; each is wrapped in a Product, and one async SKU query per
 * product goes to the store. Each answer reaches its own ItemAddedListener, so products are added
 * to the dialog one by one as their details arrive. Both the empty case and a store failure hide
 * the dialog's progress bar.
 */
package app.core;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import app.billing.BillingCallback;
import app.billing.Product;
import app.dispatch.MultiCallback;

/**
 * Runs when the purchase sheet's store has started: each product of the event (its "products"
 * map, product id to details) has its store details fetched and is then added to the sheet by
 * ItemAddedListener.
 */
public final class StoreStartCallback implements BillingCallback {
    /**
     * The purchase dialog this callback fills; it supplies the event, the progress bar and the
     * listeners' target.
     */
    public final PurchaseDialog dialog;

    public StoreStartCallback(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReady(BillingClient billingClient) {
        Object field = this.dialog.event.getField("products");
        // A products field that is missing or not a map is treated as no products.
        Map products = field instanceof Map ? (Map) field : null;
        // With nothing to sell the spinner is hidden, as no product will arrive to hide it.
        if (products == null || products.isEmpty()) {
            // 8 is View.GONE, which hides the spinner and frees its space.
            this.dialog.progressBar.setVisibility(8);
            return;
        }
        for (Object key : products.keySet()) {
            Object details = products.get(key);
            // Entries whose details are not a map are skipped, so one malformed product does not
            // stop the rest.
            if (!(details instanceof Map)) {
                continue;
            }
            // The map key becomes the product id, and the details map is copied into a JSONObject
            // for Product.
            Product product = new Product((String) key, new JSONObject((Map) details));
            ArrayList<String> skuList = new ArrayList<>();
            // Each query carries a list with just this product's store id, so every product gets
            // its own answer.
            skuList.add((String) product.getDetail("googleProductId"));
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            // MultiCallback's SKU-details branch reads no tag; it stores the details on the product
            // and hands it to the listener.
            billingClient.querySkuDetailsAsync(params, new MultiCallback(product, 0, BillingClient.SkuType.INAPP, new ItemAddedListener(this.dialog, product)));
        }
    }

    /**
     * A store that failed to start leaves the sheet empty; the spinner is hidden so it does not
     * appear to wait forever.
     */
    @Override
    public final void onError(Error error) {
        Log.e("Quillbay", "Store start failed", error);
        // The spinner is hidden here as well, so a failed start leaves no endless wait.
        this.dialog.progressBar.setVisibility(8);
    }
}
