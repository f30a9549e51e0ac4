/*
 * Typed view holder for an event row. bind looks up each required child of the row by ID and fails
 * on the first one that is absent; otherwise it builds the binding, whose getRoot is the row
 * itself. The constructor only stores the views, so callers normally go through bind.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.circles.CirclePageEventCell;

import util.ViewFinder;

/**
 * Binds an event row of a circle page; the root is the CirclePageEventCell itself.
 */
public final class CirclePageEventCellBinding implements ViewBinding {
    /**
     * Declared as the cell type, and bind casts the passed root to it, so bind only accepts a
     * CirclePageEventCell.
     */
    public final CirclePageEventCell rootView;

    public final TextView titleText;

    public final TextView locationText;

    public final TextView monthText;

    public final TextView dayText;

    public final TextView timeText;

    /**
     * The event image; this field and shadowView use the package's support ImageView type rather
     * than android.widget.ImageView.
     */
    public final com.lanvalio.support.ImageView imageView;

    // The shade over the image, shared with the event screen in the scene transition
    public final com.lanvalio.support.ImageView shadowView;

    public CirclePageEventCellBinding(CirclePageEventCell rootView, TextView titleText,
            TextView locationText, TextView monthText, TextView dayText, TextView timeText,
            com.lanvalio.support.ImageView imageView, com.lanvalio.support.ImageView shadowView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.locationText = locationText;
        this.monthText = monthText;
        this.dayText = dayText;
        this.timeText = timeText;
        this.imageView = imageView;
        this.shadowView = shadowView;
    }

    public static CirclePageEventCellBinding bind(View rootView) {
        // Set before each lookup, so when a lookup fails and control breaks out, id still holds
        // the missing view's ID.
        int id;
        // Any break skips the return and falls through to the error below; lookups run in field
        // order, so the first absent view is the one reported.
        missingId: {
            id = R.id.title_text;
            TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.location_text;
            TextView locationText = (TextView) ViewFinder.findChildView(id, rootView);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.month_text;
            TextView monthText = (TextView) ViewFinder.findChildView(id, rootView);
            if (monthText == null) {
                break missingId;
            }

            id = R.id.day_text;
            TextView dayText = (TextView) ViewFinder.findChildView(id, rootView);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = (TextView) ViewFinder.findChildView(id, rootView);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.imageView;
            com.lanvalio.support.ImageView imageView = (com.lanvalio.support.ImageView) ViewFinder.findChildView(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            com.lanvalio.support.ImageView shadowView = (com.lanvalio.support.ImageView) ViewFinder.findChildView(id, rootView);
            if (shadowView == null) {
                break missingId;
            }

            return new CirclePageEventCellBinding((CirclePageEventCell) rootView, titleText,
                    locationText, monthText, dayText, timeText, imageView, shadowView);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the view missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
