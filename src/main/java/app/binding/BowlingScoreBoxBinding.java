/*
 * Builds a binding for one bowling score box: inflate creates the box layout, adds it to the given
 * parent, then looks up four TextViews and passes them with the root to the constructor. The
 * lookups run in a fixed order inside a labeled block. The first one that returns null jumps out
 * to a NullPointerException naming that view's resource. getRoot returns the LinearLayoutCompat
 * root, which is the same view that was added to the parent.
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

public final class BowlingScoreBoxBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView bottomText;

    public final TextView leftText;

    public final TextView smallLastText;

    public final TextView smallText;

    /**
     * Parameter names differ from the fields they fill: topTextView goes into leftText, and the
     * two small-box views go into smallLastText and smallText.
     */
    public BowlingScoreBoxBinding(LinearLayoutCompat rootView, TextView bottomTextView,
            TextView topTextView, TextView smallBoxLastTextView, TextView smallBoxTextView) {
        this.rootView = rootView;
        this.bottomText = bottomTextView;
        this.leftText = topTextView;
        this.smallLastText = smallBoxLastTextView;
        this.smallText = smallBoxTextView;
    }

    // Inflates the box and always attaches it to the parent
    public static BowlingScoreBoxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to false, inflate returns the inflated root itself, where true
        // would return parent, so the root is kept for the binding and then attached by hand.
        // parent must not be null, because addView is called on it.
        View rootView = inflater.inflate(R.layout.view_bowling_score_box, parent, false);
        parent.addView(rootView);
        int id;
        // id always holds the last ID tried, so after a break it names the missing view. The
        // String missingId further down shares the label's name, which compiles because labels
        // live in their own namespace.
        missingId: {
            id = R.id.bottomTextView;
            TextView bottomTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (bottomTextView == null) {
                break missingId;
            }

            id = R.id.leftBoxTextView;
            TextView topTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (topTextView == null) {
                break missingId;
            }

            id = R.id.smallBoxLastTextView;
            TextView smallBoxLastTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (smallBoxLastTextView == null) {
                break missingId;
            }

            id = R.id.smallBoxTextView;
            TextView smallBoxTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (smallBoxTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            return new BowlingScoreBoxBinding((LinearLayoutCompat) rootView, bottomTextView,
                    topTextView, smallBoxLastTextView, smallBoxTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
