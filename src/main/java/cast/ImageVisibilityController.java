/*
 * Cast UI controller that makes the wrapped image view visible on every media status update; the
 * class itself never hides it.
 */
package cast;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public final class ImageVisibilityController extends UIController {
    public final View view;

    public ImageVisibilityController(ImageView view) {
        this.view = (View)view;
    }

    @Override
    public void onMediaStatusUpdated() {
        view.setVisibility(View.VISIBLE);
    }
}
