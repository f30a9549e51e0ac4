/*
 * Share option that always shares the shareable's video clip. startShare downloads the clip into
 * internal storage through a VideoDownloadTask, which is kept on the activity as its
 * permissionHandler, with an UploadCallback that receives this target. cleanup deletes the temp
 * file, if one is set, and finishes the host.
 */
package share;

import com.lanvalio.android.R;
import com.lanvalio.share.ShareOptionsActivity;

import java.io.File;

import app.upload.UploadCallback;
import app.core.VideoDownloadTask;

public final class InstagramShareTarget extends ShareOption {
    public final ShareOptionsActivity activity;
    public File tempFile;

    public InstagramShareTarget(ShareOptionsActivity activity, ShareCellType type, String label) {
        super(activity, type, label, R.drawable.icon_instagram, R.drawable.back_instagram, R.drawable.back_left_instagram, R.color.white);
        this.activity = activity;
    }

    @Override
    public final void startShare() {
        ShareOptionsActivity activity = this.activity;
        // There is no link fallback here, so this option requires shareable.videoClip to be
        // non-null; downloadURL is used in preference to videoURL.
        String downloadUrl = (String) activity.shareable.videoClip.get("downloadURL");
        String url = downloadUrl == null ? (String) activity.shareable.videoClip.get("videoURL") : downloadUrl;
        String title = this.activity.buildEventLabel();
        String key = (String) this.activity.shareable.videoClip.get("key");
        ShareOptionsActivity activity1 = this.activity;
        int i = ShareOptionsActivity.NONE;
        UploadCallback callback = new UploadCallback(this, 29);
        VideoDownloadTask task = new VideoDownloadTask(activity1, url, key, title, 1, callback);
        activity.permissionHandler = task;
        task.useInternalStorage = true;
        task.startDownload();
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
