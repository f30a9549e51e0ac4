/*
 * Gives one sport grid cell typed access to its background view, image and label. bind checks bg,
 * imageView and text in that order; the labelled block exits at the first one not found, and id
 * then names it in the thrown NullPointerException. When all three exist, the root is cast to
 * RoundedRelativeLayout and the constructor stores it twice, as rootView and as container. The
 * cell is bound from an already inflated view.
 */
package com.lanvalio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

/**
 * Binds one sport cell of the sport picker grid (R.layout.cell_ob_sport); container is the same
 * object as rootView.
 */
public final class CellObSportBinding implements ViewBinding {
    public final RoundedRelativeLayout rootView;

    public final RoundedRelativeLayout container;

    public final View bg;

    public final ImageView imageView;

    public final TextView text;

    public CellObSportBinding(RoundedRelativeLayout rootView, View bg, ImageView imageView,
            TextView text) {
        this.rootView = rootView;
        this.container = rootView;
        this.bg = bg;
        this.imageView = imageView;
        this.text = text;
    }

    public static CellObSportBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bg;
            // Taken as a plain View, so the background's widget type may change without touching
            // this class.
            View bg = ViewFinder.findChildView(id, rootView);
            if (bg == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewFinder.findChildView(id, rootView);
            if (text == null) {
                break missingId;
            }

            // The cast happens after all three lookups and throws ClassCastException if the root
            // is not a RoundedRelativeLayout.
            return new CellObSportBinding((RoundedRelativeLayout) rootView, bg, imageView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
