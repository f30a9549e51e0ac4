package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.PlaceCell;
import com.lanvalio.support.RoundedConstraintLayout;

/**
 * Views of the place cell; PlaceCell looks them up itself in onFinishInflate, so there is no
 * bind.
 */
public final class PlaceCellBinding implements ViewBinding {
    public final PlaceCell rootView;

    public final TextView cameraCount;

    public final ImageView cameraCountBack;

    public final RoundedConstraintLayout contentView;

    public final ImageView imageView;

    public final TextView titleView;

    public PlaceCellBinding(PlaceCell rootView, TextView cameraCount, ImageView cameraCountBack,
            RoundedConstraintLayout contentView, ImageView imageView, TextView titleView) {
        this.rootView = rootView;
        this.cameraCount = cameraCount;
        this.cameraCountBack = cameraCountBack;
        this.contentView = contentView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
