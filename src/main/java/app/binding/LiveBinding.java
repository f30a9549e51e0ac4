/*
 * Holds the views of one live cell in fields and gives the cell back as the root. The caller
 * supplies views that are already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.event.LiveCell;

/**
 * Views of the live cell; LiveCell looks them up itself in onFinishInflate, so there is no bind.
 */
public final class LiveBinding implements ViewBinding {
    public final LiveCell rootView;

    public final ImageButton buttonShare;

    public final ImageView imageView;

    public final ConstraintLayout videoPreviewHolder;

    /**
     * Stores the arguments unchecked. A caller passing null for one view gets no error here, only
     * when that field is used later.
     */
    public LiveBinding(LiveCell rootView, ImageButton buttonShare, ImageView imageView,
            ConstraintLayout videoPreviewHolder) {
        this.rootView = rootView;
        this.buttonShare = buttonShare;
        this.imageView = imageView;
        this.videoPreviewHolder = videoPreviewHolder;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
