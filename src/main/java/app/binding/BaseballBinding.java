/*
 * Groups the baseball score board's views into typed final fields set once by the constructor; it
 * performs no inflation or lookup itself, and getRoot hands back the LinearLayoutCompat root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.common.NonScrollableHorizontalScrollView;

/**
 * Views of the baseball score board; BaseballScoreView looks them up itself, so there is no bind.
 */
public final class BaseballBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView awayTextView;

    public final TextView awayTotalTextView;

    public final TextView ballStrikeTextView;

    /**
     * dot1 and dot2 are typed as plain View, so only View members are reachable without a cast.
     */
    public final View dot1;

    public final View dot2;

    public final TextView homeTextView;

    public final TextView homeTotalTextView;

    public final LinearLayoutCompat itemContainer;

    /**
     * Typed as the custom NonScrollableHorizontalScrollView, so callers reach its own members
     * directly.
     */
    public final NonScrollableHorizontalScrollView scrollView;

    public final LinearLayoutCompat totalScoresView;

    public final View totalsDivider;

    /**
     * Arguments come in alphabetical order of field name, with six TextViews among them; passing
     * two of them swapped still compiles and silently binds the wrong view, and nulls are stored
     * as given.
     */
    public BaseballBinding(LinearLayoutCompat rootView, TextView awayTextView,
            TextView awayTotalTextView, TextView ballStrikeTextView, View dot1, View dot2,
            TextView homeTextView, TextView homeTotalTextView, LinearLayoutCompat itemContainer,
            NonScrollableHorizontalScrollView scrollView, LinearLayoutCompat totalScoresView,
            View totalsDivider) {
        this.rootView = rootView;
        this.awayTextView = awayTextView;
        this.awayTotalTextView = awayTotalTextView;
        this.ballStrikeTextView = ballStrikeTextView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.homeTextView = homeTextView;
        this.homeTotalTextView = homeTotalTextView;
        this.itemContainer = itemContainer;
        this.scrollView = scrollView;
        this.totalScoresView = totalScoresView;
        this.totalsDivider = totalsDivider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
