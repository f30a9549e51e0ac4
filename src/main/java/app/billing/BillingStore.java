/*
 * Runs in-app purchases through Play Billing and reports each outcome to a PurchaseListener.
 * purchase() first replays any purchase record left in preferences for the current appUsername;
 * without one it connects and hands off to BillingQueryCallback. Play then calls
 * onPurchasesUpdated, which turns the first purchase into a JSON record, stores it and starts
 * consumption through ConsumeCallback. connectAndRun and withConnectedClient gate every client
 * call on ready, connected and a non-null billingClient. Only one request may be pending at a
 * time, held in pendingRequest until the update arrives.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.d_2;
import app.callback.MapBuilder;
import app.social.DispatchCallback;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.ViewFinder;

public final class BillingStore implements PurchaseSource, PurchasesUpdatedListener {
    public BillingClient billingClient;
    /**
     * Must be true, together with ready and a non-null billingClient, before withConnectedClient
     * hands out the client; while it is false connectAndRun starts a connection instead.
     */
    public boolean connected;
    public final Context context;
    public String userId;
    public String appUsername;
    /**
     * The single in-flight purchase: its b field is read as the product and its c field as the
     * PurchaseListener; null means nothing is awaiting onPurchasesUpdated.
     */
    public d_2 pendingRequest;
    /**
     * Gates purchase, connectAndRun and withConnectedClient; while false each of them fails at
     * once with "Store not ready".
     */
    public boolean ready;

    public BillingStore(final Context context) {
        this.context = context;
    }


    /**
     * Drops the pending request and deletes the stored record for the current appUsername, so the
     * next purchase() starts a fresh query instead of replaying it.
     */
    public final void clearPending() {
        this.pendingRequest = null;
        ViewFinder.getPreferences(this.context).edit().remove("Purchase_" + this.appUsername).commit();
    }

    /**
     * Returns null when appUsername is unset, when nothing is stored under "Purchase_" plus that
     * name, or when the stored text is not JSON.
     */
    public final JSONObject loadStoredPurchase() {
        if (this.appUsername == null) {
            return null;
        }
        String prefString = ViewFinder.getPreferences(this.context).getString("Purchase_" + this.appUsername, null);
        if (prefString == null) {
            return null;
        }
        JSONObject purchase = null;
        try {
            purchase = new JSONObject(prefString);
        } catch (Exception e) {
            // A stored value that is not valid JSON counts as no stored purchase
        }
        if (purchase == null) {
            return null;
        }
        return purchase;
    }

    public final void purchase(Product2 product, Activity activity, PurchaseListener listener) {
        // Fails with code -100, not retryable, before the client is touched.
        if (!this.ready) {
            listener.onFailure(new PurchaseError("Store not ready", -100, false));
            return;
        }
        d_2 pendingPurchase = this.pendingRequest;
        // A pending request blocks a new purchase with code -101 whenever u8.l_2.m returns false
        // for its product and this one.
        if (pendingPurchase != null && !u8.l_2.m((Product2) pendingPurchase.b, product)) {
            listener.onFailure(new PurchaseError("Concurrent purchase not supported", -101, false));
            return;
        }
        JSONObject purchase = loadStoredPurchase();
        // A record still in preferences takes priority: it is finished first and the flow listener
        // carries on from there, so no new product query starts here.
        if (purchase != null) {
            // changed is true when u8.l_2.m returns false for the stored lanvalioProductId and the
            // requested productId.
            boolean changed = !u8.l_2.m(purchase.optString("lanvalioProductId"), ((Product) product).productId);
            PurchaseFlowListener flowListener = new PurchaseFlowListener(changed, this, product, activity, listener);
            JSONObject stored = loadStoredPurchase();
            if (stored != null) {
                // A record already marked consumed only needs posting to the server; otherwise it
                // is consumed through the client first.
                if (stored.optBoolean("consumed", false)) {
                    consumePurchase(stored, flowListener);
                } else {
                    connectAndRun(new ConsumeCallback(stored, this, flowListener));
                }
            }
            return;
        }
        // With no leftover record, connect and let BillingQueryCallback run the product query and
        // purchase flow.
        connectAndRun(new BillingQueryCallback(product, this, activity, listener));
    }

    /**
     * Posts the record to "users/<userId>/android-purchases"; PurchaseConsumeListener gets a
     * success along with the same record, and DispatchCallback gets a failure.
     */
    public final void consumePurchase(JSONObject json, PurchaseListener listener) {
        AppState.getServer().post(MapBuilder.concat("users/", userId, "/android-purchases"), json, new PurchaseConsumeListener(this, listener, json), new DispatchCallback(listener, 6));
    }

    /**
     * Calls request.onReady only when the client exists and both ready and connected are true; it
     * never tries to connect.
     */
    public final void withConnectedClient(BillingCallback request) {
        BillingClient billingClient = this.billingClient;
        if (!(billingClient != null && this.ready && this.connected)) {
            request.onError(new Error("Store not ready"));
            return;
        }
        request.onReady(billingClient);
    }

    public final void connectAndRun(BillingCallback request) {
        if (!this.ready) {
            request.onError(new Error("Store not ready"));
            return;
        }
        // When not yet connected, the request is given to a BillingStateListener passed to
        // startConnection rather than run now.
        if (!this.connected) {
            BillingClient billingClient = this.billingClient;

            if (billingClient != null)
                billingClient.startConnection(new BillingStateListener(this, request, 0));
        } else {
            withConnectedClient(request);
        }
    }

    /**
     * Overwrites the single record kept for this appUsername with the JSON text of data.
     */
    public final void savePurchase(JSONObject data) {
        ViewFinder.getPreferences(this.context).edit().putString(MapBuilder.concat("Purchase_", this.appUsername), data.toString()).commit();
    }

    @Override
    public final void onPurchasesUpdated(final BillingResult response, final List purchases) {
        // Updates that arrive with no pending request are logged and dropped.
        if (this.pendingRequest == null) {
            Log.i("Clipstream", "Purchase update for unknown request, ignoring");
            return;
        }
        // Any response code other than 0 fails the pending listener with that code and clears the
        // request.
        if (response.getResponseCode() != 0) {
            d_2 pendingPurchase = this.pendingRequest;
            if (pendingPurchase != null) {
                PurchaseListener listener = (PurchaseListener) pendingPurchase.c;
                if (listener != null) {
                    listener.onFailure(new PurchaseError("Purchase failed", response.getResponseCode(), false));
                }
            }
            this.pendingRequest = null;
            return;
        }
        // A success with a null or empty purchase list still counts as a failure.
        if ((purchases != null ? purchases.size() : 0) == 0) {
            d_2 pendingPurchase = this.pendingRequest;
            if (pendingPurchase != null) {
                PurchaseListener listener = (PurchaseListener) pendingPurchase.c;
                if (listener != null) {
                    listener.onFailure(new PurchaseError("Purchase failed, empty purchase", response.getResponseCode(), false));
                }
            }
            this.pendingRequest = null;
            return;
        }
        // Only the first purchase in the list is recorded.
        Purchase purchase = (Purchase) purchases.get(0);
        JSONObject purchaseData = new JSONObject();
        try {
            // putOpt skips null values, so a missing order id leaves that key out of the record.
            purchaseData.putOpt("googleOrderId", purchase.getOrderId());
            purchaseData.putOpt("googleReceipt", purchase.getPurchaseToken());
            d_2 pendingPurchase = this.pendingRequest;
            purchaseData.putOpt("googleProductId", ((Product) pendingPurchase.b).getDetail("googleProductId"));
            d_2 pendingPurchase2 = this.pendingRequest;
            purchaseData.putOpt("lanvalioProductId", ((Product) pendingPurchase2.b).productId);
            purchaseData.putOpt("applicationUsername", this.appUsername);
            d_2 pendingPurchase3 = this.pendingRequest;
            Product product = (Product) pendingPurchase3.b;
            JSONObject productInfo = new JSONObject();
            // name, description and thumbnailURL each fall back when the detail is absent or not a
            // String: to "Unknown", "No description" and an empty string.
            Object pInfoName = product.getDetail("name");

            String pInfoNameStr;
            if (pInfoName instanceof String) {
                pInfoNameStr = (String) pInfoName;
            } else {
                pInfoNameStr = null;
            }

            if (pInfoNameStr == null) {
                pInfoNameStr = "Unknown";
            }
            productInfo.putOpt("name", pInfoNameStr);

            Object pInfoDesc = product.getDetail("description");

            String pInfoDescStr;
            if (pInfoDesc instanceof String) {
                pInfoDescStr = (String) pInfoDesc;
            } else {
                pInfoDescStr = null;
            }
            if (pInfoDescStr == null) {
                pInfoDescStr = "No description";
            }
            productInfo.putOpt("description", pInfoDescStr);

            Object pInfoThumb = product.getDetail("thumbnailURL");

            String pInfoThumbStr;
            if (pInfoThumb instanceof String) {
                pInfoThumbStr = (String) pInfoThumb;
            } else {
                pInfoThumbStr = null;
            }
            if (pInfoThumbStr == null) {
                pInfoThumbStr = "";
            }
            productInfo.putOpt("thumbnailURL", pInfoThumbStr);

            SkuDetails skuDetails = product.skuDetails;
            // paidPrice is the SKU's price text, or "?" when the product has no SkuDetails or no
            // price.
            String price = null != skuDetails ? skuDetails.getPrice() : null;
            if (price == null) {
                price = "?";
            }
            productInfo.putOpt("paidPrice", price);
            purchaseData.putOpt("productInfo", productInfo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Saved before consuming, so if consumption does not finish, the next purchase() finds
        // this record through loadStoredPurchase and replays it.
        savePurchase(purchaseData);
        // The listener is read out here, before pendingRequest is cleared below.
        d_2 pendingPurchase4 = this.pendingRequest;
        PurchaseListener listener = (PurchaseListener) pendingPurchase4.c;
        connectAndRun(new ConsumeCallback(purchaseData, this, listener));
        this.pendingRequest = null;
    }
}
