/*
 * Shows one lane's scoreboard as a header row of frame numbers above one row per player. The
 * constructor inflates the lane container and adds the header row. bindLane then titles the header
 * with the lane number, and reuses, adds or removes player rows to match the player list. It fills
 * each row's frames and can slide all rows left so the latest frames stay visible. Player rows sit
 * in frameViews in display order, kept in step with rootLayout's children, and isScrolled records
 * whether margins were shifted so they can be reset.
 */
package app.bowling.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanvalio.android.R;

import app.binding.ContainerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import u8.l_2;
import v8.s_2;

public final class BowlingLaneView extends LinearLayoutCompat {
    public ContainerBinding binding;
    /**
     * Player rows only; the header row is held separately in numberRow and is never removed.
     */
    public final ArrayList frameViews = new ArrayList();
    public BowlingRowView numberRow;
    /**
     * True while the rows carry a negative left margin, so bindLane resets margins only after an
     * actual scroll.
     */
    public boolean isScrolled;

    public BowlingLaneView(Context context) {
        super(context);
        // Inflated without attaching and then added by hand; the root must be a LinearLayoutCompat
        // for the cast below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_bowling_score_lane, this, false);
        addView(rootView);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)rootView;
        setBinding(new ContainerBinding(linearLayoutCompat));
        Context viewContext = getContext();
        l_2.x(viewContext, "getContext(...)");
        this.numberRow = new BowlingRowView(viewContext, false);
        ViewGroup rootLayout = this.getBinding().rootLayout;
        BowlingRowView headerRow = this.numberRow;
        if (headerRow != null) {
            rootLayout.addView(headerRow);
            return;
        } else {
            l_2.V0("numberRow");
            throw null;
        }
    }

    public final ContainerBinding getBinding() {
        ContainerBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            l_2.V0("binding");
            throw null;
        }
    }

    public final void setBinding(ContainerBinding binding) {
        l_2.y(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Expects an Integer lane number as key and a player list as value; each player map needs a
     * Frames list and a PlayerName string. Returns how many players were drawn, or 0 when the
     * value is not a List. The header title is set before that check, so it updates even then.
     */
    public final int bindLane(Map lane, boolean shouldScroll) {
        l_2.y(lane, "lane");
        Integer laneNumber = (Integer) s_2.q1((Iterable)lane.keySet());
        if (laneNumber != null) {
            String laneTitle = getResources().getString(R.string.lane);
            l_2.x(laneTitle, "getString(...)");
            String upperLaneTitle = laneTitle.toUpperCase(Locale.ROOT);
            l_2.x(upperLaneTitle, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            String string = upperLaneTitle + " " + laneNumber;
            BowlingRowView bowlingRowView = this.numberRow;
            if (bowlingRowView != null) {
                bowlingRowView.getBinding().titleText.setText(string);
            } else {
                l_2.V0("numberRow");
                throw null;
            }
        }
        Object laneData = s_2.q1((Iterable)lane.values());
        List playerList = laneData instanceof List ? (List) laneData : null;
        if (playerList == null) {
            return 0;
        }
        ArrayList frameViews = this.frameViews;
        // Drop the rows of players that are no longer in the lane
        if (frameViews.size() - playerList.size() > 0) {
            // The loop runs once per surplus row: 5 rows and 3 players give rowIndex 5, then 4.
            // That is two passes, each removing one row from frameViews and detaching it from
            // rootLayout.
            int rowIndex = frameViews.size();
            int lastExtraRow = playerList.size() + 1;
            if (lastExtraRow <= rowIndex) {
                while (true) {
                    BowlingRowView bowlingRowView = (BowlingRowView) (frameViews.isEmpty() ? null : frameViews.remove(l_2.Y(frameViews)));
                    if (bowlingRowView != null) {
                        getBinding().rootLayout.removeView(bowlingRowView);
                    }
                    if (rowIndex == lastExtraRow) {
                        break;
                    }
                    rowIndex--;
                }
            }
        }

        int playerCount = playerList.size();
        int renderedPlayers = 0;
        // A player without Frames or PlayerName is skipped but still uses up its index, so a row
        // already at that index keeps its previous contents and is not counted.
        for (int index = 0; index < playerCount; index++) {
            Map map = (Map) playerList.get(index);
            Object framesValue = map.get("Frames");
            List playerLanes = framesValue instanceof List ? (List) framesValue : null;
            if (playerLanes != null) {
                Object nameValue = map.get("PlayerName");
                String playerName = nameValue instanceof String ? (String) nameValue : null;
                if (playerName != null) {
                    BowlingRowView bowlingRowView;
                    // Rows are reused by position. A new one is created only when no row exists at
                    // this index, and it is added to both frameViews and rootLayout to keep them
                    // in step.
                    if (frameViews.size() > index) {
                        bowlingRowView = (BowlingRowView) frameViews.get(index);
                    } else {
                        Context rowContext = getContext();
                        l_2.x(rowContext, "getContext(...)");
                        bowlingRowView = new BowlingRowView(rowContext, true);
                        frameViews.add(bowlingRowView);
                        getBinding().rootLayout.addView(bowlingRowView);
                    }
                    TextView titleText = bowlingRowView.getBinding().titleText;
                    String upperCase = playerName.toUpperCase(Locale.ROOT);
                    l_2.x(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    titleText.setText(upperCase);
                    ArrayList frames = bowlingRowView.frames;
                    int frameCount = frames.size();
                    // Every frame of the row is touched: frames with data are set and the rest are
                    // cleared, so a reused row shows no stale scores.
                    for (int f = 0; f < frameCount; f++) {
                        if (f < playerLanes.size()) {
                            ((BowlingFrameView) frames.get(f)).set((Map) playerLanes.get(f));
                        } else {
                            ((BowlingFrameView) frames.get(f)).clearScores();
                        }
                    }
                    renderedPlayers++;
                }
            }
        }

        if (frameViews.size() > 0) {
            Map lastPlayer = (Map) s_2.r1(playerList);
            Object lastFrames = lastPlayer != null ? lastPlayer.get("Frames") : null;
            List fs = lastFrames instanceof List ? (List) lastFrames : null;
            // Scrolling uses the last player's frame count for all rows; every player row and the
            // header are shifted.
            if (fs != null && shouldScroll) {
                // Shift the rows left so that only the last three frames stay in view
                this.isScrolled = true;
                // The first i frames scroll off, each slot being one row height plus one border
                // width wide, as laid out by BowlingRowView. With 7 frames, i is 4 and the margin
                // is -4 times (rowHeight + borderWidth); with 3 or fewer frames it is 0.
                int i = fs.size() - 3;
                if (i < 0) {
                    i = 0;
                }
                // Margins are changed on each row's existing LayoutParams; a row whose params are
                // not MarginLayoutParams is left where it is.
                for (Object row : frameViews) {
                    ViewGroup.LayoutParams rowParams = ((BowlingRowView) row).getBinding().boxContainer.getLayoutParams();
                    ViewGroup.MarginLayoutParams rowMargins = rowParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) rowParams : null;
                    if (rowMargins != null) {
                        float rowHeight = getResources().getDimension(R.dimen.bowlingScoreRowHeight);
                        rowMargins.leftMargin = -(int) (getResources().getDimension(R.dimen.bowlingBorderWidth) + rowHeight) * i;
                    }
                }
                BowlingRowView headerRow = this.numberRow;
                if (headerRow == null) {
                    l_2.V0("numberRow");
                    throw null;
                }
                // The header row gets the same offset so the frame numbers stay above their
                // scores.
                ViewGroup.LayoutParams headerParams = headerRow.getBinding().boxContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams headerMargins = headerParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) headerParams : null;
                if (headerMargins != null) {
                    float rowHeight = getResources().getDimension(R.dimen.bowlingScoreRowHeight);
                    headerMargins.leftMargin = -(int) (getResources().getDimension(R.dimen.bowlingBorderWidth) + rowHeight) * i;
                }
            } else if (this.isScrolled) {
                // Reached when scrolling is not requested or the last player has no Frames list;
                // isScrolled is cleared first, so margins go back to 0 only once.
                this.isScrolled = false;
                for (Object row : frameViews) {
                    ViewGroup.LayoutParams rowParams = ((BowlingRowView) row).getBinding().boxContainer.getLayoutParams();
                    ViewGroup.MarginLayoutParams rowMargins = rowParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) rowParams : null;
                    if (rowMargins != null) {
                        rowMargins.leftMargin = 0;
                    }
                }
                BowlingRowView headerRow = this.numberRow;
                if (headerRow == null) {
                    l_2.V0("numberRow");
                    throw null;
                }
                ViewGroup.LayoutParams headerParams = headerRow.getBinding().boxContainer.getLayoutParams();
                ViewGroup.MarginLayoutParams headerMargins = headerParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) headerParams : null;
                if (headerMargins != null) {
                    headerMargins.leftMargin = 0;
                }
            }
        }
        return renderedPlayers;
    }
}
