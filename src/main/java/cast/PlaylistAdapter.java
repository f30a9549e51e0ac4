/*
 * Renders the cast queue held by the activity as a list of cells, one per entry of
 * activity.queueItems. A null entry shows the cast loading text, no image and no highlight. A
 * loaded item shows its metadata subtitle and artwork, and gets the accent background when its
 * item ID equals activity.currentItemId. The click listener and RemoteQueueCallback change that ID
 * and call notifyDataSetChanged, which runs binding here again.
 */
package cast;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;
import com.lanvalio.android.R;
import com.lanvalio.cast.CastPlaylistActivity;
import com.lanvalio.support.ImageView;

import app.binding.ListCellBinding;

import ha.t_2;

import java.util.List;

import u8.l_2;

import v8.s_2;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    public final CastPlaylistActivity activity;

    public PlaylistAdapter(CastPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count follows the activity's list, including its null entries.
        return activity.queueItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        l_2.y(holder, "holder");
        if (holder instanceof PlaylistItemViewHolder) {
            PlaylistItemViewHolder item = (PlaylistItemViewHolder) holder;
            // The entry at the position must be a MediaQueueItem or null.
            Object obj = this.activity.queueItems.get(position);
            MediaQueueItem item2 = (MediaQueueItem) obj;
            if (item2 == null) {
                TextView textView = (TextView) item.binding.secondaryView;
                textView.setText(this.activity.getString(R.string.cast_expanded_controller_loading));
                ImageView networkImageView = (ImageView) item.binding.primaryView;
                networkImageView.setImageDrawable(null);
                View layout = item.binding.asLinearLayoutCompat();
                layout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.transparent));
                return;
            }
            MediaInfo mediaInfo = item2.getMedia();
            ((ImageView) item.binding.primaryView).loadImage(null, null);
            // The highlight is applied here as well, so items without metadata or artwork still
            // show whether they are current.
            item.binding.asLinearLayoutCompat().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.activity, item2.getItemId() == this.activity.currentItemId ? R.color.colorAccent20 : R.color.transparent));
            if (mediaInfo != null) {
                MediaMetadata metadata = mediaInfo.getMetadata();
                if (metadata != null) {
                    TextView textView2 = (TextView) item.binding.secondaryView;
                    // The subtitle, not the title, goes into the text view; for queues built by
                    // CastHelper.loadQueue both hold the same text.
                    textView2.setText(metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE"));
                    List images = metadata.getImages();
                    l_2.x(images, "getImages(...)");
                    WebImage webImage = (WebImage) s_2.r1(images);
                    // When no image is returned, the image view keeps the null load made above.
                    if (webImage != null) {
                        ImageView networkImageView2 = (ImageView) item.binding.primaryView;
                        Uri uri = webImage.getUrl();
                        networkImageView2.loadImage(uri.toString(), this.activity.storage);
                        View layout2 = item.binding.asLinearLayoutCompat();
                        int color = item2.getItemId() == this.activity.currentItemId ? R.color.colorAccent20 : R.color.transparent;
                        layout2.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.activity, color));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        l_2.y(parent, "parent");
        LayoutInflater factory = this.activity.getLayoutInflater();
        // Inflated with no parent, so the layout parameters of the XML root are not applied here.
        View inflate = factory.inflate(R.layout.cell_playlist_item, null, false);
        // id tracks the view being looked up, so the exception below names whichever of the two
        // was missing.
        int id = R.id.image_view;
        ImageView imageView = (ImageView) t_2.L(R.id.image_view, inflate);
        if (imageView != null) {
            id = R.id.title_view;
            TextView title = (TextView) t_2.L(R.id.title_view, inflate);
            if (title != null) {
                // Both views were found, so the holder is built and wired to its click listener.
                ListCellBinding listCellBinding = new ListCellBinding((LinearLayoutCompat) inflate, imageView, title, 10);
                return new PlaylistItemViewHolder(this, listCellBinding);
            }
        }
        String resName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
