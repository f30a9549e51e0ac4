/*
 * Routes the two buttons of the photo select screen to the photo step's uploader: kind 0 calls
 * takePhoto and any other kind calls pickFromGallery.
 */
package app.onboarding;

import android.view.View;

import app.core.PhotoUploader;

public final class PhotoSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final PhotoSelectFragment owner;

    public PhotoSelectClickListener(PhotoSelectFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The click does nothing until a PhotoSelectCallback is assigned to the fragment
                // and its PhotoFragment has an uploader.
                if (owner.callback != null) {
                    PhotoUploader helper = this.owner.callback.fragment.uploader;
                    if (helper != null) {
                        helper.takePhoto();
                    }
                }
                return;
            default:
                if (owner.callback != null) {
                    PhotoUploader helper2 = this.owner.callback.fragment.uploader;
                    if (helper2 != null) {
                        helper2.pickFromGallery();
                    }
                }
                return;
        }
    }
}
