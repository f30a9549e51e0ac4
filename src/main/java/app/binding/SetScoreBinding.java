/*
 * Holds the views of a set score board. It keeps home and away team labels, five per-set score
 * cells for each side, a points cell for each side, and the containers for the points and the five
 * sets. It offers no lookup of its own: whoever builds it passes every view in, and getRoot
 * returns the outer LinearLayoutCompat.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the set score board; SetScoreView looks them up itself, so there is no bind.
 */
public final class SetScoreBinding implements ViewBinding {
    /**
     * The root, points and the five set containers share the type LinearLayoutCompat. The compiler
     * cannot tell them apart when the constructor is called.
     */
    public final LinearLayoutCompat rootView;

    public final TextView awayPoints;

    public final TextView awayScore1;

    public final TextView awayScore2;

    public final TextView awayScore3;

    public final TextView awayScore4;

    public final TextView awayScore5;

    public final TextView awayTextView;

    public final TextView homePoints;

    public final TextView homeScore1;

    public final TextView homeScore2;

    public final TextView homeScore3;

    public final TextView homeScore4;

    public final TextView homeScore5;

    public final TextView homeTextView;

    public final LinearLayoutCompat points;

    public final LinearLayoutCompat set1;

    public final LinearLayoutCompat set2;

    public final LinearLayoutCompat set3;

    public final LinearLayoutCompat set4;

    public final LinearLayoutCompat set5;

    /**
     * Parameter order is all away views, then all home views, then the containers. It does not
     * pair home with away per set. Any two TextView arguments can be swapped without a compile
     * error, so callers must match this order exactly. Nothing here checks for null.
     */
    public SetScoreBinding(LinearLayoutCompat rootView, TextView awayPoints, TextView awayScore1,
            TextView awayScore2, TextView awayScore3, TextView awayScore4, TextView awayScore5,
            TextView awayTextView, TextView homePoints, TextView homeScore1, TextView homeScore2,
            TextView homeScore3, TextView homeScore4, TextView homeScore5, TextView homeTextView,
            LinearLayoutCompat points, LinearLayoutCompat set1, LinearLayoutCompat set2,
            LinearLayoutCompat set3, LinearLayoutCompat set4, LinearLayoutCompat set5) {
        this.rootView = rootView;
        this.awayPoints = awayPoints;
        this.awayScore1 = awayScore1;
        this.awayScore2 = awayScore2;
        this.awayScore3 = awayScore3;
        this.awayScore4 = awayScore4;
        this.awayScore5 = awayScore5;
        this.awayTextView = awayTextView;
        this.homePoints = homePoints;
        this.homeScore1 = homeScore1;
        this.homeScore2 = homeScore2;
        this.homeScore3 = homeScore3;
        this.homeScore4 = homeScore4;
        this.homeScore5 = homeScore5;
        this.homeTextView = homeTextView;
        this.points = points;
        this.set1 = set1;
        this.set2 = set2;
        this.set3 = set3;
        this.set4 = set4;
        this.set5 = set5;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
