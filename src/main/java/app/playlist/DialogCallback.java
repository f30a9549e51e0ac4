/*
 * Handles the yes/no answer of a confirmation dialog for the video player, with the behaviour
 * chosen by the kind number given at construction. Kind 0 hands the answer to the activity's
 * static finishAfterConfirm. Any other kind clears the activity's exitPending flag, then shares
 * the clip with the activity's event on yes or closes the activity on no.
 */
package app.playlist;

import app.billing.Moment;
import app.core.BooleanCallback;
import com.lanvalio.video.VideoPlayerActivity;

public final class DialogCallback implements BooleanCallback {
    public final int kind;
    public final VideoPlayerActivity activity;
    public final Moment clip;

    public DialogCallback(VideoPlayerActivity activity, Moment clip, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.clip = clip;
    }

    @Override
    public void onResult(Boolean confirm) {
        Moment clip = this.clip;
        switch (this.kind) {
            case 0:
                VideoPlayerActivity.finishAfterConfirm(this.activity, clip, confirm);
                return;
            default:
                this.activity.exitPending = false;
                // The Boolean is unboxed here, so the caller must pass a non-null answer.
                if (confirm) {
                    this.activity.shareVideoClip(clip, this.activity.event);
                } else {
                    this.activity.finish();
                }
                return;
        }
    }
}
