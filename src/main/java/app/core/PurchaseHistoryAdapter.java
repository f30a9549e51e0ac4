/*
 * Shows purchase history rows from the activity's purchases JSON array. The item count and each
 * bind read whatever array the activity holds at that moment. Each row takes its name, description
 * and price from the entry's productInfo, a formatted date from its creation timestamp, and a
 * thumbnail loaded with Glide.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import com.lanvalio.common.PurchaseHistoryActivity;

import requests.ImageRequestOptions;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryAdapter extends RecyclerView.Adapter {
    public final PurchaseHistoryActivity activity;
    public final LayoutInflater inflater;

    /**
     * The first activity supplies the data and the second only supplies the inflater's context;
     * the shown caller passes the same activity twice.
     */
    public PurchaseHistoryAdapter(PurchaseHistoryActivity purchaseHistoryActivity, PurchaseHistoryActivity purchaseHistoryActivity2) {
        this.activity = purchaseHistoryActivity;
        LayoutInflater from = LayoutInflater.from(purchaseHistoryActivity2);
        this.inflater = from;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.purchases.length();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object obj;
        PurchaseViewHolder holder = (PurchaseViewHolder) viewHolder;
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        JSONObject json;
        try {
            // An entry that is not a JSON object makes getJSONObject throw, and the exception is
            // rethrown unchecked.
            json = purchaseHistoryActivity.purchases.getJSONObject(position);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JSONObject optJSONObject = json.optJSONObject("productInfo");
        String str = null;
        // Without productInfo, the three text fields are set to null and show as empty.
        String title = optJSONObject != null ? optJSONObject.optString("name") : null;
        holder.titleView.setText(title);
        String descr = optJSONObject != null ? optJSONObject.optString("description") : null;
        holder.descriptionView.setText(descr);
        String price = optJSONObject != null ? optJSONObject.optString("paidPrice") : null;
        holder.priceView.setText(price);
        long optLong = json.optLong("creationDateTimestamp");
        // optLong gives 0 for a missing or non-numeric timestamp, which leaves the date blank; a
        // positive value is read as epoch milliseconds.
        String date = optLong > 0 ? purchaseHistoryActivity.dateFormat.format(new Date(optLong)) : "";
        holder.dateView.setText(date);
        // Only a string thumbnailURL is used; anything else leaves str null, and Glide is asked to
        // load null.
        if (optJSONObject != null && (obj = optJSONObject.opt("thumbnailURL")) instanceof String) {
            str = (String) obj;
        }
        com.bumptech.glide.Glide.with(purchaseHistoryActivity).load(str).apply(ImageRequestOptions.defaultOptions()).into(holder.imageView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.cell_purchase, viewGroup, false);
        return new PurchaseViewHolder(inflate);
    }
}
