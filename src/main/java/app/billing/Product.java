/*
 * Pairs a store product id with its JSON details. skuDetails stays null until SkuDetailsListener
 * stores the store's answer.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

/**
 * A product with its details ("name", "description", "thumbnailURL", "googleProductId") and, once
 * the store has answered, its SKU details.
 */
public final class Product implements Product2 {
    public final String productId;
    public final JSONObject details;
    /**
     * Written by SkuDetailsListener just before the billing flow is launched.
     */
    public SkuDetails skuDetails;

    public Product(String productId, JSONObject details) {
        this.productId = productId;
        this.details = details;
    }

    /** Null when the detail is missing. */
    public final Object getDetail(String key) {
        return this.details.opt(key);
    }
}
