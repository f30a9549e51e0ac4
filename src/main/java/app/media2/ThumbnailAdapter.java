/*
 * Binds the activity's upload queue to a RecyclerView with one cell per entry. Each cell shows the
 * entry's time in the device's time format and its thumbnail, or a failed-upload image when there
 * is none. Small thumbnails are blurred on Android 12 and later.
 */
package app.media2;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.RenderEffectHelper;
import com.lanvalio.android.R;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {
    public final VideoRecordActivity activity;

    public ThumbnailAdapter(VideoRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's live queue, so any change to it must be followed by an adapter
        // notification.
        return this.activity.uploadQueue.size();
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder viewHolder, int index) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ThumbnailEntry entry = this.activity.uploadQueue.get(index);
        // Follows the user's 12- or 24-hour setting.
        String timeText = DateFormat.getTimeFormat(this.activity).format(new Date(entry.timestampMs));
        viewHolder.timeLabel.setText(timeText);
        AppCompatImageView imageView = viewHolder.thumbnailView;
        Bitmap bitmap = entry.thumbnail;
        if (bitmap != null) {
            // Render effects need API 31; older versions show the bitmap without blur.
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    // Bitmaps 160 pixels wide or narrower get a clamped blur, and wider ones have
                    // any effect cleared, since a recycled view may still carry the blur from an
                    // earlier entry. An exception leaves the effect unchanged.
                    if (bitmap.getWidth() <= 160) {
                        imageView.setRenderEffect(RenderEffectHelper.createBlurEffect(Shader.TileMode.CLAMP));
                    } else {
                        RenderEffectHelper.clearRenderEffect(imageView);
                    }
                } catch (Exception exception) {
                }
            }
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.failed_upload);
        }
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // With attachToRoot false, the RecyclerView attaches the cell itself.
        View view = this.activity.getLayoutInflater().inflate(R.layout.cell_upload, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ThumbnailViewHolder(view);
    }
}
