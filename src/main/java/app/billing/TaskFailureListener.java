/*
 * Routes a Tasks failure to one of two callback types, picked by kind, and passes on the affected
 * FileDocument and the exception.
 */
package app.billing;

import storage.FileDocument;
import app.upload.UploadCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {

    public final int kind;

    public final FileDocument target;

    public final Object listener;

    public TaskFailureListener(FileDocument fileDocument, Object listener, int kind) {
        this.kind = kind;
        this.target = fileDocument;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Exception exception) {
        // A kind of 0 means listener is an OperationCallback, and any other value means an
        // UploadCallback. A listener of the other type throws ClassCastException here.
        switch (this.kind) {
            case 0:
                // fetcher is cleared before the callback runs, and also when no listener is set.
                this.target.fetcher = null;
                OperationCallback operationCallback = (OperationCallback) this.listener;
                if (operationCallback != null) {
                    operationCallback.onError(this.target, exception);
                    return;
                }
                return;
            default:
                UploadCallback uploadCallback = (UploadCallback) this.listener;
                // With a null listener the failure is dropped silently.
                if (uploadCallback != null) {
                    uploadCallback.onFailure(this.target, exception);
                    return;
                }
                return;
        }
    }
}
