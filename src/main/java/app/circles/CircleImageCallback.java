/*
 * Routes image load and upload callbacks to the circle edit activity. onSuccess saves the circle's
 * changes and onFailure shows the error, and both take the same action whatever the mode.
 * onImageLoaded puts the loaded bitmap into the title view, and onImageCleared does nothing.
 */
package app.circles;

import android.graphics.Bitmap;

import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.support.ImageView;

import app.onboarding.LoadCallback;
import app.core.ImageCallback;

public final class CircleImageCallback implements LoadCallback, ImageCallback {
    public final int mode;
    public final CircleEditActivity activity;

    public CircleImageCallback(CircleEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        int mode = this.mode;
        CircleEditActivity circleEditActivity = this.activity;
        // Both branches are identical, so the mode, for example 2 when CircleResponseHandler
        // installs this callback after a circle is created, does not change the outcome.
        switch (mode) {
            case 0:
                circleEditActivity.saveChanges();
                return;
            default:
                circleEditActivity.saveChanges();
                return;
        }
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        // The title view is cast to the app's ImageView, and the bitmap is shown with CENTER_CROP
        // so it fills the view with its aspect ratio kept and any overflow cropped.
        CircleEditActivity circleEditActivity = this.activity;
        ((ImageView) circleEditActivity.views.titleView).setImageBitmap(bitmap);
        ((ImageView) circleEditActivity.views.titleView).setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void onImageCleared() {
    }

    @Override
    public final void onFailure(Exception exception) {
        int mode = this.mode;
        CircleEditActivity circleEditActivity = this.activity;
        // As in onSuccess, every mode reports the exception through showError.
        switch (mode) {
            case 0:
                circleEditActivity.showError(exception);
                return;
            default:
                circleEditActivity.showError(exception);
                return;
        }
    }
}
