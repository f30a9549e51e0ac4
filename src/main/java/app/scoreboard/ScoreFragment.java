/*
 * Keeps one event's score as home, away and period fields, with -1 on a side meaning the score has
 * not started, and sends each change to the event's score path on the server. onCreateView builds
 * the binding first. When an event is already set, it then calls setupSport, which picks sport
 * panels from the config, adds them to panels as child fragments and subscribes to the score
 * stream. incrementScore, decrementScore and changePeriod each start an unset score through
 * initScore, then change the fields, notify every panel and save. History entries go through
 * addScoreEvent into the time-ordered scoreEvents list, and applyScore copies one entry into the
 * fields and panels.
 */
package app.scoreboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch2.ApiCallback;
import app.binding.ListCellBinding;
import app.billing.AppState;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.MapBuilder;
import collections.CollectionUtils2;
import u8.Intrinsics;
import j9.MapUtils;
import util.ViewFinder;
import com.facebook.login.b_2;
import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panels handed this object as their callback read and write the score through the PlayerListener
 * methods below.
 */
public final class ScoreFragment extends Fragment implements PlayerListener {

    /**
     * Set in onCreateView; getBinding throws if it is read before then.
     */
    public ListCellBinding binding;
    /**
     * When this is null, saveScore, resetScore and applyLatestScore make no server call, and
     * setupSport uses default team names and subscribes to nothing.
     */
    public PlayableEvent event;
    /**
     * Holds every panel added through addPanel. Each entry is cast to ScoreView whenever a change
     * is broadcast, so anything added here must implement ScoreView.
     */
    public final ArrayList panels = new ArrayList();
    /**
     * initScore checks only homeScore against this -1 marker, so awayScore is expected to leave -1
     * together with it.
     */
    public int homeScore = -1;
    public int awayScore = -1;
    /**
     * 0 while the score is unset; initScore sets it to 1.
     */
    public int period;
    public String homeName;
    public String awayName;
    /**
     * Taken from the sport config; when true, moving forward a period sets both scores back to 0.
     */
    public boolean periodResetsScore;
    public boolean viewCreated;
    /**
     * Extra per-sport detail, such as the volleyball set list, that saveScore sends along with the
     * plain numbers.
     */
    public JSONObject scoreValue;
    /**
     * setupSport builds each panel field only when it is still null, so a second call does not add
     * a duplicate panel.
     */
    public PeriodFragment setScorePanel;
    public BaseballScoreFragment baseballPanel;
    public TennisScoringFragment tennisPanel;
    public ScoreIncrementFragment incrementPanel;
    public VolleyballScoreModel volleyballModel;
    public BilliardScoreFragment billiardPanel;
    public static final int DEFAULT_INDEX = 0;
    /**
     * The dialog cannot be closed with back or an outside tap. Cancel has no handler and only
     * closes it; the delete button gets its own listener.
     */
    public final void confirmDeleteScore() {
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.delete_score);
        builder.setMessage(R.string.confirm_delete_score);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel, null);
        builder.setNegativeButton(R.string.delete, new b_2(this, 9));
        builder.show();
    }
    /**
     * home picks the side. If this press starts a fresh score, it only initializes and nothing is
     * subtracted. A score never goes below 0.
     */
    public final void decrementScore(boolean home) {
        int i;
        // initScore returns true when it has just started the score at 0-0, period 1; that press
        // then counts only as the start.
        if (!initScore(0, true)) {
            if (home) {
                i = homeScore;
                // Example: homeScore 3 becomes 2, while 0 stays 0.
                if (i > 0) {
                    homeScore = i - 1;
                }
            } else {
                i = awayScore;
                if (i > 0) {
                    awayScore = i - 1;
                }
            }
            // Panels are notified and the score saved even when the side was already 0 and nothing
            // changed.
            Iterator iterator = panels.iterator();
            while (iterator.hasNext()) {
                ((ScoreView) iterator.next()).onScoreDecremented(home);
            }
            saveScore();
        }
    }
    /**
     * points is the number of points to add and home picks the side. When startAtPoints is true and
     * the score is still unset, the first press starts the score at points instead of 0.
     */
    public final void incrementScore(int points, boolean home, boolean startAtPoints) {
        // When the score was just initialized, points are already counted, so nothing more is added
        // here.
        if (!initScore(startAtPoints ? points : 0, home)) {
            // Example: home 7 with points 3 gives 10. On an unset score, startAtPoints true leaves
            // home at 3 and false leaves it at 0, and in both cases this branch is skipped.
            if (home) {
                homeScore += points;
            } else {
                awayScore += points;
            }
            Iterator iterator = panels.iterator();
            while (iterator.hasNext()) {
                ((ScoreView) iterator.next()).onScoreIncremented(points, home);
            }
            saveScore();
        }
    }
    // Drops the newest score event, shows the one before it and deletes the dropped entry on the server.
    public final void applyLatestScore() {
        ArrayList arrayList = scoreEvents;
        // An empty history leaves everything unchanged.
        if (!arrayList.isEmpty()) {
            Map map = (Map) CollectionUtils2.removeLast(arrayList);
            // When the removed entry was the only one, every panel is cleared and resetScore
            // deletes the whole stored score, instead of one entry.
            if (arrayList.isEmpty()) {
                Iterator iterator = panels.iterator();
                while (iterator.hasNext()) {
                    ((ScoreView) iterator.next()).setScore(null);
                }
                resetScore();
                return;
            }
            // The entry before it is applied with force false, so panels redraw only if its
            // numbers differ from the current fields, though details are still passed on.
            applyScore((Map) CollectionUtils2.last(arrayList), false);
            // The server entry is found by the removed map's key field; without a string key
            // nothing is deleted remotely.
            Object A1 = MapUtils.getValue("key", map);
            String str2 = A1 instanceof String ? (String) A1 : null;
            if (str2 != null) {
                PlayableEvent playableEvent = event;
                if (playableEvent != null) {
                    String e2 = MapBuilder.concat("events/", playableEvent.getKey(), "/score/", str2);
                    AppState.getServer().delete(e2, new ApiCallback(11), new ApiCallback(12));
                }
            }
        }
    }
    /**
     * Returns the fields to the unset state and, with an event, deletes its whole stored score.
     * Panels are not told here; the caller does that.
     */
    public final void resetScore() {
        homeScore = -1;
        awayScore = -1;
        period = 0;
        PlayableEvent event = this.event;
        if (event != null) {
            String n = MapBuilder.concat("events/", event.getKey(), "/score");
            AppState.getServer().delete(n, new ApiCallback(13), new ApiCallback(14));
        }
    }
    /**
     * Sends left, period and right, plus scoreValue when it is set, with a put to the event's
     * score path. Without an event nothing is sent.
     */
    public final void saveScore() {
        PlayableEvent event = this.event;
        if (event != null) {
            String n = MapBuilder.concat("events/", event.getKey(), "/score");
            JSONObject jSONObject = new JSONObject();
            try {
                // An unset score goes out as -1 on both sides and period 0.
                jSONObject.putOpt("left", homeScore);
                jSONObject.putOpt("period", period);
                jSONObject.putOpt("right", awayScore);
                JSONObject jSONObject2 = scoreValue;
                if (jSONObject2 != null) {
                    jSONObject.putOpt("scoreValue", jSONObject2);
                }
            } catch (JSONException e) {
                // The checked JSONException is wrapped so callers need no handler.
                throw new RuntimeException(e);
            }
            AppState.getServer().put(n, jSONObject, new ApiCallback(9), new ApiCallback(10));
        }
    }
    /**
     * Numbers are read only as Long; an Integer or any other type counts as missing, giving -1 for
     * a side and 0 for period. z forces the panels to redraw even when nothing changed.
     */
    public final void applyScore(Map map, boolean z) {
        ArrayList arrayList = panels;
        if (map != null) {
            Object A1 = map.get("left");
            Long l = A1 instanceof Long ? (Long) A1 : null;
            int longValue = (int) (l != null ? l.longValue() : -1L);
            Object A12 = map.get("right");
            Long l2 = A12 instanceof Long ? (Long) A12 : null;
            int longValue2 = (int) (l2 != null ? l2.longValue() : -1L);
            Object A13 = map.get("period");
            Long l3 = A13 instanceof Long ? (Long) A13 : null;
            int i = (int) (l3 != null ? l3.longValue() : 0L);
            // Example: fields 2-1 in period 1 and a map holding 2, 1 and 1 leave panels untouched
            // unless z is true.
            if (longValue != homeScore || longValue2 != awayScore || i != period || z) {
                homeScore = longValue;
                awayScore = longValue2;
                period = i;
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    ((ScoreView) iterator.next()).setScore(map);
                }
            }
        } else {
            // A null map means no score: the fields return to the unset state and every panel is
            // cleared.
            homeScore = -1;
            awayScore = -1;
            period = 0;
            Iterator iterator2 = arrayList.iterator();
            while (iterator2.hasNext()) {
                ((ScoreView) iterator2.next()).setScore(null);
            }
        }
        // Details go to every panel on each call, even when the scores did not change. A missing
        // or non-map scoreValue clears them with null.
        Iterator iterator3 = arrayList.iterator();
        while (iterator3.hasNext()) {
            Object value = map != null ? map.get("scoreValue") : null;
            ((ScoreView) iterator3.next()).setDetails(value instanceof Map ? (Map) value : null);
        }
    }
    /**
     * Empties the local history and resets the fields and panels through applyScore(null); nothing
     * on the server is deleted.
     */
    public final void clearHistory(boolean z) {
        for (Map map : (List<Map>) CollectionUtils2.toList(scoreEvents)) {
            Object timeStamp = map.get("timeStamp");
            if (timeStamp instanceof Long) {
                Long l = (Long) timeStamp;
            }
        }
        scoreEvents.clear();
        applyScore(null, false);
    }
    /**
     * forward true moves to the next period and false to the previous one. Going back stops at
     * period 1.
     */
    public final void changePeriod(boolean forward) {
        ArrayList arrayList;
        // An unset score is started at 0-0, period 1, and this press does nothing more.
        if (!initScore(0, true)) {
            // Example: period 3 going back becomes 2, period 1 going back stays 1, and going
            // forward always adds one.
            if (forward || period > 1) {
                period += forward ? 1 : -1;
            }
            arrayList = panels;
            // Panels are cleared before the fields are zeroed, and only when moving forward; going
            // back never restores the earlier scores.
            if (forward && periodResetsScore) {
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    ((ScoreView) iterator.next()).clearScore();
                }
                homeScore = 0;
                awayScore = 0;
            }
            // Panels hear the direction even when going back from period 1 left the period
            // unchanged.
            Iterator iterator2 = arrayList.iterator();
            while (iterator2.hasNext()) {
                ((ScoreView) iterator2.next()).onPeriodChanged(forward);
            }
            saveScore();
        }
    }
    /**
     * Score event maps in ascending timeStamp order, kept by addScoreEvent. The last entry is the
     * current score and applyLatestScore removes it.
     */
    public final ArrayList scoreEvents = new ArrayList();

    public final ArrayList pendingScores = new ArrayList();

    public Timer refreshTimer;

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        // Both frames must exist and the binding must be set before setupSport, which reaches the
        // frames through getBinding.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_score_container, viewGroup, false);
        int id = R.id.bottomRightView;
        // id follows which frame is being looked up, so the exception at the end names the missing
        // one.
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(R.id.bottomRightView, inflate);
        if (frameLayout != null) {
            id = R.id.topLeftView;
            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildView(R.id.topLeftView, inflate);
            if (frameLayout2 != null) {
                this.binding = new ListCellBinding((LinearLayoutCompat) inflate, frameLayout, frameLayout2, 12);
                this.viewCreated = true;
                this.homeName = getString(R.string.home);
                this.awayName = getString(R.string.away);
                ArrayList arrayList = this.scoreEvents;
                // The history is emptied each time a view is created, so events are gathered again
                // from the start.
                arrayList.clear();
                String str = null;
                if (bundle != null) {
                    str = bundle.getString("eventKey");
                }
                // With an event, the panels are built now. Otherwise a key saved in the state
                // starts a database listener under Events/ plus that key. The empty key that
                // onSaveInstanceState writes when there is no event is skipped.
                if (this.event != null) {
                    setupSport();
                } else if (!(str == null || str.length() == 0)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Events/");
                    sb.append(str);
                    AppState.getDatabase().getNodeRef(sb.toString()).observe(new ScoreStreamListener(this));
                }
                return this.getBinding().asLinearLayoutCompat();
            }
        }
        // Reached only when a frame is missing; the message carries that frame's resource name.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(android.os.Bundle bundle) {
        super.onSaveInstanceState(bundle);
        PlayableEvent playableEvent = event;
        // Only the event key is kept; onCreateView reads it back when the bundle comes back.
        bundle.putString("eventKey", playableEvent != null ? playableEvent.getKey() : "");
    }

    /**
     * The panel is put into panels for broadcasts before its transaction runs. commit() schedules
     * the transaction rather than running it at once. The panel's label is its fragment tag.
     */
    public final void addPanel(ScoreboardFragment scoreboardFragment, int i) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = MapBuilder.beginTransaction(childFragmentManager, childFragmentManager);
        panels.add(scoreboardFragment);
        transaction.add(i, scoreboardFragment, scoreboardFragment.getLabel());
        transaction.commit();
    }

    // Keeps the score events ordered by time stamp; an event whose time stamp is already listed is ignored.
    public final void addScoreEvent(Map map, boolean z) {
        boolean shouldAdd;
        if (map != null) {
            // Only a map holding a timeStamp key is a candidate for insertion.
            shouldAdd = map.containsKey("timeStamp");
        }
        else {shouldAdd = false;}

        Object A12 = shouldAdd ? map.get("timeStamp") : null;
        Long l = A12 instanceof Long ? (Long) A12 : null;
        ArrayList arrayList = scoreEvents;
        if (map != null && l != null) {
            // Scans from the end toward the front and stops just after the first entry with a
            // smaller timeStamp. Entries without a Long timeStamp are stepped over.
            int index = arrayList.size();
            while (index > 0) {
                int previous = index - 1;
                Object entry = arrayList.get(previous);
                Object A13 = MapUtils.getValue("timeStamp", (Map) entry);
                Long l2 = A13 instanceof Long ? (Long) A13 : null;
                if (l2 != null) {
                    // Example: history 10, 20, 30 and a new 25. 30 is passed over, 20 stops the
                    // scan at index 2, and the result is 10, 20, 25, 30. A new 20 meets the equal
                    // entry and is dropped.
                    if (l.longValue() > l2.longValue()) {
                        break;
                    }
                    if (Intrinsics.areEqual(l, l2)) {
                        return;
                    }
                }
                index = previous;
            }
            arrayList.add(index, map);
            // z applies the new map as the current score even when it was placed before newer
            // entries.
            if (z) {
                applyScore(map, false);
            }
            return;
        }
        // A null map or one without a Long timeStamp is never stored; with z it wipes the history
        // and the score instead.
        if (z) {
            arrayList.clear();
            applyScore(null, false);
        }
    }

    /**
     * Starts an unset score and reports whether it did. Positive points go to the chosen side and
     * the other side gets 0. Panels are told and the score is saved; once started, it returns
     * false.
     */
    public final boolean initScore(int points, boolean home) {
        if (homeScore >= 0) {
            return false;
        }
        // Example: points 3 with home false gives 0-3; points 0 gives 0-0 whichever side is
        // chosen.
        homeScore = points > 0 && home ? points : 0;
        awayScore = (points > 0) && !home ? points : 0;
        period = 1;
        Iterator iterator = panels.iterator();
        while (iterator.hasNext()) {
            ((ScoreView) iterator.next()).onScoreInitialized(points, home);
        }
        saveScore();
        return true;
    }

    /**
     * Builds panels from the config entry at "sport." plus the event's sport. A config with an
     * increments list gets a period panel and an increment panel, whatever the sport's name.
     * Softball and baseball, volleyball, tennis and padel, and billiard each get their own panel,
     * and any other configured sport gets a period panel. Without a config entry it returns before
     * adding panels or subscribing.
     */
    public final void setupSport() {
        Object sportField = event != null ? event.inner.getField("sport") : null;
        String sport = sportField instanceof String ? (String) sportField : null;
        if (sport == null) {
            sport = "";
        }
        Map configuration = AppState.getConfigurationManager().configRoot;
        Object sportConfig = ViewFinder.lookupPath("sport.".concat(sport), configuration);
        Map map = sportConfig instanceof Map ? (Map) sportConfig : null;
        if (map == null) {
            return;
        }
        Object resets = map.get("periodResetsScore");
        Boolean bool = resets instanceof Boolean ? (Boolean) resets : null;
        if (bool != null) {
            // The flag changes only when the config holds a Boolean; otherwise it keeps its last
            // value.
            periodResetsScore = bool;
        }
        Object increments = map.get("increments");
        ArrayList list = increments instanceof ArrayList ? (ArrayList) increments : null;
        String periodLabel = "Period";
        // Checked before the sport names, so an increments list overrides the named layouts.
        if (list != null) {
            Object periodNameKey = map.get("periodNameKey");
            String periodName = periodNameKey instanceof String ? (String) periodNameKey : null;
            if (periodName != null) {
                periodLabel = periodName;
            }
            // The same increments value is read again and handed to the increment panel as its
            // items.
            Object A05 = map.get("increments");
            ArrayList arrayList = A05 instanceof ArrayList ? (ArrayList) A05 : null;
            if (setScorePanel == null) {
                setScorePanel = new PeriodFragment();
                setScorePanel.setPeriodLabel(periodLabel);
                Object A06 = event != null ? event.inner.getField("homeTeam") : null;
                String home = A06 instanceof String ? (String) A06 : null;
                PeriodFragment homePanel = this.setScorePanel;
                if (homePanel != null) {
                    // A non-empty team name from the event wins; otherwise the localized home or
                    // away string loaded in onCreateView is used.
                    homePanel.setHomeName(home == null || home.length() == 0 ? this.homeName : home);
                }
                Object A07 = event != null ? event.inner.getField("awayTeam") : null;
                String away = A07 instanceof String ? (String) A07 : null;
                PeriodFragment awayPanel = this.setScorePanel;
                if (awayPanel != null) {
                    awayPanel.setAwayName(away == null || away.length() == 0 ? this.awayName : away);
                }
                PeriodFragment scoreIncrementFragment11 = this.setScorePanel;
                if (scoreIncrementFragment11 != null) {
                    scoreIncrementFragment11.callback = this;
                }
                if (scoreIncrementFragment11 != null) {
                    scoreIncrementFragment11.setEventId(event != null ? event.getKey() : null);
                }
                PeriodFragment scoreIncrementFragment12 = this.setScorePanel;
                // Only this layout uses the top-left frame, and no click listener is set on the
                // secondary frame here.
                addPanel(scoreIncrementFragment12, R.id.topLeftView);
            }
            if (incrementPanel == null) {
                ScoreIncrementFragment scoreIncrementFragment13 = new ScoreIncrementFragment();
                incrementPanel = scoreIncrementFragment13;
                scoreIncrementFragment13.items = arrayList;
                scoreIncrementFragment13.callback = this;
                addPanel(scoreIncrementFragment13, R.id.bottomRightView);
            }
        } else if (Intrinsics.areEqual(sport, "softball") || Intrinsics.areEqual(sport, "baseball")) {
            if (baseballPanel == null) {
                baseballPanel = new BaseballScoreFragment();
                Object A08 = event != null ? event.inner.getField("homeTeam") : null;
                String home = A08 instanceof String ? (String) A08 : null;
                BaseballScoreFragment baseballScoreFragment5 = baseballPanel;
                if (baseballScoreFragment5 != null) {
                    baseballScoreFragment5.setHomeTeamName(home == null || home.length() == 0 ? homeName : home);
                }
                Object A09 = event != null ? event.inner.getField("awayTeam") : null;
                String away = A09 instanceof String ? (String) A09 : null;
                BaseballScoreFragment baseballScoreFragment6 = baseballPanel;
                if (baseballScoreFragment6 != null) {
                    baseballScoreFragment6.setAwayTeamName(away == null || away.length() == 0 ? awayName : away);
                }
                ScoreboardFragment baseballFragment = baseballPanel;
                if (baseballFragment != null) {
                    baseballFragment.callback = this;
                }
                addPanel(baseballFragment, R.id.bottomRightView);
            }
            ((FrameLayout) getBinding().secondaryView).setOnClickListener(new ScoreRefreshClickListener(this, 4));
        }
        else if (Intrinsics.areEqual(sport, "volleyball")) {
            if (volleyballModel == null) {
                VolleyballScoreModel volleyballScoreModel = new VolleyballScoreModel();
                volleyballModel = volleyballScoreModel;
                volleyballScoreModel.callback = this;
                addPanel(volleyballScoreModel, R.id.bottomRightView);
            }
            ((FrameLayout) getBinding().secondaryView).setOnClickListener(new ScoreRefreshClickListener(this, 2));
        }
        else if (Intrinsics.areEqual(sport, "tennis") || Intrinsics.areEqual(sport, "padel")) {
            if (tennisPanel == null) {
                TennisScoringFragment tennisScoringFragment = new TennisScoringFragment();
                tennisPanel = tennisScoringFragment;
                tennisScoringFragment.callback = this;
                addPanel(tennisScoringFragment, R.id.bottomRightView);
            }
            ((FrameLayout) getBinding().secondaryView).setOnClickListener(new ScoreRefreshClickListener(this, 3));
        }
        else if (Intrinsics.areEqual(sport, "billiard")) {
            if (billiardPanel == null) {
                billiardPanel = new BilliardScoreFragment();
                Object A010 = event != null ? event.inner.getField("homeTeam") : null;
                String home = A010 instanceof String ? (String) A010 : null;
                BilliardScoreFragment scoreIncrementFragment14 = billiardPanel;
                if (scoreIncrementFragment14 != null) {
                    scoreIncrementFragment14.setHomeTitle(home == null || home.length() == 0 ? homeName : home);
                    // The text fields are filled only when the billiard panel's binding already
                    // exists; before that only its stored titles are set.
                    if (scoreIncrementFragment14.binding != null) {
                        scoreIncrementFragment14.getBinding().homeTitleEditText.setText(scoreIncrementFragment14.getHomeTitle());
                    }
                }
                Object A011 = event != null ? event.inner.getField("awayTeam") : null;
                String away = A011 instanceof String ? (String) A011 : null;
                BilliardScoreFragment scoreIncrementFragment15 = billiardPanel;
                if (scoreIncrementFragment15 != null) {
                    scoreIncrementFragment15.setAwayTitle(away == null || away.length() == 0 ? awayName : away);
                    if (scoreIncrementFragment15.binding != null) {
                        scoreIncrementFragment15.getBinding().awayTitleEditText.setText(scoreIncrementFragment15.getAwayTitle());
                    }
                }
                BilliardScoreFragment scoreIncrementFragment16 = billiardPanel;
                if (scoreIncrementFragment16 != null) {
                    scoreIncrementFragment16.callback = this;
                }
                if (scoreIncrementFragment16 != null) {
                    scoreIncrementFragment16.setEventId(event != null ? event.getKey() : null);
                }
                BilliardScoreFragment scoreIncrementFragment17 = this.billiardPanel;
                addPanel(scoreIncrementFragment17, R.id.bottomRightView);
            }
            ((FrameLayout) getBinding().secondaryView).setOnClickListener(new ScoreRefreshClickListener(this, 1));
        }
        else {
            if (setScorePanel == null) {
                PeriodFragment setScorePanel2 = new PeriodFragment();
                setScorePanel = setScorePanel2;
                Object A013 = map.get("periodNameKey");
                String periodName = A013 instanceof String ? (String) A013 : null;
                // Uses the config's periodNameKey when it is a string, else the default label
                // "Period".
                setScorePanel2.setPeriodLabel(periodName != null ? periodName : periodLabel);
                Object instanceField = event != null ? event.inner.getField("homeTeam") : null;
                String home = instanceField instanceof String ? (String) instanceField : null;
                PeriodFragment homePanel = this.setScorePanel;
                if (homePanel != null) {
                    homePanel.setHomeName(home == null || home.length() == 0 ? this.homeName : home);
                }
                Object instanceField2 = event != null ? event.inner.getField("awayTeam") : null;
                String away = instanceField2 instanceof String ? (String) instanceField2 : null;
                PeriodFragment awayPanel = this.setScorePanel;
                if (awayPanel != null) {
                    awayPanel.setAwayName(away == null || away.length() == 0 ? this.awayName : away);
                }
                PeriodFragment listenerPanel = this.setScorePanel;
                if (listenerPanel != null) {
                    listenerPanel.callback = this;
                }
                if (listenerPanel != null) {
                    listenerPanel.setEventId(event != null ? event.getKey() : null);
                }
                PeriodFragment scoreIncrementFragment18 = this.setScorePanel;
                addPanel(scoreIncrementFragment18, R.id.bottomRightView);
            }
            ((FrameLayout) getBinding().secondaryView).setOnClickListener(new ScoreRefreshClickListener(this, 0));
        }
        scoreEvents.size();
        PlayableEvent event5 = event;
        // Each path that gets here calls subscribe for score-streams/ plus the event key, so
        // calling setupSport again subscribes again.
        if (event5 != null) {
            String key = event5.getKey();
            AppState.getServer().subscribe("score-streams/".concat(key), new ScoreStreamListener(this), new ApiCallback(8));
        }
    }
    @Override
    public final Map getScore() {
        HashMap score = new HashMap();
        score.put("left", (long) homeScore);
        score.put("right", (long) awayScore);
        score.put("period", (long) period);
        return score;
    }

    @Override
    public final void setScoreValue(JSONObject value) {
        scoreValue = value;
    }

    /**
     * These setters change only the field; nothing is saved or broadcast until saveScore or a
     * panel update runs.
     */
    @Override
    public final void setHomeScore(int score) {
        homeScore = score;
    }

    @Override
    public final void setAwayScore(int score) {
        awayScore = score;
    }

    @Override
    public final void setPeriod(int period) {
        this.period = period;
    }

    /**
     * Flips the panels' "hide after saving" switch, kept under "scoreSwitchValue".
     */
    @Override
    public final void onBroadcastScoreToggle() {
        android.content.SharedPreferences preferences = ViewFinder.getPreferences(requireActivity());
        // A missing value counts as false, so the first call stores true.
        preferences.edit().putBoolean("scoreSwitchValue", !preferences.getBoolean("scoreSwitchValue", false)).apply();
    }

    /**
     * Removes this fragment when attached to an activity. viewCreated is cleared even when there
     * is no activity.
     */
    public final void removeSelf() {
        FragmentTransaction scoreIncrementFragment;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                scoreIncrementFragment = supportFragmentManager.beginTransaction();
                scoreIncrementFragment.remove(this);
                scoreIncrementFragment.commit();
            }
        }
        viewCreated = false;
    }
    public final ListCellBinding getBinding() {
        ListCellBinding listCellBinding = binding;
        if (listCellBinding != null) {
            return listCellBinding;
        }
        // Thrown when onCreateView has not yet set the binding.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
