/*
 * Caches the label, thumbnail and frame views of one inflated clip cell, so adapters can bind data
 * without repeating view lookups. Both clip adapters create it from the cell_video_select layout.
 */
package app.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView thumb;
    public final View holder;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.label = (TextView) itemView.findViewById(R.id.label);
        this.thumb = (ImageView) itemView.findViewById(R.id.clip_thumb);
        // This frame view is the one the adapters give the orange selection background.
        this.holder = itemView.findViewById(R.id.clip_holder);
    }
}
