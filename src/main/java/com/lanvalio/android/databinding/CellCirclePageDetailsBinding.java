/*
 * Gives typed access to the details text of a circle page row. bind has a single required child:
 * if details_text is not found under the given root, it throws a NullPointerException naming that
 * resource. Otherwise it casts the root to ConstraintLayout and stores both. The row arrives
 * already inflated, since bind does no inflation of its own.
 */
package com.lanvalio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds the details row of a circle page (R.layout.cell_circle_page_details).
 */
public final class CellCirclePageDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView detailsText;

    public CellCirclePageDetailsBinding(ConstraintLayout rootView, TextView detailsText) {
        this.rootView = rootView;
        this.detailsText = detailsText;
    }

    public static CellCirclePageDetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.details_text;
            TextView detailsText = (TextView) ViewFinder.findChildView(id, rootView);
            if (detailsText == null) {
                break missingId;
            }

            // The cast runs only after the child is found and throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new CellCirclePageDetailsBinding((ConstraintLayout) rootView, detailsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
