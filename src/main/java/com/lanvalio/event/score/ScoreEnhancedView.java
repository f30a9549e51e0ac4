/*
 * Shows the score of one PlayableEvent by hosting a single sport-specific view that is also the
 * ScoreDisplay every update goes through, and each update is skipped while that display is null.
 * setEvent either refreshes the current display, or, when the event or company key changes,
 * requests the company's public data or rebuilds the view at once, and then fetches the score
 * stream or adds the event's own score. addScoreEntry keeps timestamped score maps in entries in
 * ascending order, and setCurrentVideoTime picks from them an entry stamped before a given time.
 */
package com.lanvalio.event.score;

import app.callback.MapBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.AppState;
import app.billing.PlayableEvent;

import app.dispatch2.ApiCallback;

import com.facebook.login.ResponseForwarder;
import com.lanvalio.android.R;

import app.social.DispatchCallback;

import app.scoreboard.BaseballScoreView;
import app.scoreboard.BaseballScoreView2;
import app.scoreboard.BilliardScoreView;
import app.scoreboard.EventKeyHandler;
import scoreboard.OnShowScoreListener;
import app.scoreboard.ScoreDisplay;
import app.scoreboard.SetScoreView;

import j9.MapUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import u8.Intrinsics;
import collections.CollectionUtils2;

public final class ScoreEnhancedView extends ConstraintLayout {
    public PlayableEvent event;
    /**
     * The last map given to setScore; setEvent and addScoreEntry leave it unchanged.
     */
    public Map score;
    public ArrayList<Map<String, Object>> entries;
    /**
     * Read only when rebuildScoreView creates a BaseballScoreView2, so a change takes effect at
     * the next rebuild.
     */
    public boolean compact;
    public Date currentVideoTime;
    public ScoreDisplay scoreDisplayCallback;
    public View mainView;
    /**
     * A one-shot request: the next setEvent that takes the reload path fetches the score stream
     * and clears this flag.
     */
    public boolean shouldLoadScores;
    public boolean shouldShowCustomScoreboard;
    /**
     * Keys of the last reloaded event, which setEvent compares with the incoming event to choose
     * between refresh and reload.
     */
    public String eventKey;
    public String companyKey;
    public static final int DEFAULT_VALUE = 0;

    public final View getMainView() {
        return this.mainView;
    }

    public final boolean getShouldShowCustomScoreboard() {
        return this.shouldShowCustomScoreboard;
    }

    public final void setShouldShowCustomScoreboard(boolean z) {
        this.shouldShowCustomScoreboard = z;
    }

    public final boolean getCompact() {
        return this.compact;
    }

    public final void setCompact(boolean z) {
        this.compact = z;
    }

    public final ArrayList<Map<String, Object>> getEntries() {
        return this.entries;
    }

    public final void setEntries(ArrayList<Map<String, Object>> arrayList) {
        this.entries = arrayList;
    }

    public final ScoreDisplay getScoreDisplayCallback() {
        return this.scoreDisplayCallback;
    }

    public final boolean getShouldLoadScores() {
        return this.shouldLoadScores;
    }

    public final void setShouldLoadScores(boolean z) {
        this.shouldLoadScores = z;
    }

    public final OnShowScoreListener getOnShowScoreListener() {
        return null;
    }

    // the listener is not kept
    public final void setOnShowScoreListener(OnShowScoreListener onShowScoreListener) {
    }

    public final void setScoreDisplayCallback(ScoreDisplay scoreDisplay) {
        this.scoreDisplayCallback = scoreDisplay;
    }

    public final void setMainView(View view) {
        this.mainView = view;
    }

    /**
     * Stores the map and adds it as a shown entry; a map without a Long "timeStamp" clears all
     * entries and blanks the display.
     */
    public final void setScore(Map<String, ? extends Object> map) {
        this.score = map;
        addScoreEntry(map, true);
    }

    public final Map<String, Object> getScore() {
        return this.score;
    }

    public final Date getCurrentVideoTime() {
        return this.currentVideoTime;
    }

