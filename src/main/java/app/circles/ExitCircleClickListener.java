/*
 * Confirms leaving or deleting a circle from a dialog. Both modes delete the given path on the
 * server and then close the circle edit screen without waiting for the reply. Mode 0 reports
 * "Circle Exit" through CircleActionResponseListener and sets result 3. Any other mode reports
 * "Circle Delete" and sets result 4. The button index is ignored, so any button wired to this
 * listener runs the action.
 */
package app.circles;

import android.content.DialogInterface;

import com.lanvalio.circles.CircleEditActivity;

public final class ExitCircleClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CircleEditActivity activity;
    public final String path;
    public final String circleKey;
    public final String userId;

    public ExitCircleClickListener(CircleEditActivity activity, String path, String circleKey, String userId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.path = path;
        this.circleKey = circleKey;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String path;
        String circleKey;
        String userId;
        CircleEditActivity circleEditActivity;
        switch (this.mode) {
            case 0:
                path = this.path;
                circleKey = this.circleKey;
                userId = this.userId;
                circleEditActivity = this.activity;

                int instanceCount = CircleEditActivity.instanceCount;
                // Handler mode 8 shows the error, but finish follows at once, so the screen may
                // already be closing when the handler runs.
                circleEditActivity.appState.delete(path, new CircleActionResponseListener(circleEditActivity, circleKey, userId, 3), new CircleResponseHandler(circleEditActivity, 8));
                // Result 3 lets the caller tell an exit apart from a delete, which sets 4.
                circleEditActivity.setResult(3);
                circleEditActivity.finish();
                return;
            default:
                path = this.path;
                circleKey = this.circleKey;
                userId = this.userId;
                circleEditActivity = this.activity;

                int count = CircleEditActivity.instanceCount;
                // Handler mode 9 has no case of its own in CircleResponseHandler, so it takes the
                // default branch there, which shows the error.
                circleEditActivity.appState.delete(path, new CircleActionResponseListener(circleEditActivity, circleKey, userId, 4), new CircleResponseHandler(circleEditActivity, 9));
                circleEditActivity.setResult(4);
                circleEditActivity.finish();
                return;
        }
    }
}
