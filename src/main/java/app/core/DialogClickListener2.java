/*
 * Handles a dialog button press by casting target to the class that type selects. For a download
 * task it asks for write storage permission under the task's own request code. For the two share
 * callbacks it ends their activity with RESULT_CANCELED. Target and type must agree, or the cast
 * throws ClassCastException.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import share.TwitterAuthCallback;
import share.UserProfileCallback;

/** Dialog button listener shared by several screens. */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object target;
    /** 0 = VideoDownloadTask, 1 = TwitterAuthCallback, other = UserProfileCallback */
    public final int type;

    public DialogClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                VideoDownloadTask task = (VideoDownloadTask) target;
                // Request external storage permission
                ActivityCompat.requestPermissions(task.activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, task.requestCode);
                break;
            case 1:
                TwitterAuthCallback callback = (TwitterAuthCallback)target;
                // The result is set before finish so the screen that started this activity
                // receives a cancel.
                callback.activity.setResult(Activity.RESULT_CANCELED);
                callback.activity.finish();
                break;
            // Any type other than 0 or 1 lands here, so the target must then be a
            // UserProfileCallback.
            default:
                UserProfileCallback profileCallback = (UserProfileCallback)target;
                profileCallback.activity.setResult(Activity.RESULT_CANCELED);
                profileCallback.activity.finish();
                break;
        }
    }
}
