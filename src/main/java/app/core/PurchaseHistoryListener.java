/*
 * Handles the purchase history request for PurchaseHistoryActivity, and either outcome hides the
 * progress bar. An error shows its text in the message view. A response stores its
 * purchaseHistoryEntries array on the activity, then shows the message view if the array is empty,
 * or otherwise the list with a new adapter.
 */
package app.core;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.common.PurchaseHistoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseHistoryListener implements Response.Listener, Response.ErrorListener {
    public final PurchaseHistoryActivity activity;

    public PurchaseHistoryListener(PurchaseHistoryActivity purchaseHistoryActivity) {
        this.activity = purchaseHistoryActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        purchaseHistoryActivity.getBinding().messageText.setText(volleyError.toString());
        // 0 is View.VISIBLE and 8 is View.GONE.
        purchaseHistoryActivity.getBinding().messageText.setVisibility(0);
        ((ProgressBar) purchaseHistoryActivity.getBinding().progressBar).setVisibility(8);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        JSONObject it = (JSONObject) obj;
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        ((ProgressBar) purchaseHistoryActivity.getBinding().progressBar).setVisibility(8);
        Object entries = it.opt("purchaseHistoryEntries");
        // A missing or non-array purchaseHistoryEntries keeps the activity's current purchases
        // array.
        JSONArray array = entries instanceof JSONArray ? (JSONArray) entries : null;
        if (array == null) {
            array = purchaseHistoryActivity.purchases;
        }
        purchaseHistoryActivity.purchases = array;
        if (array.length() == 0) {
            // The message text is not set here, so whatever it already holds is shown.
            purchaseHistoryActivity.getBinding().messageText.setVisibility(0);
            return;
        }
        ((RecyclerView) purchaseHistoryActivity.getBinding().purchaseList).setVisibility(0);
        ((RecyclerView) purchaseHistoryActivity.getBinding().purchaseList).setAdapter(new PurchaseHistoryAdapter(purchaseHistoryActivity, purchaseHistoryActivity));
    }
}
