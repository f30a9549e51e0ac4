/*
 * Holds the billiard board's six text views and its LinearLayoutCompat root, all set once by the
 * constructor and never changed; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the billiard score board; BilliardScoreView looks them up itself, so there is no bind.
 */
public final class BilliardScoreBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView awayRTTextView;

    public final TextView awayScoreTextView;

    public final TextView awayTextView;

    public final TextView homeRTTextView;

    public final TextView homeScoreTextView;

    public final TextView homeTextView;

    /**
     * Parameters run in alphabetical order, away before home, the reverse of
     * BilliardFragmentBinding; all six are TextViews, so a swapped pair compiles and shows values
     * on the wrong side.
     */
    public BilliardScoreBinding(LinearLayoutCompat rootView, TextView awayRTTextView,
            TextView awayScoreTextView, TextView awayTextView, TextView homeRTTextView,
            TextView homeScoreTextView, TextView homeTextView) {
        this.rootView = rootView;
        this.awayRTTextView = awayRTTextView;
        this.awayScoreTextView = awayScoreTextView;
        this.awayTextView = awayTextView;
        this.homeRTTextView = homeRTTextView;
        this.homeScoreTextView = homeScoreTextView;
        this.homeTextView = homeTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
