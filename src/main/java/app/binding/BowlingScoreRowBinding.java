/*
 * Builds a binding for one bowling score row in the same way as the score box. inflate adds the
 * new row to its parent, then requires a LinearLayoutCompat box container and a title TextView,
 * found by ID in that order. A missing view ends in a NullPointerException naming the resource of
 * the first lookup that returned null, and getRoot returns the row's LinearLayoutCompat root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

public final class BowlingScoreRowBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final LinearLayoutCompat boxContainer;

    public final TextView titleText;

    public BowlingScoreRowBinding(LinearLayoutCompat rootView, LinearLayoutCompat boxContainer,
            TextView titleTextView) {
        this.rootView = rootView;
        this.boxContainer = boxContainer;
        this.titleText = titleTextView;
    }

    // Inflates the row and always attaches it to the parent
    public static BowlingScoreRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated unattached and then added by hand, so rootView stays the row's own
        // root rather than the parent. A null parent fails at addView.
        View rootView = inflater.inflate(R.layout.view_bowling_score_row, parent, false);
        parent.addView(rootView);
        int id;
        missingId: {
            // A view of another type under this ID throws ClassCastException at the cast, before
            // the null check is reached.
            id = R.id.boxContainer;
            LinearLayoutCompat boxContainer = (LinearLayoutCompat) ViewFinder.findChildView(id, rootView);
            if (boxContainer == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat, or this cast throws after both lookups have
            // succeeded.
            return new BowlingScoreRowBinding((LinearLayoutCompat) rootView, boxContainer,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
