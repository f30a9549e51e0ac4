/*
 * Holds a RelativeLayout root with one image view and one text view, all passed in by the caller.
 * layoutVariant is only stored, and getRoot returns rootLayout whatever its value.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.support.ImageView;

public final class ImageTextCellBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final RelativeLayout rootLayout;

    /**
     * The com.lanvalio.support ImageView, not android.widget.ImageView.
     */
    public final ImageView imageView;

    public final TextView textView;

    public ImageTextCellBinding(RelativeLayout rootView, ImageView imageView, TextView textView,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
