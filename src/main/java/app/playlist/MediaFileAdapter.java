/*
 * Feeds a RecyclerView with one cell per moment in the controller's current reel, using the
 * filtered moment list for both counting and binding. Each cell is labelled by its one-based
 * position through the view_n string and framed when its position matches the controller's
 * selected index. It also shows a Glide-loaded thumbnail and gets a click listener built from this
 * adapter, the moment and the holder.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.CachedMoment;
import app.billing.Moment;
import requests.ImageRequestOptions;
import cast.PlaylistClickListener;
import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;

public final class MediaFileAdapter extends RecyclerView.Adapter {
    public final VideoController controller;

    public MediaFileAdapter(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public int getItemCount() {
        CachedMoment momentLoader = controller.currentReel;

        // No reel means zero items.
        return momentLoader != null ? momentLoader.filteredMoments().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return new ItemViewHolder(inflater.inflate(R.layout.cell_video_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoController controller = this.controller;
        Moment clip = (Moment) controller.currentReel.filteredMoments().get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        clip.getKey();
        // The [n] placeholder is replaced with position + 1, so the cell at position 0 is labelled
        // with 1.
        String label = controller.getString(R.string.view_n).replace("[n]", Integer.toString(position + 1));
        itemHolder.label.setText(label);
        itemHolder.holder.setBackgroundResource(position == controller.selectedIndex ? R.drawable.rounded_rect_frame_orange : 0);
        // The cast assumes thumbnailURL holds a String or null; any other type throws
        // ClassCastException here.
        String thumbnailUrl = (String) clip.getField("thumbnailURL");
        Glide.with(controller.getContext()).load(thumbnailUrl).apply(ImageRequestOptions.defaultOptions()).into(itemHolder.thumb);
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, 2, clip, holder));
    }
}
