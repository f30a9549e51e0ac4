/*
 * Backs one score panel whose fields take different types depending on the constructor used. The
 * capacity constructor creates two bounded queues of longs and a timer running a BitrateTask at a
 * fixed rate; addScore adds to a running total and the getters take locked snapshots of the
 * queues. The two view constructors bind the score panel and its checkbox, then either fill a
 * ScoreboardController with names and stored scores or fill a tag selector with colours.
 * updateLayout then shows or collapses the panel from tagEnabled and the checkbox state.
 */
package app.scoreboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import queue.BoundedQueue;
import app.core.TagColor;
import app.core.TagItem;
import app.lifecycle.Database;
import app.ui2.BitrateTask;

import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class TagScorePanel {
    public Object scorePanel;
    public Object total;
    public boolean tagEnabled;
    public final Serializable rightValues;
    public Object leftValues;
    public Object handle;

    public TagScorePanel(int capacity, int interval) {
        this.scorePanel = 0L;
        this.total = 0L;
        this.tagEnabled = false;
        this.leftValues = new BoundedQueue(capacity);
        this.rightValues = new BoundedQueue(capacity);
        Timer timer = new Timer();
        this.handle = timer;
        BitrateTask bitrateTask = new BitrateTask(this, 17);
        // The first run comes after one period and then repeats every period milliseconds.
        long period = interval;
        timer.scheduleAtFixedRate(bitrateTask, period, period);
    }

    public final void addScore(long amount) {
        // The read and write of total happen under the rightValues monitor, so concurrent adds are
        // not lost.
        synchronized (this.rightValues) {
            long current = (Long) this.total;
            this.total = amount + current;
        }
    }

    public final Long[] getLeftScores() {
        Long[] scores;
        synchronized (this.leftValues) {
            // The array is sized to the queue while the lock is held, so size and contents come
            // from the same moment.
            scores = (Long[]) ((BoundedQueue) this.leftValues).toArray(new Long[((BoundedQueue) this.leftValues).size()]);
        }
        return scores;
    }

    public final Long[] getRightScores() {
        Long[] scores;
        synchronized (this.rightValues) {
            scores = (Long[]) ((BoundedQueue) this.rightValues).toArray(new Long[((BoundedQueue) this.rightValues).size()]);
        }
        return scores;
    }

    public final void updateLayout() {
        ViewGroup.LayoutParams layoutParams = ((View) this.scorePanel).getLayoutParams();
        // -2 is LayoutParams.WRAP_CONTENT and height 0 collapses the panel; this assumes
        // scorePanel is a View and total a CheckBox, as the view constructors set them.
        layoutParams.height = (this.tagEnabled && ((CheckBox) this.total).isChecked()) ? -2 : 0;
        ((View) this.scorePanel).setLayoutParams(layoutParams);
    }

    public TagScorePanel(ViewGroup viewGroup, String label, boolean checked, String leftName, String rightName, String periodName, HashMap hashMap) {
        this.rightValues = new HashMap();
        this.scorePanel = viewGroup.findViewById(R.id.score_panel);
        CheckBox checkBox = (CheckBox) viewGroup.findViewById(R.id.tag_as_goal);
        this.total = checkBox;
        this.tagEnabled = true;
        checkBox.setText(label);
        ((CheckBox) this.total).setChecked(checked);
        ((CheckBox) this.total).setOnCheckedChangeListener((buttonView, isChecked) -> updateLayout());
        // In this mode leftValues holds the controller, whose left, right and period counters get
        // their name labels below.
        this.leftValues = new ScoreboardController((ViewGroup) viewGroup.findViewById(R.id.score_edit));
        ScoreCounter scoreCounter = ((ScoreboardController) this.leftValues).leftScore;
        ((TextView) scoreCounter.root.findViewById(R.id.name_label)).setText(leftName);
        ScoreCounter scoreCounter2 = ((ScoreboardController) this.leftValues).rightScore;
        ((TextView) scoreCounter2.root.findViewById(R.id.name_label)).setText(rightName);
        ScoreCounter scoreCounter3 = ((ScoreboardController) this.leftValues).period;
        ((TextView) scoreCounter3.root.findViewById(R.id.name_label)).setText(periodName);
        ((ImageButton) ((ScoreboardController) this.leftValues).rootView.findViewById(R.id.button_trash)).setVisibility(View.INVISIBLE);
        // Each stored score that is missing or not a Long becomes -1 and shows as a dash; for
        // example {"left": 3L} shows 3 on the left and dashes for right and period.
        Object leftEntry = hashMap.get("left");
        Long periodValue = null;
        Long leftValue = leftEntry instanceof Long ? (Long) leftEntry : null;
        ScoreCounter leftCounter = ((ScoreboardController) this.leftValues).leftScore;
        long left = leftValue != null ? leftValue.longValue() : -1L;
        leftCounter.showScore(left);
        Object rightEntry = hashMap.get("right");
        Long rightValue = rightEntry instanceof Long ? (Long) rightEntry : null;
        ScoreCounter rightCounter = ((ScoreboardController) this.leftValues).rightScore;
        long right = rightValue != null ? rightValue.longValue() : -1L;
        rightCounter.showScore(right);
        Object periodEntry = hashMap.get("period");
        if (periodEntry instanceof Long) {
            periodValue = (Long) periodEntry;
        }
        ScoreCounter periodCounter = ((ScoreboardController) this.leftValues).period;
        long periodScore = periodValue != null ? periodValue.longValue() : -1L;
        periodCounter.showScore(periodScore);
        updateLayout();
    }

    public TagScorePanel(ViewGroup viewGroup, Map map) {
        this.rightValues = new HashMap();
        this.scorePanel = viewGroup.findViewById(R.id.score_panel);
        CheckBox checkBox = (CheckBox) viewGroup.findViewById(R.id.tag_as_goal);
        this.total = checkBox;
        // The checkbox is hidden here and tagEnabled is set false below, so the panel stays
        // collapsed.
        checkBox.setVisibility(View.GONE);
        TagSelectorView tagSelectorView = (TagSelectorView) viewGroup.findViewById(R.id.tagSelectorView);
        this.handle = tagSelectorView;
        ArrayList arrayList = tagSelectorView.tagItems;
        arrayList.clear();
        // Tags come from the cached user's customTags map when present, otherwise from a red,
        // green and blue default.
        Object customTagsValue = AppState.getLoginManager().getCachedUser().get("customTags");
        Map customTags;
        if (customTagsValue instanceof Map) {
            customTags = (Map) customTagsValue;
        } else {
            customTags = null;
        }
        if (customTags != null) {
            // Colours keep the order of TagItem.allColors, and only names with a non-null entry in
            // customTags are added.
            for (TagColor tagColor : TagItem.allColors) {
                if (customTags.get(tagColor.getTagName()) != null) {
                    arrayList.add(Database.createTagColor(tagColor, tagSelectorView.getContext()));
                }
            }
        } else {
            arrayList.add(Database.createTagColor(TagColor.RED, tagSelectorView.getContext()));
            arrayList.add(Database.createTagColor(TagColor.GREEN, tagSelectorView.getContext()));
            arrayList.add(Database.createTagColor(TagColor.BLUE, tagSelectorView.getContext()));
        }
        // The list was changed in place, so the adapter, if one is attached, must be told to
        // redraw.
        RecyclerView.Adapter adapter = tagSelectorView.getBinding().tagList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tagSelectorView.getBinding().container.setElevation(0.0f);
        tagSelectorView.updateCardRadius();
        ((TagSelectorView) this.handle).setTags(map);
        this.tagEnabled = false;
        updateLayout();
    }
}
