/*
 * Share option that posts either a video clip or a link through Facebook. When the shareable has a
 * videoClip, it starts a download of the clip into internal storage and passes an UploadCallback
 * that receives this target. When there is no clip but there is a shortUrl, it opens the Facebook
 * SDK share dialog for that link, with a FacebookShareCallback registered on a new callbackManager
 * kept on the activity. cleanup removes the temp file and finishes the host.
 */
package share;

import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanvalio.android.R;
import com.lanvalio.share.ShareOptionsActivity;

import java.io.File;
import java.util.Map;

import app.upload.UploadCallback;
import app.core.VideoDownloadTask;

public final class FacebookShareTarget extends ShareOption {
    public final ShareOptionsActivity activity;
    /**
     * File that both cleanup and FacebookShareCallback.onError delete and then reset to null.
     */
    public File tempFile;

    public FacebookShareTarget(ShareOptionsActivity activity, ShareCellType type, String label) {
        super(activity, type, label, R.drawable.icon_facebook, R.drawable.back_facebook, R.drawable.back_left_facebook, R.color.white);
        this.activity = activity;
    }

    @Override
    public final void startShare() {
        ShareOptionsActivity activity = this.activity;
        Map map = activity.shareable.videoClip;
        if (map != null) {
            String downloadUrl = (String) map.get("downloadURL");
            // downloadURL is preferred, and videoURL is read only when downloadURL is absent; a
            // clip map holding only videoURL downloads from that address.
            String url = downloadUrl == null ? (String) this.activity.shareable.videoClip.get("videoURL") : downloadUrl;
            String title = this.activity.buildEventLabel();
            String key = (String) this.activity.shareable.videoClip.get("key");
            ShareOptionsActivity activity1 = this.activity;
            int i = ShareOptionsActivity.NONE;
            UploadCallback callback = new UploadCallback(this, 28);
            VideoDownloadTask task = new VideoDownloadTask(activity1, url, key, title, 1, callback);
            activity.permissionHandler = task;
            task.useInternalStorage = true;
            task.startDownload();
        } else if (activity.shareable.shortUrl != null) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(activity.shareable.shortUrl)).build();
            // A fresh callbackManager is stored on the activity before the callback is registered
            // on it.
            activity.callbackManager = CallbackManager.Factory.create();
            FacebookDialogBase dialog = new ShareDialog(activity);
            dialog.registerCallback(activity.callbackManager, new FacebookShareCallback(this));
            dialog.show(content);
        }
    }

    @Override
    public final void cleanup() {
        File file = this.tempFile;
        if (file != null) {
            file.delete();
        }
        this.tempFile = null;
        host.finish();
    }
}
