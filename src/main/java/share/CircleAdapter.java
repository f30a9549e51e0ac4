/*
 * Supplies the rows of a horizontal list of circle cells from the circles JSON array. Each row
 * inflates a cell and wraps it in a CircleViewHolder. Binding hands the row's JSON object both to
 * the cell, which displays it, and to the holder, whose click listener acts on it.
 */
package share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;
import com.lanvalio.share.ShareCircleCell;
import com.lanvalio.share.ShareOptionsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CircleAdapter extends RecyclerView.Adapter {
    public final ShareOptionsActivity activity;
    public JSONArray circles = new JSONArray();

    public CircleAdapter(ShareOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        JSONArray jSONArray = this.circles;
        // A null array counts as empty, so the list shows no rows instead of failing.
        return jSONArray != null ? jSONArray.length() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // optJSONObject yields null when the entry is missing or is not an object, and that null
        // is passed to the cell and to the holder unchanged.
        JSONObject jSONObject = this.circles.optJSONObject(i);
        CircleViewHolder viewHolder = (CircleViewHolder) holder;
        ((ShareCircleCell) viewHolder.itemView).setCircle(jSONObject);
        viewHolder.circle = jSONObject;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.activity;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View view = layoutInflater.inflate(R.layout.cell_share_circle, viewGroup, false);
        return new CircleViewHolder(this.activity, view);
    }
}
