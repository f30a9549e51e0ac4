/*
 * Binds the sport picker overlay: a background view, a rounded container and the grid of sports
 * under a ConstraintLayout root. bind looks up background, sport_container and sports_grid in that
 * order and breaks out at the first one missing. The NullPointerException message then names that
 * ID's resource. When all three are present, the root is cast and every view is stored, so a built
 * instance never holds a null field.
 */
package com.lanvalio.android.databinding;

import android.view.View;
import android.widget.GridLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

/**
 * Binds the full-screen sport picker overlay (R.layout.view_sport_selection_container): a dimmed
 * background and the grid of sports.
 */
public final class ViewSportSelectionContainerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View background;

    public final RoundedRelativeLayout sportContainer;

    public final GridLayout sportsGrid;

    public ViewSportSelectionContainerBinding(ConstraintLayout rootView, View background,
            RoundedRelativeLayout sportContainer, GridLayout sportsGrid) {
        this.rootView = rootView;
        this.background = background;
        this.sportContainer = sportContainer;
        this.sportsGrid = sportsGrid;
    }

    public static ViewSportSelectionContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            // Uses the same background ID as the sport chip; the lookup is scoped to this root, so
            // the two layouts do not clash.
            View background = ViewFinder.findChildView(id, rootView);
            if (background == null) {
                break missingId;
            }

            id = R.id.sport_container;
            RoundedRelativeLayout sportContainer = (RoundedRelativeLayout) ViewFinder.findChildView(id, rootView);
            if (sportContainer == null) {
                break missingId;
            }

            id = R.id.sports_grid;
            // The GridLayout cast throws ClassCastException if sports_grid is some other widget.
            GridLayout sportsGrid = (GridLayout) ViewFinder.findChildView(id, rootView);
            if (sportsGrid == null) {
                break missingId;
            }

            return new ViewSportSelectionContainerBinding((ConstraintLayout) rootView, background,
                    sportContainer, sportsGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
