/*
 * Looks up the row's time label, thumbnail and progress bar once, when the holder is created, so
 * binding reuses them without searching the view tree.
 */
package app.media2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import u8.Intrinsics;

public final class UploadCellHolder extends RecyclerView.ViewHolder {

    public final TextView timeLabel;
    public final AppCompatImageView thumbnail;
    public final ProgressBar progressBar;

    public UploadCellHolder(View itemView) {
        super(itemView);
        // Each id must exist in the inflated layout with the cast type; a missing view fails the
        // non-null check and a wrong type fails the cast.
        View view = itemView.findViewById(R.id.time_label);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        timeLabel = (TextView) view;
        view = itemView.findViewById(R.id.thumbnail);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        thumbnail = (AppCompatImageView) view;
        view = itemView.findViewById(R.id.progress);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        progressBar = (ProgressBar) view;
    }
}
