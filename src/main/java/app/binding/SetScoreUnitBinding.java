/*
 * Binds one score column of SetScoreUnitView to typed fields. bind finds a background view, the
 * period name and, for each side, plus and minus buttons around a score text. It stops at the
 * first missing view and names it in the exception. The root must be a FrameLayout, which is cast
 * only after every child was found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Views of one score column (R.layout.view_set_score_unit) of SetScoreUnitView.
 */
public final class SetScoreUnitBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final View backgroundView;

    public final TextView periodNameTextView;

    public final Button homeIncButton;

    public final TextView homeTextView;

    public final Button homeDecButton;

    public final Button awayIncButton;

    public final TextView awayTextView;

    public final Button awayDecButton;

    /**
     * Takes the views in the same order bind finds them. Several arguments share the types Button
     * or TextView, so a swapped pair, say homeIncButton and homeDecButton, compiles and silently
     * inverts behaviour.
     */
    public SetScoreUnitBinding(FrameLayout rootView, View backgroundView, TextView periodNameTextView,
            Button homeIncButton, TextView homeTextView, Button homeDecButton, Button awayIncButton,
            TextView awayTextView, Button awayDecButton) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.periodNameTextView = periodNameTextView;
        this.homeIncButton = homeIncButton;
        this.homeTextView = homeTextView;
        this.homeDecButton = homeDecButton;
        this.awayIncButton = awayIncButton;
        this.awayTextView = awayTextView;
        this.awayDecButton = awayDecButton;
    }

    /**
     * Each step stores its id in id first. A null lookup breaks out of the labelled block, and the
     * code after it names that id. For example, if homeTextView is absent, the message carries the
     * resource name of R.id.homeTextView, even when views later in the order are missing too.
     */
    public static SetScoreUnitBinding bind(View rootView) {
        int id;
        missingId: {
            // backgroundView is taken as a plain View, so only its presence is checked. The other
            // children are cast and throw ClassCastException if the layout holds a different class
            // under their id.
            id = R.id.backgroundView;
            View backgroundView = ViewFinder.findChildView(id, rootView);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.periodNameTextView;
            TextView periodNameTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (periodNameTextView == null) {
                break missingId;
            }

            id = R.id.homeIncButton;
            Button homeIncButton = (Button) ViewFinder.findChildView(id, rootView);
            if (homeIncButton == null) {
                break missingId;
            }

            id = R.id.homeTextView;
            TextView homeTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (homeTextView == null) {
                break missingId;
            }

            id = R.id.homeDecButton;
            Button homeDecButton = (Button) ViewFinder.findChildView(id, rootView);
            if (homeDecButton == null) {
                break missingId;
            }

            id = R.id.awayIncButton;
            Button awayIncButton = (Button) ViewFinder.findChildView(id, rootView);
            if (awayIncButton == null) {
                break missingId;
            }

            id = R.id.awayTextView;
            TextView awayTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (awayTextView == null) {
                break missingId;
            }

            id = R.id.awayDecButton;
            Button awayDecButton = (Button) ViewFinder.findChildView(id, rootView);
            if (awayDecButton == null) {
                break missingId;
            }

            // Reached only when all eight children are non-null. A root that is not a FrameLayout
            // fails this cast with ClassCastException.
            return new SetScoreUnitBinding((FrameLayout) rootView, backgroundView, periodNameTextView,
                    homeIncButton, homeTextView, homeDecButton, awayIncButton, awayTextView,
                    awayDecButton);
        }
        // Resolves the failed id to its full resource name so the exception message says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
