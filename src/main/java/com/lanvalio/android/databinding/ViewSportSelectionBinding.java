/*
 * Holds the views of the sport chip: a rounded container, a background, a text label and a logo
 * image under a RelativeLayout root. bind fetches them in the order rounded_view, background,
 * label, sportLogoView. Each failed lookup breaks out of the labelled block with id still set, so
 * the NullPointerException names exactly the first absent child. Only a complete set reaches the
 * constructor, so every field of a built instance is non-null.
 */
package com.lanvalio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

/**
 * Binds the sport chip of SportSelectionView (R.layout.view_sport_selection).
 */
public final class ViewSportSelectionBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final RoundedRelativeLayout roundedView;

    public final View background;

    public final TextView label;

    public final ImageView sportLogoView;

    public ViewSportSelectionBinding(RelativeLayout rootView, RoundedRelativeLayout roundedView,
            View background, TextView label, ImageView sportLogoView) {
        this.rootView = rootView;
        this.roundedView = roundedView;
        this.background = background;
        this.label = label;
        this.sportLogoView = sportLogoView;
    }

    public static ViewSportSelectionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rounded_view;
            // Lookup order decides which ID is reported: if both rounded_view and label are
            // missing, only rounded_view is named.
            RoundedRelativeLayout roundedView = (RoundedRelativeLayout) ViewFinder.findChildView(id, rootView);
            if (roundedView == null) {
                break missingId;
            }

            id = R.id.background;
            // Plain View: the background's concrete class is not checked.
            View background = ViewFinder.findChildView(id, rootView);
            if (background == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = (TextView) ViewFinder.findChildView(id, rootView);
            if (label == null) {
                break missingId;
            }

            id = R.id.sportLogoView;
            ImageView sportLogoView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (sportLogoView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here and throws ClassCastException if the
            // layout's top view has another type.
            return new ViewSportSelectionBinding((RelativeLayout) rootView, roundedView, background,
                    label, sportLogoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
