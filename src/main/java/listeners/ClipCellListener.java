/*
 * An ImageCallback on the event photo screen. A loaded bitmap goes straight into the poster image,
 * turns off the preference for the remote poster and swaps the empty view for the poster view. A
 * clear empties the image and the local path, then leaves it to updatePoster to choose what shows.
 */
package listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.core.ImageCallback;
import com.lanvalio.event.EventPhotoFragment;

/**
 * Shows the poster the user just took or picked while the uploader sends it; a cleared image
 * brings back the remote (sport) poster or the empty state.
 */
public final class ClipCellListener implements ImageCallback {
    public final EventPhotoFragment fragment;

    public ClipCellListener(EventPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        EventPhotoFragment fragment = this.fragment;
        fragment.preferRemote = false;
        fragment.posterImage.setImageBitmap(bitmap);
        fragment.noPosterView.setVisibility(View.GONE);
        fragment.posterView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onImageCleared() {
        EventPhotoFragment fragment = this.fragment;
        fragment.posterImage.setImageDrawable(null);
        fragment.localPath = null;
        fragment.updatePoster();
    }
}
