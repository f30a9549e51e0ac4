package app.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.billing.AppState;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.score.SetScoreUnitView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live score keeping as the event screen opens it (EventActivity.onAddCamera -> checkPinAndShow ->
 * ScoreFragment -> the panel the event's sport picks), the score saved to the server, and the
 * sports' rules as the panels state them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreFragmentTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        // the score stream's history (ScoreStreamListener)
        server.reply("GET /score-streams/e1", 200, "{\"scoreStream\":{\"entries\":[]}}");
    }

    // the screens a test opened end with it, so their poll timers stop
    private static final java.util.List<org.robolectric.android.controller.ActivityController<EventActivity>> opened =
            new java.util.ArrayList<>();

    @After
    public void stopServer() {
        for (org.robolectric.android.controller.ActivityController<EventActivity> screen : opened) {
            screen.destroy();
        }
        opened.clear();
        server.stop();
    }

    /** Opens the event screen on an event of this sport and shows its scoreboard. */
    ScoreFragment scoreboard(String sport) throws InterruptedException {
        return scoreboard(sport, new HashMap<>());
    }

    ScoreFragment scoreboard(String sport, Map<String, Object> sportConfig) throws InterruptedException {
        // An activity's Resources load framework drawable classes (a ProgressBar's) through the
        // system class loader, which in this build holds the uninstrumented android-all; one load
        // through the application's context fills the shared drawable cache.
        new android.widget.ProgressBar(RuntimeEnvironment.getApplication());
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Final");
        event.put("sport", sport);
        event.put("homeTeam", "Lions");
        FirebaseDatabase.getInstance().getReference("Events/e1").setValue(event);
        Map<String, Object> entry = new HashMap<>(sportConfig);
        entry.put("name", sport);
        Map<String, Object> config = new HashMap<>();
        config.put("sport", Collections.singletonMap(sport, entry));
        // as the server keeps it, for the login chain that loads it again
        FirebaseDatabase.getInstance().getReference("Config").setValue(config);
        AppState.getConfigurationManager().setConfig(config);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("eventKey", "e1");
        org.robolectric.android.controller.ActivityController<EventActivity> screen =
                Robolectric.buildActivity(EventActivity.class, intent).setup();
        opened.add(screen);
        EventActivity activity = screen.get();
        activity.checkPinAndShow(activity.event);
        shadowOf(Looper.getMainLooper()).idle();
        // a keeper presses once the screen has loaded the score stream's history, which then shows
        // the event's own score (ScoreStreamListener)
        LocalServer.until(() -> server.find("GET /score-streams/e1") != null);
        LocalServer.settle();
        return (ScoreFragment) activity.getSupportFragmentManager().findFragmentByTag("scoreContainerFragment");
    }

    static String shown(SetScoreUnitView unit) {
        return unit.getBinding().homeTextView.getText() + "-" + unit.getBinding().awayTextView.getText();
    }

    /** The body of the newest PUT to path, once no further one came for half a second. */
    JSONObject lastPut(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        int count = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = sent("PUT", path).size();
            if (now != count) {
                count = now;
                quietSince = System.currentTimeMillis();
            } else if (count > 0 && System.currentTimeMillis() - quietSince > 500) {
                break;
            }
            Thread.sleep(10);
        }
        List<String> found = sent("PUT", path);
        if (found.isEmpty()) {
            throw new AssertionError("no PUT " + path + " in " + server.requests);
        }
        String last = found.get(found.size() - 1);
        return new JSONObject(last.substring(("PUT " + path + " ").length()));
    }

    @Test
    public void aTennisGameWonOnTheScoreboardIsSaved() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        ScoreFragment score = scoreboard("tennis");
        TennisScoringFragment tennis = score.tennisPanel;
        SetScoreUnitView points = tennis.getBinding().pointsView;

        // the first tap starts the match at 0-0; four more win the game
        for (int i = 0; i < 5; i++) {
            points.getBinding().homeIncButton.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1-0", shown(tennis.getBinding().game1View));
        assertEquals("0-0", shown(points));

        JSONObject saved = lastPut("/events/e1/score");
        assertEquals("[[1,0]]", saved.getJSONObject("scoreValue").getJSONArray("gameScores").toString());
        assertEquals("[0,0]", saved.getJSONObject("scoreValue").getJSONArray("pointScore").toString());
    }

    List<String> sent(String method, String path) {
        List<String> found = new ArrayList<>();
        synchronized (server.requests) {
            for (String r : server.requests) {
                if (r.startsWith(method + " " + path + " ")) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    void waitForRequest(String method, String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (sent(method, path).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (sent(method, path).isEmpty()) {
            throw new AssertionError("no " + method + " " + path + " in " + server.requests);
        }
    }

    @Test
    public void tennisDeuceAdvantageAndTieBreak() throws Exception {
        TennisScoringFragment tennis = scoreboard("tennis").tennisPanel;
        SetScoreUnitView points = tennis.getBinding().pointsView;
        tennis.onHomeIncrement(5);
        for (int i = 0; i < 3; i++) {
            tennis.onHomeIncrement(5);
            tennis.onAwayIncrement(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40-40", shown(points));
        // advantage, back to deuce when the other side scores, then advantage and game
        tennis.onHomeIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A-40", shown(points));
        tennis.onAwayIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40-40", shown(points));
        tennis.onHomeIncrement(5);
        tennis.onHomeIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1-0", shown(tennis.getBinding().game1View));
        assertEquals("0-0", shown(points));

        // 6-5 plays on; 6-6 starts a tie-break, counted plainly; 7-6 in it is no win, 8-6 is
        for (int i = 0; i < 5; i++) {
            tennis.onAwayIncrement(0);
            if (i < 4) {
                tennis.onHomeIncrement(0);
            }
        }
        tennis.onHomeIncrement(0);
        assertEquals(1, tennis.gameScores.size());
        assertFalse(points.tieBreak);
        tennis.onAwayIncrement(0);
        assertTrue(points.tieBreak);
        // a game taken back at 6-6 ends the tie-break, and winning it again starts it
        tennis.onAwayDecrement(0);
        assertFalse(points.tieBreak);
        tennis.onAwayIncrement(0);
        assertTrue(points.tieBreak);
        for (int i = 0; i < 6; i++) {
            tennis.onHomeIncrement(5);
            tennis.onAwayIncrement(5);
        }
        tennis.onHomeIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7-6", shown(points));
        assertEquals(1, tennis.gameScores.size());
        tennis.onHomeIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7-6", shown(tennis.getBinding().game1View));
        assertEquals(2, tennis.gameScores.size());
        assertFalse(points.tieBreak);
        assertEquals("0-0", shown(points));

        // three more sets, then the fifth set's tie-break is won with 10 points, two clear
        for (int i = 0; i < 18; i++) {
            tennis.onHomeIncrement(1 + i / 6);
        }
        for (int i = 0; i < 6; i++) {
            tennis.onHomeIncrement(4);
            tennis.onAwayIncrement(4);
        }
        assertEquals(5, tennis.gameScores.size());
        assertTrue(points.tieBreak);
        for (int i = 0; i < 8; i++) {
            tennis.onHomeIncrement(5);
            tennis.onAwayIncrement(5);
        }
        tennis.onHomeIncrement(5);
        tennis.onHomeIncrement(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7-6", shown(tennis.getBinding().game5View));
        assertEquals("0-0", shown(points));
    }

    @Test
    public void volleyballSetsGoToTwentyFiveByTwoAndPointsNeverGoNegative() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        ScoreFragment score = scoreboard("volleyball");
        VolleyballScoreModel volleyball = score.volleyballModel;
        volleyball.onHomeIncrement(0);
        volleyball.onAwayDecrement(0);
        assertEquals(0L, ((Number) ((List) volleyball.gameScores.get(0)).get(1)).longValue());
        for (int i = 0; i < 24; i++) {
            volleyball.onHomeIncrement(0);
            volleyball.onAwayIncrement(0);
        }
        volleyball.onHomeIncrement(0);
        assertEquals(1, volleyball.gameScores.size());
        volleyball.onHomeIncrement(0);
        assertEquals(2, volleyball.gameScores.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("26-24", shown(volleyball.getBinding().game1View));

        // the host saves the newest set as left/right and the number of sets as the period
        volleyball.onAwayIncrement(1);
        JSONObject saved = lastPut("/events/e1/score");
        assertEquals(0, saved.getInt("left"));
        assertEquals(1, saved.getInt("right"));
        assertEquals(2, saved.getInt("period"));
    }

    @Test
    public void theKeeperNamesTheEventsTeams() throws Exception {
        assertEquals("Lions", scoreboard("soccer").setScorePanel.getBinding().homeTitleEditText.getText().toString());
    }

    // Every control of the soccer keeper lies on a 1080x1920 screen with a word that says what it does.
    @Test
    public void theKeepersControlsAreOnScreenWithTheirWords() throws Exception {
        ScoreFragment score = scoreboard("soccer");
        app.binding.ScoreFragmentBinding panel = score.setScorePanel.getBinding();
        assertOnScreenWithWords(score, panel.homeIncButton, panel.homeDecButton, panel.awayIncButton, panel.awayDecButton,
                panel.periodIncButton, panel.periodDecButton, panel.resetButton, panel.undoButton, panel.closeButton,
                panel.switchInfoButton, panel.switchButton);
    }

    // The baseball and the billiard keepers' controls too, and the baseball count's labels.
    @Test
    public void theBaseballAndBilliardKeepersControlsAreOnScreenWithTheirWords() throws Exception {
        ScoreFragment score = scoreboard("baseball");
        app.binding.FragmentScoreBaseballBinding baseball = score.baseballPanel.binding;
        assertOnScreenWithWords(score, baseball.addButton, baseball.ballsButton, baseball.strikesButton, baseball.outsButton,
                baseball.resetButton, baseball.undoButton, baseball.closeButton, baseball.switchInfoButton,
                baseball.switchButton, baseball.rootView.findViewById(com.lanvalio.android.R.id.ballsLabel),
                baseball.rootView.findViewById(com.lanvalio.android.R.id.strikesLabel));
        score = scoreboard("billiard");
        app.binding.BilliardFragmentBinding billiard = score.billiardPanel.binding;
        assertOnScreenWithWords(score, billiard.homeIncButton, billiard.homeDecButton, billiard.awayIncButton,
                billiard.awayDecButton, billiard.incHomeRTButton, billiard.decHomeRTButton, billiard.incAwayRTButton,
                billiard.decAwayRTButton, billiard.resetButton, billiard.undoButton, billiard.closeButton,
                billiard.switchInfoButton, billiard.switchButton);
    }

    static void assertOnScreenWithWords(ScoreFragment score, android.view.View... controls) {
        android.view.View root = score.requireActivity().getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (android.view.View control : controls) {
            String name = control.getResources().getResourceEntryName(control.getId());
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(name, control.getHeight() > 0 && at[1] + control.getHeight() <= 1920 && at[0] + control.getWidth() <= 1080);
            CharSequence word = control instanceof android.widget.TextView ? ((android.widget.TextView) control).getText()
                    : control.getContentDescription();
            assertTrue(name + ": " + word, word != null && word.length() > 0 && !word.toString().toLowerCase().endsWith("button"));
        }
    }

    @Test
    public void theHostStartsUndoesAndResetsTheScore() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        ScoreFragment score = scoreboard("tennis");
        // the first press only starts the score at 0-0 in period 1
        score.incrementScore(3, true, false);
        assertEquals(0, score.homeScore);
        assertEquals(1, score.period);
        score.incrementScore(3, true, false);
        score.decrementScore(false);
        score.changePeriod(false);
        assertEquals(3, score.homeScore);
        assertEquals(0, score.awayScore);
        assertEquals(1, score.period);
        JSONObject saved = lastPut("/events/e1/score");
        assertEquals(3, saved.getInt("left"));
        assertEquals(0, saved.getInt("right"));

        // undo drops the newest stream entry and deletes it; undoing the last one resets it all
        Map<String, Object> first = new HashMap<>();
        first.put("timeStamp", 10L);
        first.put("key", "k1");
        first.put("left", 1L);
        first.put("right", 0L);
        first.put("period", 1L);
        Map<String, Object> second = new HashMap<>(first);
        second.put("timeStamp", 20L);
        second.put("key", "k2");
        second.put("left", 2L);
        score.addScoreEvent(first, true);
        score.addScoreEvent(second, true);
        assertEquals(2, score.homeScore);
        score.applyLatestScore();
        assertEquals(1, score.homeScore);
        waitForRequest("DELETE", "/events/e1/score/k2");
        score.applyLatestScore();
        assertEquals(-1, score.homeScore);
        waitForRequest("DELETE", "/events/e1/score");
    }

    // The basketball keeper's +1/+2/+3 rows show on a phone's screen and add their points.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBasketballIncrementsShowAndAddTheirPoints() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        List<Map<String, Object>> increments = new ArrayList<>();
        for (long points = 1; points <= 3; points++) {
            Map<String, Object> increment = new HashMap<>();
            increment.put("name", "+" + points);
            increment.put("value", points);
            increments.add(increment);
        }
        ScoreFragment score = scoreboard("basketball", Collections.singletonMap("increments", increments));
        androidx.recyclerview.widget.RecyclerView home = ((app.event.ui.TeamIncrementFragment) score.incrementPanel
                .getChildFragmentManager().findFragmentByTag("teamIncrementFragment1")).getBinding().recyclerView;
        LocalServer.until(() -> home.getChildCount() == 3);
        assertEquals(3, home.getChildCount());
        for (int row = 0; row < 3; row++) {
            android.view.View button = home.getChildAt(row).findViewById(com.lanvalio.android.R.id.pointsButton);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue("+" + (row + 1), button.getHeight() > 0 && button.getGlobalVisibleRect(shown)
                    && shown.height() == button.getHeight() && shown.bottom <= 1920);
        }
        // the first press starts the score with its points, the next adds its own
        LocalServer.tap(home.getChildAt(1).findViewById(com.lanvalio.android.R.id.pointsButton));
        LocalServer.settle();
        LocalServer.tap(home.getChildAt(2).findViewById(com.lanvalio.android.R.id.pointsButton));
        LocalServer.settle();
        assertEquals(5, score.homeScore);
        assertEquals(0, score.awayScore);
    }

    // The tennis Undo takes the last press back: the server's entry before it is shown, the last one deleted.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTennisUndoTakesTheLastPressBack() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        TennisScoringFragment tennis = scoreboard("tennis").tennisPanel;
        SetScoreUnitView points = tennis.getBinding().pointsView;
        waitForRequest("GET", "/score-streams/e1");
        LocalServer.settle();
        for (long press = 1; press <= 2; press++) {
            LocalServer.tap(points.getBinding().homeIncButton);
            // the server keeps each press as an entry and writes it as the event's score
            Map<String, Object> scoreValue = new HashMap<>();
            scoreValue.put("gameScores", new ArrayList<>(Collections.singletonList(new ArrayList<>(java.util.Arrays.asList(0L, 0L)))));
            scoreValue.put("pointScore", new ArrayList<>(java.util.Arrays.asList(press - 1, 0L)));
            Map<String, Object> entry = new HashMap<>();
            entry.put("key", "k" + press);
            entry.put("timeStamp", press);
            entry.put("left", -1L);
            entry.put("right", -1L);
            entry.put("period", 0L);
            entry.put("scoreValue", scoreValue);
            FirebaseDatabase.getInstance().getReference("Events/e1/score").setValue(entry);
            LocalServer.settle();
        }
        assertEquals("15-0", shown(points));
        LocalServer.tap(tennis.getBinding().undoButton);
        LocalServer.settle();
        assertEquals("0-0", shown(points));
        waitForRequest("DELETE", "/events/e1/score/k2");
    }

    // The event header's tennis score reads as a score row: each side's name, its games in each set, then its points.
    @Test
    public void theHeadersTennisScoreIsAScoreRow() throws Exception {
        ScoreFragment score = scoreboard("tennis");
        Map<String, Object> scoreValue = new HashMap<>();
        scoreValue.put("gameScores", new ArrayList<>(java.util.Arrays.asList(new ArrayList<>(java.util.Arrays.asList(6L, 4L)),
                new ArrayList<>(java.util.Arrays.asList(1L, 0L)))));
        scoreValue.put("pointScore", new ArrayList<>(java.util.Arrays.asList(3L, 1L)));
        Map<String, Object> entry = new HashMap<>();
        entry.put("key", "k1");
        entry.put("timeStamp", 1L);
        entry.put("scoreValue", scoreValue);
        FirebaseDatabase.getInstance().getReference("Events/e1/score").setValue(entry);
        LocalServer.settle();
        android.view.View root = score.requireActivity().getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        app.binding.SetScoreBinding row = ((SetScoreView) ((android.view.ViewGroup) root.findViewById(com.lanvalio.android.R.id.score_view))
                .getChildAt(0)).getBinding();
        assertEquals("Lions 6 1 40", row.homeTextView.getText() + " " + row.homeScore1.getText() + " " + row.homeScore2.getText()
                + " " + row.homePoints.getText());
        int[][] at = new int[5][2];
        android.view.View[] cells = {row.homeTextView, row.homeScore1, row.homeScore2, row.homePoints, row.awayScore1};
        for (int i = 0; i < 5; i++) {
            cells[i].getLocationInWindow(at[i]);
        }
        for (int i = 1; i < 4; i++) {
            assertTrue(cells[i].isShown() && at[i][1] == at[0][1] && at[i][0] > at[i - 1][0]);
        }
        assertTrue(row.awayScore1.isShown() && at[4][0] == at[1][0] && at[4][1] > at[1][1]);
    }

    @Test
    public void aNewPeriodZeroesTheScoreOnlyWhereTheSportSaysSoAndOnlyGoingForward() throws Exception {
        ScoreFragment score = scoreboard("soccer", Collections.singletonMap("periodResetsScore", true));
        assertTrue(score.setScorePanel != null);
        score.incrementScore(1, true, true);
        score.incrementScore(1, false, false);
        assertEquals(1, score.homeScore);
        assertEquals(1, score.awayScore);
        score.changePeriod(false);
        assertEquals(1, score.period);
        assertEquals(1, score.homeScore);
        score.changePeriod(true);
        assertEquals(2, score.period);
        assertEquals(0, score.homeScore);
        assertEquals(0, score.awayScore);
        score.incrementScore(2, true, false);
        score.changePeriod(false);
        assertEquals(1, score.period);
        assertEquals(2, score.homeScore);
    }

    // The baseball Undo goes back to the entry before the last press, whose innings the next press left as they were.
    @Test
    public void theBaseballUndoTakesTheLastPressBack() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("scorekeeper");
        BaseballScoreFragment baseball = scoreboard("baseball").baseballPanel;
        SetScoreUnitView inning = (SetScoreUnitView) baseball.binding.setScoreContainer.getChildAt(0);
        waitForRequest("GET", "/score-streams/e1");
        LocalServer.settle();
        for (long press = 1; press <= 2; press++) {
            LocalServer.tap(inning.getBinding().homeIncButton);
            // the server keeps each press as an entry and writes it as the event's score
            Map<String, Object> scoreValue = new HashMap<>();
            scoreValue.put("inningScores", new ArrayList<>(Collections.singletonList(new ArrayList<>(java.util.Arrays.asList(press - 1, -1L)))));
            Map<String, Object> entry = new HashMap<>();
            entry.put("key", "k" + press);
            entry.put("timeStamp", press);
            entry.put("left", press - 1);
            entry.put("right", 0L);
            entry.put("period", 1L);
            entry.put("scoreValue", scoreValue);
            FirebaseDatabase.getInstance().getReference("Events/e1/score").setValue(entry);
            LocalServer.settle();
        }
        assertEquals("1--", shown(inning));
        LocalServer.tap(baseball.binding.undoButton);
        LocalServer.settle();
        assertEquals("0--", shown(inning));
        waitForRequest("DELETE", "/events/e1/score/k2");
    }
}
