/*
 * Wraps one company member row so its text can be set without repeated lookups. bind requires only
 * the details_text child. A missing child ends in a NullPointerException carrying the resource
 * name, and a root that is not a ConstraintLayout ends in a ClassCastException. The caller
 * supplies an already inflated row; bind never creates views.
 */
package com.lanvalio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds one row of the company members list (R.layout.cell_company_member).
 */
public final class CellCompanyMemberBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView detailsText;

    public CellCompanyMemberBinding(ConstraintLayout rootView, TextView detailsText) {
        this.rootView = rootView;
        this.detailsText = detailsText;
    }

    public static CellCompanyMemberBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.details_text;
            // Searched under the given root only, so the row must contain this ID itself.
            TextView detailsText = (TextView) ViewFinder.findChildView(id, rootView);
            if (detailsText == null) {
                break missingId;
            }

            return new CellCompanyMemberBinding((ConstraintLayout) rootView, detailsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
