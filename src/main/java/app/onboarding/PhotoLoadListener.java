/*
 * Decodes a fetched storage document into the edit fragment's photo view.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.billing.OperationCallback;
import storage.FileDocument;

public final class PhotoLoadListener implements OperationCallback {
    public final PhotoEditFragment fragment;

    public PhotoLoadListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FileDocument doc) {
        // Only the document most recently requested by loadPhoto is applied, so a slower earlier
        // fetch cannot overwrite a newer photo.
        if (this.fragment.loadTask == doc) {
            Bitmap bm = BitmapFactory.decodeByteArray(((FileDocument) this.fragment.loadTask).getData(), 0, ((FileDocument) this.fragment.loadTask).getData().length);
            fragment.photoView.setImageBitmap(bm);
        }
    }

    @Override
    public void onError(FileDocument doc, Exception exception) {
    }
}
