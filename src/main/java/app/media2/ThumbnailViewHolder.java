/*
 * Holds the time label and thumbnail image of one upload cell, looked up once when the holder is
 * created so that binding does not search the view tree again.
 */
package app.media2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeLabel;
    public final AppCompatImageView thumbnailView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        // A layout that lacks either id fails the null check here instead of later during binding.
        View findViewById = itemView.findViewById(R.id.time_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.timeLabel = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.thumbnailView = (AppCompatImageView) findViewById2;
    }
}
