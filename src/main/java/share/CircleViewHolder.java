/*
 * Holds a circle cell together with the activity and the circle JSON last bound to it, and sends
 * taps on the cell to ShareClickListener's type 0 branch with itself as the data.
 */
package share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.share.ShareOptionsActivity;

import org.json.JSONObject;

public final class CircleViewHolder extends RecyclerView.ViewHolder {
    public final ShareOptionsActivity activity;
    public JSONObject circle;

    public CircleViewHolder(ShareOptionsActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        itemView.setOnClickListener(new ShareClickListener(0, this, activity));
    }
}
