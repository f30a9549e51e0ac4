/*
 * Holds the views of one highlight browser cell in fields and gives the cell back as the root. The
 * cell passes in views it has already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.event.HighlightBrowserCell;

/**
 * Views of the highlight browser cell; HighlightBrowserCell looks them up itself in
 * onFinishInflate, so there is no bind.
 */
public final class HighlightBrowserBinding implements ViewBinding {
    public final HighlightBrowserCell rootView;

    public final TextView capsule;

    public final ImageView imageView;

    public final ImageButton moreButton;

    public final ConstraintLayout videoPreviewHolder;

    /**
     * Stores each argument as given, with no null or type checks. A null passed here shows up only
     * when some caller reads that field.
     */
    public HighlightBrowserBinding(HighlightBrowserCell rootView, TextView capsule,
            ImageView imageView, ImageButton moreButton, ConstraintLayout videoPreviewHolder) {
        this.rootView = rootView;
        this.capsule = capsule;
        this.imageView = imageView;
        this.moreButton = moreButton;
        this.videoPreviewHolder = videoPreviewHolder;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