    /**
     * Shows the first entry, in the order CollectionUtils2.reversed(entries) yields, whose time
     * stamp is strictly earlier than date; if entries stamped 100, 200 and 300 come newest first,
     * a time of 250 shows 200. No match, or a null date, shows null. Entries without a Long stamp
     * are skipped.
     */
    public final void setCurrentVideoTime(Date date) {
        this.currentVideoTime = date;
        Iterator<Map<String, Object>> it = CollectionUtils2.reversed(this.entries).iterator();
        while (it.hasNext()) {
            Map<String, Object> next = it.next();
            Object obj = next.get("timeStamp");
            Long valueOf = null;
            if (obj instanceof Long) {
                valueOf = (Long) obj;
            }
            if (valueOf != null && this.currentVideoTime != null) {
                // Going through Calendar to a Date makes this the same as comparing epoch
                // milliseconds, and an equal time does not count.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((Number) valueOf).longValue());
                if (calendar.getTime().compareTo(this.currentVideoTime) < 0) {
                    ScoreDisplay scoreDisplay = this.scoreDisplayCallback;
                    if (scoreDisplay == null) {
                        return;
                    }
                    scoreDisplay.setScore(next);
                    return;
                }
            }
        }
        ScoreDisplay scoreDisplay2 = this.scoreDisplayCallback;
        if (scoreDisplay2 == null) {
            return;
        }
        scoreDisplay2.setScore(null);
    }

    public final PlayableEvent getEvent() {
        return this.event;
    }

    /**
     * A new, non-null event key, or a new company key, triggers a rebuild and reload (so an event
     * without a company gets its display too). Otherwise only the score is re-added and the team
     * names refreshed. The key fields change only on the reload path.
     */
    public final void setEvent(PlayableEvent playableEvent) {
        this.event = playableEvent;
        synchronized (this) {
            Object field;
            Object field2;
            PlayableEvent playableEvent2 = this.event;
            String key = playableEvent2 == null ? null : playableEvent2.getKey();
            PlayableEvent playableEvent3 = this.event;
            String companyKey = playableEvent3 == null ? null : playableEvent3.getCompanyKey();
            // Because && binds tighter than ||, a null key alone selects the refresh branch, even
            // if the company key changed.
            if (key == null || Intrinsics.areEqual(this.eventKey, key) && Intrinsics.areEqual(this.companyKey, companyKey)) {
                PlayableEvent playableEvent4 = this.event;
                if (playableEvent4 != null) {
                    field2 = playableEvent4.inner.getField("score");
                } else {
                    field2 = null;
                }
                addScoreEntry(field2 instanceof Map ? (Map) field2 : null, true);
                updateTeamNames(this.event);
            } else {
                this.eventKey = key;
                this.companyKey = companyKey;
                Unit unit3;
                // With a company key, rebuildScoreView is not called here, and what follows is
                // left to EventKeyHandler; without one, the view is rebuilt at once.
                if (companyKey != null) {
                    loadCompanyPublic(companyKey, new EventKeyHandler(this, 1));
                    unit3 = Unit.INSTANCE;
                } else {
                    unit3 = null;
                }
                if (unit3 == null) {
                    rebuildScoreView();
                }
                // The flag is cleared before the request, so only this reload fetches
                // "score-streams/<key>", and this branch does not add the event's own score.
                if (this.shouldLoadScores) {
                    this.shouldLoadScores = false;
                    PlayableEvent playableEvent5 = this.event;
                    if (playableEvent5 != null) {
                        String key2 = playableEvent5.getKey();
                        AppState.getServer().get("score-streams/".concat(key2), new DispatchCallback(this, 3), new ApiCallback(15));
                    }
                } else {
                    PlayableEvent playableEvent6 = this.event;
                    if (playableEvent6 != null) {
                        field = playableEvent6.inner.getField("score");
                    } else {
                        field = null;
                    }
                    addScoreEntry(field instanceof Map ? (Map) field : null, true);
                }
            }
        }
    }

    public static void loadCompanyPublic(String companyKey, EventKeyHandler handler) {
        AppState.getServer().get(MapBuilder.concat("companies/", companyKey, "/public"), new ResponseForwarder(5, handler), new ResponseForwarder(6, handler));
    }

