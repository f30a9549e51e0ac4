/*
 * Backs two unrelated layouts with one class, recording in variant which constructor ran, so
 * callers must check variant or the field before using a view. bind resolves the list layout's
 * views, binding its included search bar through ViewStateBinding, and inflate builds the player
 * layout; both throw a NullPointerException naming the first ID not found. Several list views are
 * also stored under second names filled from the same arguments, so both names always reach one
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;
import com.lanvalio.event.score.ScoreEnhancedView;
import com.lanvalio.support.BowlingScoreView;

import util.ViewFinder;

/**
 * Two layouts share this class. Variant 0 is the sectioned list (R.layout.fragment_table_sections:
 * search filter, time-unit radio group, list), built by bind; variant 1 is the video player screen
 * (R.layout.activity_video_player), built by inflate. The fields of the other variant are null.
 */
public final class DateFilterBinding implements ViewBinding {
    // Tells which of the two layouts this binding was built for
    public final int variant;

    public final ViewGroup rootView;

    /**
     * Not a view but the included search bar's own binding, built by ViewStateBinding.bind inside
     * bind.
     */
    public final ViewStateBinding filter;

    // The same binding as filter, under the name the list screens use for their header
    public final ViewStateBinding header;

    public final RecyclerView recyclerView;

    // The same list as recyclerView
    public final RecyclerView sectionsList;

    public final RadioGroup timeUnitGroup;

    /**
     * optAll is the same object as allButton; the day, month and year buttons have only one name
     * each.
     */
    public final RadioButton optAll;

    // The time-unit group and its buttons under the names DateUnitSelector uses
    public final RadioGroup dateUnitGroup;

    public final RadioButton allButton;

    public final RadioButton dayButton;

    public final RadioButton monthButton;

    public final RadioButton yearButton;

    // The tag chips over the list, which slide up with the search bar
    public final TagSelectorView tagSelector;

    public final StyledPlayerView playerView;

    public final ScoreEnhancedView scoreView;

    public final BowlingScoreView bowlingScoreView;

    public final ComposeView commentContainer;

    /**
     * Variant 0 constructor; it takes nine arguments, fills four alias fields from them and nulls
     * the four player fields.
     */
    public DateFilterBinding(ViewGroup rootView, ViewStateBinding filter, RecyclerView recyclerView,
            RadioGroup timeUnitGroup, RadioButton optAll, RadioButton dayButton,
            RadioButton monthButton, RadioButton yearButton, TagSelectorView tagSelector) {
        this.variant = 0;
        this.rootView = rootView;
        this.filter = filter;
        this.header = filter;
        this.recyclerView = recyclerView;
        this.sectionsList = recyclerView;
        this.timeUnitGroup = timeUnitGroup;
        this.optAll = optAll;
        this.dateUnitGroup = timeUnitGroup;
        this.allButton = optAll;
        this.dayButton = dayButton;
        this.monthButton = monthButton;
        this.yearButton = yearButton;
        this.tagSelector = tagSelector;
        this.playerView = null;
        this.scoreView = null;
        this.bowlingScoreView = null;
        this.commentContainer = null;
    }

    /**
     * Variant 1 constructor; all twelve list fields, aliases included, are set to null.
     */
    public DateFilterBinding(ViewGroup rootView, StyledPlayerView playerView,
            ScoreEnhancedView scoreView, BowlingScoreView bowlingScoreView,
            ComposeView commentContainer) {
        this.variant = 1;
        this.rootView = rootView;
        this.filter = null;
        this.header = null;
        this.recyclerView = null;
        this.sectionsList = null;
        this.timeUnitGroup = null;
        this.optAll = null;
        this.dateUnitGroup = null;
        this.allButton = null;
        this.dayButton = null;
        this.monthButton = null;
        this.yearButton = null;
        this.tagSelector = null;
        this.playerView = playerView;
        this.scoreView = scoreView;
        this.bowlingScoreView = bowlingScoreView;
        this.commentContainer = commentContainer;
    }

    /**
     * Variant 0. The filter row is an included search bar, bound by ViewStateBinding.bind.
     */
    public static DateFilterBinding bind(View rootView) {
        int id;
        // id tracks the current lookup so that, after a break, the throw below names the missing
        // view.
        missingId: {
            id = R.id.filter;
            View filterView = ViewFinder.findChildView(id, rootView);
            if (filterView == null) {
                break missingId;
            }
            // The search bar is bound as soon as it is found, so its own lookups run before any of
            // the remaining IDs here are checked.
            ViewStateBinding filter = ViewStateBinding.bind(filterView);

            // opt_all is looked up before the list and the radio group, so it is the ID reported
            // when both it and those are absent.
            id = R.id.opt_all;
            RadioButton optAll = (RadioButton) ViewFinder.findChildView(id, rootView);
            if (optAll == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.time_unit_group;
            RadioGroup timeUnitGroup = (RadioGroup) ViewFinder.findChildView(id, rootView);
            if (timeUnitGroup == null) {
                break missingId;
            }

            id = R.id.opt_day;
            RadioButton dayButton = (RadioButton) ViewFinder.findChildView(id, rootView);
            if (dayButton == null) {
                break missingId;
            }

            id = R.id.opt_month;
            RadioButton monthButton = (RadioButton) ViewFinder.findChildView(id, rootView);
            if (monthButton == null) {
                break missingId;
            }

            id = R.id.opt_year;
            RadioButton yearButton = (RadioButton) ViewFinder.findChildView(id, rootView);
            if (yearButton == null) {
                break missingId;
            }

            id = R.id.tagSelectorView;
            // Each cast happens before the null check, so a view of another type under an ID
            // throws ClassCastException instead of the missing-view error.
            TagSelectorView tagSelector = (TagSelectorView) ViewFinder.findChildView(id, rootView);
            if (tagSelector == null) {
                break missingId;
            }

            // rootView must be a ViewGroup; the cast is unchecked, and with every child found the
            // binding holds no null list field.
            return new DateFilterBinding((ViewGroup) rootView, filter, recyclerView, timeUnitGroup,
                    optAll, dayButton, monthButton, yearButton, tagSelector);
        }
        // Example: if opt_month is absent, filter, opt_all, the list, the group and opt_day pass,
        // and id is R.id.opt_month when the block is left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 1: inflates the video player screen and looks up its views.
     */
    public static DateFilterBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from one, and the caller
        // attaches it; there is no overload that takes a parent.
        View rootView = inflater.inflate(R.layout.activity_video_player, null, false);
        int id;
        missingId: {
            // Lookup order is bowling score, comment container, player, score view, so the first
            // of those absent is the one reported.
            id = R.id.bowling_score_view;
            BowlingScoreView bowlingScoreView = (BowlingScoreView) ViewFinder.findChildView(id, rootView);
            if (bowlingScoreView == null) {
                break missingId;
            }

            id = R.id.comment_container;
            ComposeView commentContainer = (ComposeView) ViewFinder.findChildView(id, rootView);
            if (commentContainer == null) {
                break missingId;
            }

            id = R.id.player_view;
            StyledPlayerView playerView = (StyledPlayerView) ViewFinder.findChildView(id, rootView);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.score_view;
            ScoreEnhancedView scoreView = (ScoreEnhancedView) ViewFinder.findChildView(id, rootView);
            if (scoreView == null) {
                break missingId;
            }

            // Reached only when all four player views were found, so none of them is null in a
            // variant 1 binding.
            return new DateFilterBinding((ViewGroup) rootView, playerView, scoreView,
                    bowlingScoreView, commentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overrides getRoot with a ViewGroup return type, so callers get the root without casting it
     * from View.
     */
    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
