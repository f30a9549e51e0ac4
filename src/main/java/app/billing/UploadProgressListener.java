/*
 * Watches one S3 transfer of a local file for an upload document and reports how it ends to an
 * optional UploadCallback. The local file is deleted on each outcome handled here. Those outcomes
 * are onError, a FAILED state, which also cancels the transfer through the TransferUtility in the
 * document's config, and COMPLETED, which reports success. Progress updates and all other states
 * are ignored, and a null callback only skips the reporting.
 */
package app.billing;

import app.upload.UploadCallback;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import storage.FileDocument;

import java.io.File;

import transfer.Config;

public final class UploadProgressListener implements TransferListener {
    public final FileDocument upload;
    public final File file;
    public final TransferObserver observer;
    public final UploadCallback callback;

    public UploadProgressListener(FileDocument fileDocument, File file, TransferObserver transferObserver, UploadCallback uploadCallback) {
        this.upload = fileDocument;
        this.file = file;
        this.observer = transferObserver;
        this.callback = uploadCallback;
    }

    @Override
    public final void onError(int id, Exception ex) {
        // The failure passed on is a new exception with a fixed message; ex itself is not
        // forwarded.
        file.delete();
        UploadCallback callback = this.callback;
        if (callback != null) {
            Exception exception = new Exception("S3 Upload failed");
            callback.onFailure(upload, exception);
        }
    }

    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public final void onStateChanged(int id, TransferState state) {
        TransferState failed = TransferState.FAILED;
        UploadCallback callback = this.callback;
        File file = this.file;
        FileDocument upload = this.upload;
        if (state == failed) {
            file.delete();
            ((TransferUtility) ((Config) upload.config).transferUtility).cancel(observer.getId());
            if (callback != null) {
                callback.onFailure(upload, new Exception("S3 Upload failed"));
            }
        }
        if (state == TransferState.COMPLETED) {
            file.delete();
            if (callback != null) {
                callback.onSuccess(upload);
            }
        }
    }
}