    /**
     * When z is false, a map without a Long "timeStamp", or one whose stamp is already held, is
     * ignored and nothing is shown; when z is true, the first case clears entries and shows null.
     * Example: for stamps 100, 200, 300, a new 250 stops the backward walk at 200 and is inserted
     * at index 2, while a new 200 with z true leaves 100 followed by the new map.
     */
    public final void addScoreEntry(Map map, boolean z) {
        Object obj;
        Long l = null;
        if (map != null && map.containsKey("timeStamp")) {
            obj = map.get("timeStamp");
            if (obj instanceof Long) {
                l = (Long) obj;
            }
        }
        if (map == null || l == null) {
            if (!z) {
                return;
            }
            this.entries.clear();
            ScoreDisplay scoreDisplay = this.scoreDisplayCallback;
            if (scoreDisplay == null) {
                return;
            }
            scoreDisplay.setScore(null);
            return;
        }
        // entries stay sorted by time stamp; find the insert position from the end
        int size = this.entries.size();
        while (true) {
            int i = size - 1;
            if (size <= 0) {
                break;
            }
            ArrayList<Map<String, Object>> arrayList = this.entries;
            Map<String, Object> map2 = arrayList.get(i);
            Object timeStamp = MapUtils.lookup("timeStamp", map2);
            Long l2 = null;
            if (timeStamp instanceof Long) {
                l2 = (Long) timeStamp;
            }
            // Entries whose stamp is not a Long are stepped over, so the new map is placed before
            // them.
            if (l2 != null) {
                if (l.longValue() > l2.longValue()) {
                    break;
                } else if (Intrinsics.areEqual(l, l2)) {
                    if (!z) {
                        return;
                    }
                    // An entry held already that comes again as the score: the ones after it were
                    // undone (the server hands the older entry back), so they go and it is shown
                    this.entries.subList(i, this.entries.size()).clear();
                    size = i;
                    break;
                }
            }
            size = i;
        }
        this.entries.add(size, map);
        if (!z) {
            return;
        }
        ScoreDisplay scoreDisplay2 = this.scoreDisplayCallback;
        if (scoreDisplay2 == null) {
            return;
        }
        scoreDisplay2.setScore(map);
    }

    public final String getEventKey() {
        return this.eventKey;
    }

    public final void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public final String getCompanyKey() {
        return this.companyKey;
    }

    public final void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    /**
     * Entries start empty so addScoreEntry and setCurrentVideoTime can run before any event is
     * set; -2 is WRAP_CONTENT for width and height.
     */
    public ScoreEnhancedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.entries = new ArrayList<>();
        this.compact = true;

        setLayoutParams(new ConstraintLayout.LayoutParams(-2, -2));
    }

    /**
     * Chooses the display by the event's "sport" field: baseball and softball get
     * BaseballScoreView, billiard gets BilliardScoreView, volleyball, padel and tennis get a
     * SetScoreView told its sport, and any other value, including a missing or non-string one read
     * as "", gets BaseballScoreView2. Entries from the previous display are dropped, and team
     * names reach the new display before it is added.
     */
    public final void rebuildScoreView() {
        View view = this.mainView;
        if (view != null) {
            removeView(view);
        }
        this.entries.clear();

        PlayableEvent event = this.event;
        String str = "";
        Object field = event == null ? null : event.getField("sport");
        if (field instanceof String) {
            str = (String) field;
        }
        Context context = getContext();
        if (Intrinsics.areEqual(str, "baseball") || Intrinsics.areEqual(str, "softball")) {
            BaseballScoreView baseballScoreView = new BaseballScoreView(context);
            this.scoreDisplayCallback = baseballScoreView;
            this.mainView = baseballScoreView;
        } else {
            if (!Intrinsics.areEqual(str, "billiard")) {
                if (!Intrinsics.areEqual(str, "volleyball") && !Intrinsics.areEqual(str, "padel") && !Intrinsics.areEqual(str, "tennis")) {
                    boolean z = this.compact;
                    BaseballScoreView2 baseballScoreView2 = new BaseballScoreView2(context, str, z);
                    this.scoreDisplayCallback = baseballScoreView2;
                    this.mainView = baseballScoreView2;
                } else {
                    SetScoreView setScoreView2 = new SetScoreView(context);
                    setScoreView2.setSport(str);
                    this.scoreDisplayCallback = setScoreView2;
                    this.mainView = setScoreView2;
                }
            } else {
                BilliardScoreView billiardScoreView = new BilliardScoreView(context);
                this.scoreDisplayCallback = billiardScoreView;
                this.mainView = billiardScoreView;
            }
        }
        updateTeamNames(this.event);
        addView(this.mainView);
    }

    /**
     * A name that is missing, not a String, or empty falls back to the home or away string, so a
     * null event gives both defaults; the names reach only the current display.
     */
    public final void updateTeamNames(PlayableEvent event) {
        Object field;
        Object field3;
        if (event == null) {
            field = null;
        } else {
            field = event.getField("homeTeam");
        }
        String str = field instanceof String ? (String) field : null;
        if (str == null || str.length() == 0) {
            str = getContext().getString(R.string.home);
        }
        if (event == null) {
            field3 = null;
        } else {
            field3 = event.getField("awayTeam");
        }
        String str2 = field3 instanceof String ? (String) field3 : null;
        if (str2 == null || str2.length() == 0) {
            str2 = getContext().getString(R.string.away);
        }
        ScoreDisplay scoreDisplay = this.scoreDisplayCallback;
        if (scoreDisplay == null) {
            return;
        }
        scoreDisplay.setTeamNames(str, str2);
    }

}
