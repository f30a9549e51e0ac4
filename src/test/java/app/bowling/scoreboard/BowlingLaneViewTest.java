/*
 * Builds lanes as nested maps, binds them into a BowlingLaneView on a real activity, and reads
 * back the texts and margins it set. The helpers produce a bowl with "Total" and an optional mark
 * flag, and a frame with "ProgressiveTotal" and Bowl1, Bowl2 and so on. They also produce a player
 * and a lane keyed by its number.
 */
package app.bowling.scoreboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanvalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A lane of the bowling score overlay: each player's frames, marks and running totals.
@RunWith(RobolectricTestRunner.class)
public class BowlingLaneViewTest {

    /**
     * Total holds the pins down so far in the frame, not for this throw alone, as the expected
     * marks show.
     */
    private static Map<String, Object> bowl(long total, String mark) {
        Map<String, Object> bowl = new HashMap<>();
        bowl.put("Total", total);
        if (mark != null) {
            bowl.put(mark, true);
        }
        return bowl;
    }

    private static Map<String, Object> frame(long progressiveTotal, Map<String, Object>... bowls) {
        Map<String, Object> frame = new HashMap<>();
        frame.put("ProgressiveTotal", progressiveTotal);
        for (int i = 0; i < bowls.length; i++) {
            frame.put("Bowl" + (i + 1), bowls[i]);
        }
        return frame;
    }

    private static Map<String, Object> player(String name, List<Map<String, Object>> frames) {
        Map<String, Object> player = new HashMap<>();
        player.put("PlayerName", name);
        player.put("Frames", frames);
        return player;
    }

    private static Map<Integer, Object> lane(int number, Map<String, Object>... players) {
        Map<Integer, Object> lane = new HashMap<>();
        lane.put(number, new ArrayList<>(List.of(players)));
        return lane;
    }

    private static BowlingFrameView box(BowlingLaneView view, int row, int frame) {
        return (BowlingFrameView) ((BowlingRowView) view.frameViews.get(row)).frames.get(frame);
    }

    /**
     * Joins the texts for the first, second and third throw and the running total with "|"; for
     * example, "X|||20" is a strike with total 20.
     */
    private static String marks(BowlingFrameView box) {
        return box.getBinding().leftText.getText() + "|" + box.getBinding().smallText.getText() + "|"
                + box.getBinding().smallLastText.getText() + "|" + box.getBinding().bottomText.getText();
    }

    private static BowlingLaneView newLane() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return new BowlingLaneView(activity);
    }

    @Test
    public void boundLaneShowsEachFramesMarksAndRunningTotals() {
        BowlingLaneView view = newLane();
        List<Map<String, Object>> frames = new ArrayList<>();
        frames.add(frame(20, bowl(10, "IsStrike")));
        frames.add(frame(29, bowl(7, null), bowl(10, "IsSpare")));
        frames.add(frame(37, bowl(0, "IsFoul"), bowl(8, null)));
        frames.add(frame(45, bowl(5, null), bowl(8, null)));

        int shown = view.bindLane(lane(4, player("Anna", frames), player(null, frames)), false);

        // Two players are passed, yet one row is expected because the second has no name; names
        // show in upper case.
        assertEquals(1, shown);
        assertEquals("LANE 4", view.numberRow.getBinding().titleText.getText().toString());
        assertEquals("1", ((BowlingFrameView) view.numberRow.frames.get(0)).getBinding().leftText.getText().toString());
        assertEquals("ANNA", ((BowlingRowView) view.frameViews.get(0)).getBinding().titleText.getText().toString());
        assertEquals("X|||20", marks(box(view, 0, 0)));
        // A throw after the first shows only its own pins: 7 then a spare at total 10 gives "7|/",
        // and totals 5 and 8 give "5|3".
        assertEquals("7|/||29", marks(box(view, 0, 1)));
        // A foul shows as "-", and the next throw as 8 - 0 = 8.
        assertEquals("-|8||37", marks(box(view, 0, 2)));
        assertEquals("5|3||45", marks(box(view, 0, 3)));
        // The fifth frame has no data, so all four of its texts are empty.
        assertEquals("|||", marks(box(view, 0, 4)));
    }

    @Test
    public void tenthFrameThirdThrowCountsFromFreshPinsAfterAMark() {
        BowlingLaneView view = newLane();
        List<Map<String, Object>> frames = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            frames.add(frame(0, bowl(0, null), bowl(0, null)));
        }
        frames.add(frame(17, bowl(3, null), bowl(10, "IsSpare"), bowl(7, null)));
        // Frame 9 is replaced after the tenth is added, so the list still holds ten frames.
        frames.set(8, frame(0, bowl(2, null), bowl(8, null), bowl(10, null)));

        view.bindLane(lane(1, player("Ben", frames)), false);

        // After the spare, the third throw counts from fresh pins, so its total 7 shows as 7, not
        // as 7 - 10.
        assertEquals("3|/|7|17", marks(box(view, 0, 9)));
        // Without marks, each throw counts from the one before: totals 2, 8 and 10 show as 2, 6
        // and 2.
        assertEquals("2|6|2|0", marks(box(view, 0, 8)));
    }

    @Test
    public void rebindDropsRowsOfLeftPlayersAndScrollsToTheLastThreeFrames() {
        BowlingLaneView view = newLane();
        List<Map<String, Object>> frames = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            frames.add(frame(i, bowl(1, null), bowl(2, null)));
        }
        view.bindLane(lane(2, player("A", frames), player("B", frames), player("C", frames)), false);
        assertEquals(3, view.frameViews.size());

        view.bindLane(lane(2, player("A", frames)), true);

        assertEquals(1, view.frameViews.size());
        int box = (int) (view.getResources().getDimension(R.dimen.bowlingBorderWidth)
                + view.getResources().getDimension(R.dimen.bowlingScoreRowHeight));
        ViewGroup.MarginLayoutParams row = (ViewGroup.MarginLayoutParams)
                ((BowlingRowView) view.frameViews.get(0)).getBinding().boxContainer.getLayoutParams();
        // With seven frames and the last three in view, the boxes shift left by 7 - 3 = 4 box
        // widths.
        assertEquals(-box * 4, row.leftMargin);
        assertEquals(true, view.isScrolled);

        view.bindLane(lane(2, player("A", frames)), false);
        // The same layout params object, fetched before this bind, returns to 0, so the row view
        // is reused rather than rebuilt.
        assertEquals(0, row.leftMargin);
    }
}
