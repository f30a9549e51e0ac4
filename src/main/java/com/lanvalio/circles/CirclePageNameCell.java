/*
 * Shows a circle's name, city and sport. Once inflation finishes, it looks up the three children
 * and keeps them together in a Views holder. If any child is absent it throws, so any code reading
 * binding after inflation finds all three views non-null.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalio.android.R;
import com.lanvalio.support.SportSelectionView;

import util.ViewFinder;

/**
 * The circle page row with the circle's name, city and sport.
 */
public final class CirclePageNameCell extends RelativeLayout {

    public Views binding;

    public CirclePageNameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // missingId is advanced before each lookup, so when a nested check fails it names the
        // first child not found.
        int missingId = R.id.name_text;
        TextView nameText = (TextView) ViewFinder.findChildView(R.id.name_text, this);
        if (nameText != null) {
            missingId = R.id.city_text;
            TextView cityText = (TextView) ViewFinder.findChildView(R.id.city_text, this);
            if (cityText != null) {
                missingId = R.id.sport_view;
                SportSelectionView sportView = (SportSelectionView) ViewFinder.findChildView(R.id.sport_view, this);
                if (sportView != null) {
                    // Only reached with all three views present; every other path falls through to
                    // the exception.
                    this.binding = new Views(nameText, cityText, sportView);
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The cell's views. */
    public static final class Views {
        public final TextView nameText;
        public final TextView cityText;
        public final SportSelectionView sportView;

        public Views(TextView nameText, TextView cityText, SportSelectionView sportView) {
            this.nameText = nameText;
            this.cityText = cityText;
            this.sportView = sportView;
        }
    }
}
