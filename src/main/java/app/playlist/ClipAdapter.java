/*
 * Feeds a RecyclerView with one cell per clip of the controller's current clip source. It reads
 * the list from the controller on every count and bind instead of keeping its own copy. Each cell
 * shows the clip name and an orange frame when its position equals the controller's selected
 * index. Its thumbnail is loaded by Glide from the clip's local file when it has one, otherwise
 * from its thumbnail URI.
 */
package app.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import requests.ImageRequestOptions;
import com.bumptech.glide.Glide;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;

import java.io.File;

public final class ClipAdapter extends RecyclerView.Adapter {
    public final VideoController controller;

    public ClipAdapter(VideoController videoController) {
        this.controller = videoController;
    }

    @Override
    public int getItemCount() {
        ClipSource currentSource = controller.currentSource;
        // A null source yields zero items, so the list stays empty until the controller has a
        // source.
        return currentSource != null ? currentSource.getClips().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) controller.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return new ItemViewHolder(inflater.inflate(R.layout.cell_video_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoController controller = this.controller;
        // The cast assumes every element of the source's clip list is a RecordingSource; position
        // is bounded by getItemCount over the same source.
        RecordingSource clip = (RecordingSource) controller.currentSource.getClips().get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        clip.getKey();
        itemHolder.label.setText(clip.getName());
        // Resource id 0 clears the background, so only the row at the selected index keeps the
        // orange frame when rows are rebound.
        itemHolder.holder.setBackgroundResource(position == controller.selectedIndex ? R.drawable.rounded_rect_frame_orange : 0);
        File file = clip.getFile();
        ImageView thumb = itemHolder.thumb;
        // A local file takes priority over the remote thumbnail URI.
        if (file != null) {
            Glide.with(controller.getContext()).load(file).apply(ImageRequestOptions.defaultOptions()).into(thumb);
        } else {
            Glide.with(controller.getContext()).load(clip.getThumbnailUri()).apply(ImageRequestOptions.defaultOptions()).into(thumb);
        }
        holder.itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(20, this, holder));
    }
}
