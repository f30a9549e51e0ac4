/*
 * Binds the activity's pendingItems to upload rows that show each clip's start time and thumbnail.
 * The count and each item are read from the activity's list at bind time, and rows are inflated
 * from cell_upload_live into UploadCellHolder.
 */
package app.media2;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import java.util.Date;

import u8.Intrinsics;

public final class UploadAdapter extends RecyclerView.Adapter {

    public final VideoRecordActivity activity;
    public UploadAdapter(VideoRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.pendingItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UploadCellHolder cell = (UploadCellHolder)holder;
        Intrinsics.checkNotNullParameter(cell, "holder");
        VideoRecordActivity activity = this.activity;
        MomentClip item = (MomentClip) activity.pendingItems.get(position);
        Object startTime = item.moment.getField("startTime");
        // A missing or non-Long startTime shows ?, and the grace check below then counts from 0.
        Long time = startTime instanceof Long ? (Long) startTime : null;
        String textTime = "?";
        if (time != null) {
            // Formatted with the device's 12- or 24-hour time setting.
            textTime = DateFormat.getTimeFormat(activity).format(new Date(time));
        }
        cell.timeLabel.setText(textTime);
        Object thumbnailUrl = item.document != null ? item.document.getField("thumbnailURL") : null;
        String thumbnailUrlText = thumbnailUrl instanceof String ? (String) thumbnailUrl : null;
        Object sizes = item.document != null ? item.document.getField("thumbnailSizes") : null;
        String url = util.Thumbnails.sizedUrl(200, thumbnailUrlText, sizes instanceof String ? (String) sizes : null);
        ProgressBar progress = cell.progressBar;
        AppCompatImageView thumbnail = cell.thumbnail;
        // Clears any earlier load into this recycled view so an old image cannot land on the new
        // item.
        com.bumptech.glide.Glide.with(activity).clear(thumbnail);
        if (url != null) {
            com.bumptech.glide.Glide.with(activity).load(url).into(thumbnail);
            progress.setVisibility(View.GONE);
        } else if ((time != null ? time : 0L) + activity.uploadGraceMs < System.currentTimeMillis()) {
			thumbnail.setImageResource(R.drawable.failed_upload);
            progress.setVisibility(View.GONE);
        } else {
            thumbnail.setImageDrawable(null);
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.cell_upload_live, parent, false);
		Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new UploadCellHolder(view);
    }
}
