/*
 * Receives the image picked for the photo step and switches the step between its edit and select
 * children.
 */
package app.onboarding;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.CallbackDispatcher;
import app.core.ImageCallback;

import com.lanvalio.profile.PhotoFragment;

public final class PhotoSelectCallback implements ImageCallback {
    public final PhotoFragment fragment;

    public PhotoSelectCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bm) {
        // The child is swapped only when another one is current, so a second image reuses the
        // existing edit fragment.
        if (!fragment.currentChild.getTag().equals("editFragment")) {
            fragment.currentChild = fragment.showChildFragment("editFragment");
        }
        ((PhotoEditFragment) this.fragment.currentChild).setLoading(true);
        PhotoEditFragment editFragment = (PhotoEditFragment) this.fragment.currentChild;
        // The bitmap is also stored on the fragment because a freshly shown child may not have
        // created its view yet; its onCreateView then displays it.
        editFragment.bitmap = bm;
        AppCompatImageView photoView = editFragment.photoView;
        if (photoView != null) {
            photoView.setImageBitmap(bm);
        }
        fragment.uploader.callback = new CallbackDispatcher(this, 0);
    }

    @Override
    public void onImageCleared() {
        fragment.uploader.callback = null;
        fragment.setAvatarUrl(null);
        if (!fragment.currentChild.getTag().equals("selectFragment")) {
            fragment.currentChild = fragment.showChildFragment("selectFragment");
        }
    }
}
