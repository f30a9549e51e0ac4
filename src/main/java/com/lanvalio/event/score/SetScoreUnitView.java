/*
 * Shows one column of a scoreboard and turns its four buttons into callbacks. The constructor
 * inflates the layout and gives each + and - button a SetScoreUnitClickListener that carries this
 * view and its own code. setScore, setPointsView and setTieBreak each store their value and then
 * redraw both numbers through showScore, so they can be called in any order. setDarkTheme only
 * changes colours. valueText turns one list entry into text, either a plain count or a tennis
 * point name.
 */
package com.lanvalio.event.score;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.SetScoreUnitBinding;
import app.scoreboard.ScoreActionListener;
import app.scoreboard.SetScoreUnitClickListener;

import com.lanvalio.android.R;

import java.util.List;

/**
 * One score column (a set, an inning, or the points of the current game): a title, and the home
 * and away values each with + and - buttons. The buttons go to the listener with this column's
 * idTag.
 */
public class SetScoreUnitView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Tennis point names; a value past 40 is the advantage.
     */
    private static final String[] POINT_NAMES = {"0", "15", "30", "40"};

    public ScoreActionListener listener;
    public int idTag;
    public boolean pointsView;
    public boolean tieBreak;
    public boolean darkTheme;
    private List score;
    private final SetScoreUnitBinding binding;

    public SetScoreUnitView(Context context) {
        this(context, null);
    }

    public SetScoreUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToRoot false and then added by hand, so
        // binding.rootView is the only child of this FrameLayout.
        binding = SetScoreUnitBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_set_score_unit, this, false));
        addView(binding.rootView);
        // The codes follow the button order: 0 is home +, 1 is home -, 2 is away +, 3 is away -.
        // Each listener also gets this view.
        binding.homeIncButton.setOnClickListener(new SetScoreUnitClickListener(this, 0));
        binding.homeDecButton.setOnClickListener(new SetScoreUnitClickListener(this, 1));
        binding.awayIncButton.setOnClickListener(new SetScoreUnitClickListener(this, 2));
        binding.awayDecButton.setOnClickListener(new SetScoreUnitClickListener(this, 3));
    }

    public final SetScoreUnitBinding getBinding() {
        return binding;
    }

    public final void setIdTag(int idTag) {
        this.idTag = idTag;
    }

    public final void setPeriodName(String name) {
        binding.periodNameTextView.setText(name);
    }

    public final void setCallback(ScoreActionListener listener) {
        this.listener = listener;
    }

    public final void setPointsView(boolean pointsView) {
        this.pointsView = pointsView;
        showScore();
    }

    public final void setTieBreak(boolean tieBreak) {
        this.tieBreak = tieBreak;
        showScore();
    }

    public final void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        // Dark gives white text on a black background, and light gives black text on a transparent
        // one. The numbers are not redrawn, since only colours change.
        int text = darkTheme ? Color.WHITE : Color.BLACK;
        binding.backgroundView.setBackgroundColor(darkTheme ? Color.BLACK : Color.TRANSPARENT);
        binding.periodNameTextView.setTextColor(text);
        binding.homeTextView.setTextColor(text);
        binding.awayTextView.setTextColor(text);
    }

    public final List getScore() {
        return score;
    }

    /**
     * score holds the home value at 0 and the away value at 1; a missing or negative value shows
     * as "-".
     */
    public final void setScore(List score) {
        this.score = score;
        showScore();
    }

    private void showScore() {
        binding.homeTextView.setText(valueText(0));
        binding.awayTextView.setText(valueText(1));
    }

    private String valueText(int index) {
        // An index past the end or a null list gives null, which shows as "-". So a column can be
        // drawn, with both sides as "-", before any score is set.
        Object item = score != null && score.size() > index ? score.get(index) : null;
        if (!(item instanceof Number)) {
            return "-";
        }
        // longValue drops any fraction, so 2.7 shows as 2.
        long value = ((Number) item).longValue();
        if (value < 0) {
            return "-";
        }
        // game points count 0, 15, 30, 40, A; a tie-break counts plainly
        if (pointsView && !tieBreak) {
            // Counts 0 to 3 map to the names and any higher count is "A". For example, 2 shows
            // "30", and 4 or 5 show "A".
            return value < POINT_NAMES.length ? POINT_NAMES[(int) value] : "A";
        }
        return String.valueOf(value);
    }

    public static void animateIncrement(TextView view) {
        // Grows the text by a fifth over 100 ms, then the end action shrinks it back to normal
        // size over another 100 ms.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L));
    }

    public static void animateDecrement(TextView view) {
        // The same 200 ms pulse as animateIncrement, but it shrinks to 0.8 first.
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L));
    }
}
