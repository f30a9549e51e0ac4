/*
 * Resumes sharing a list of videos through FeedController.shareNext once a gating step reports
 * back, through either of the two callback interfaces it implements.
 */
package app.event.ui;

import android.widget.Toast;

import app.core.BooleanCallback;
import app.core.DownloadCallback;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.io.File;
import java.util.List;

public final class DownloadThenUploadCallback implements BooleanCallback, DownloadCallback {
    public final FeedController owner;
    public final List files;

    public DownloadThenUploadCallback(FeedController owner, List files) {
        this.owner = owner;
        this.files = files;
    }

    @Override  // app.core.BooleanCallback
    public final void onResult(Boolean result) {
        FeedController controller = this.owner;
        controller.getClass();
        // A false result drops the share, and only true continues to shareNext with the same list.
        if(((boolean)result)) {
            controller.shareNext(this.files);
        }
    }

    @Override  // app.core.DownloadCallback
    public final void onComplete(File file) {
        FeedController controller = this.owner;
        EventActivity activity = controller.activity;
        // Clears the activity's permissionHelper before showing the download toast and continuing
        // the share.
        activity.permissionHelper = null;
        Toast.makeText(activity, R.string.download_complete, Toast.LENGTH_SHORT).show();
        controller.shareNext(this.files);
    }
}
