/*
 * Wraps this row and its three child views in a CellBinding once inflation finishes, looking the
 * children up by ID in a fixed order. If any lookup returns null, it throws a NullPointerException
 * naming that view's resource. A layout that lacks one of these views therefore fails at inflation
 * instead of later.
 */
package com.lanvalio.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.CellBinding;

import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import util.ViewFinder;

public final class CircleSuggestionCell extends RelativeLayout {
    /**
     * Stays null until onFinishInflate has found all three views.
     */
    public CellBinding binding;

    public CircleSuggestionCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Remembers which view was looked up last, for the error message
        int id = R.id.icon_image;
        CircleImageView icon = (CircleImageView) ViewFinder.findChildView(R.id.icon_image, this);
        if (icon != null) {
            // The ID is advanced before each lookup, so a failure reports the view that was being
            // looked up.
            id = R.id.name_text;
            TextView nameText = (TextView) ViewFinder.findChildView(R.id.name_text, this);
            if (nameText != null) {
                id = R.id.sport_text;
                TextView sportText = (TextView) ViewFinder.findChildView(R.id.sport_text, this);
                if (sportText != null) {
                    binding = new CellBinding(
                            this,
                            icon,
                            nameText,
                            sportText,
                            3
                            );

                    return;
                }
            }
        }
        // If, for example, the icon and name are found but sport_text is not, id holds
        // R.id.sport_text and the message names that resource.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
