/*
 * Adapts a task OnSuccessListener to UploadCallback: when the upload task succeeds, the file
 * document stored at construction, not the task result, is handed on.
 */
package app.billing;

import app.upload.UploadCallback;

import com.google.android.gms.tasks.OnSuccessListener;

import storage.FileDocument;

/**
 * Reports a finished Firebase Storage upload of the file to the callback, if there is one.
 */
public final class UploadSuccessListener implements OnSuccessListener {
    public final FileDocument target;
    public final UploadCallback callback;

    public UploadSuccessListener(FileDocument fileDocument, UploadCallback callback) {
        this.target = fileDocument;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object snapshot) {
        // Read once into a local; a null callback makes success a silent no-op.
        UploadCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(target);
        }
    }
}
