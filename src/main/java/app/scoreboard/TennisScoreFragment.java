/*
 * Base fragment for a set-by-set score board. It builds a binding over five set views and a points
 * view, keeps game counts as one home/away pair per set plus a home/away point pair, and on each
 * save sends both lists as JSON to the owning ScoreFragment. setScore and setServing discard their
 * input and blank the board to -1, while setDetails loads copied lists from a details map. Redraws
 * go through refreshUi onto the UI thread, and showPointsView must be set before onCreateView for
 * the points view to appear.
 */
package app.scoreboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.lanvalio.android.R;
import com.lanvalio.event.score.SetScoreUnitView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.binding.FragmentSetScoreBinding;
import j9.MapUtils;
import app.ui2.BitrateTask;
import util.ViewFinder;

/**
 * The four score-unit callbacks do nothing here; subclasses override them to make presses change
 * the lists.
 */
public class TennisScoreFragment extends ScoreboardFragment implements ScoreActionListener {
    public final String fragmentTag = "tennisScoreFragment";

    /**
     * Assigned in onCreateView once every required child is found; read it through getBinding,
     * which fails while it is still null.
     */
    public FragmentSetScoreBinding binding;
    public static final int INITIAL_VALUE = 0;
    /**
     * Filled in onCreateView with the five set views in order, so position p holds the view whose
     * idTag is p; cleared first so a recreated view does not append a second five.
     */
    public final ArrayList scoreUnitViews = new ArrayList();
    /**
     * Read in onCreateView: when false the points view is hidden and gets no tag or callback.
     */
    public boolean showPointsView;
    /**
     * One two-element list per set, home at index 0 and away at index 1, holding numeric counts;
     * -1 marks a blank board.
     */
    public ArrayList gameScores = new ArrayList();
    /**
     * Home and away points of the current game, in the same two-slot layout.
     */
    public ArrayList pointScores = new ArrayList();

    @Override
    public final String getLabel() {
        return fragmentTag;
    }

    /**
     * The map is not read: any call blanks both lists to -1 and requests a redraw.
     */
    @Override
    public final void setScore(Map scoreMap) {
        resetScores();
        refreshUi();
    }

    /**
     * The flag is not read; it blanks the scores exactly as setScore does, and onCreateView calls
     * it so each new view starts blank.
     */
    @Override
    public final void setServing(boolean b) {
        resetScores();
        refreshUi();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void setDetails(Map details) {
        // Each key is applied only when it holds an ArrayList, so a missing or wrongly typed entry
        // keeps the current list. The lists are copied: presses change them in place, and the
        // score entry they came from must stay as it was for Undo to go back to.
        Object detailsObj = details != null ? MapUtils.findValue("gameScores", details) : null;
        final ArrayList arrayList = detailsObj instanceof ArrayList ? (ArrayList) detailsObj : null;
        if (arrayList != null) {
            this.gameScores = new ArrayList();
            for (Object set : arrayList)
                this.gameScores.add(set instanceof ArrayList ? new ArrayList((ArrayList) set) : set);
        }
        // Read under the singular key pointScore, the same key saveScore writes.
        detailsObj = details != null ? MapUtils.findValue("pointScore", details) : null;
        final ArrayList arrayList2 = (detailsObj instanceof ArrayList) ? (ArrayList) detailsObj : null;
        if (arrayList2 != null)
            this.pointScores = new ArrayList(arrayList2);
        refreshUi();
    }

    /**
     * One set at 0-0 and a 0-0 game, the state a first press moves to from the -1 blank state.
     */
    public final void initScores() {
        gameScores = u8.l_2.o(new ArrayList[]{u8.l_2.o(new Long[]{0L, 0L})});
        pointScores = u8.l_2.o(new Long[]{0L, 0L});
    }

    @Override
    public void onAwayDecrement(int idTag) {}

    @Override
    public void onAwayIncrement(int idTag) {}

    @Override
    public void onHomeDecrement(int idTag) {}

    @Override
    public void onHomeIncrement(int idTag) {}

    // -1 marks scores that have not been started yet
    public final void resetScores() {
        gameScores = u8.l_2.o(new ArrayList[]{u8.l_2.o(new Long[]{-1L, -1L})});
        pointScores = u8.l_2.o(new Long[]{-1L, -1L});
    }

    /**
     * Writes both lists under the keys setDetails reads, then hands the JSON to the owning
     * ScoreFragment as scoreValue and runs its saveScore; with no callback nothing is sent.
     */
    public void saveScore() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("gameScores", new JSONArray(gameScores));
            json.putOpt("pointScore", new JSONArray(pointScores));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ScoreFragment callback = (ScoreFragment) this.callback;
        if (callback != null) {
            callback.scoreValue = json;
            callback.saveScore();
        }
        // When the switch is on, a BitrateTask built from this fragment runs 300 ms later on a new
        // Timer's background thread; each save creates its own Timer.
        if (getBinding().switchButton.isChecked())
            new Timer().schedule(new BitrateTask(this, 8), 300L);
    }

    /**
     * Never returns null: a missing binding goes to u8.l_2.V0 with the field name, followed by a
     * throw, so calls before onCreateView fail.
     */
    public final FragmentSetScoreBinding getBinding() {
        FragmentSetScoreBinding binding = this.binding;
        if (binding != null)
            return binding;
        u8.l_2.V0("binding");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u8.l_2.y(inflater, "inflater");
        View v = this.getLayoutInflater().inflate(R.layout.fragment_set_score, container, false);
        int k = R.id.closeButton;
        ImageButton closeButton = (ImageButton) ViewFinder.findChildView(R.id.closeButton, v);
        if (closeButton != null) {
            k = R.id.game1View;
            SetScoreUnitView game1View = (SetScoreUnitView) ViewFinder.findChildView(R.id.game1View, v);
            if (game1View != null) {
                k = R.id.game2View;
                SetScoreUnitView game2View = (SetScoreUnitView) ViewFinder.findChildView(R.id.game2View, v);
                if (game2View != null) {
                    k = R.id.game3View;
                    SetScoreUnitView game3View = (SetScoreUnitView) ViewFinder.findChildView(R.id.game3View, v);
                    if (game3View != null) {
                        k = R.id.game4View;
                        SetScoreUnitView game4View = (SetScoreUnitView) ViewFinder.findChildView(R.id.game4View, v);
                        if (game4View != null) {
                            k = R.id.game5View;
                            SetScoreUnitView game5View = (SetScoreUnitView) ViewFinder.findChildView(R.id.game5View, v);
                            if (game5View != null) {
                                k = R.id.pointsView;
                                SetScoreUnitView pointsView = (SetScoreUnitView) ViewFinder.findChildView(R.id.pointsView, v);
                                if (pointsView != null) {
                                    k = R.id.resetButton;
                                    Button resetButton = (Button) ViewFinder.findChildView(R.id.resetButton, v);
                                    if (resetButton != null) {
                                        k = R.id.scoreContainer;
                                        if ((LinearLayoutCompat) ViewFinder.findChildView(R.id.scoreContainer, v) != null) {
                                            k = R.id.switchButton;
                                            SwitchCompat switchButton = (SwitchCompat) ViewFinder.findChildView(R.id.switchButton, v);
                                            if (switchButton != null) {
                                                k = R.id.switchInfoButton;
                                                ImageButton switchInfoButton = (ImageButton) ViewFinder.findChildView(R.id.switchInfoButton, v);
                                                if (switchInfoButton != null) {
                                                    k = R.id.undoButton;
                                                    Button undoButton = (Button) ViewFinder.findChildView(R.id.undoButton, v);
                                                    if (undoButton != null) {
                                                        binding = new FragmentSetScoreBinding((RelativeLayout) v, closeButton,
                                                                game1View, game2View, game3View, game4View, game5View, pointsView,
                                                                resetButton, switchButton, switchInfoButton, undoButton);
                                                        // Reset, undo, close and info buttons share
                                                        // ActionClickListener, told apart by codes 0 to 3.
                                                        getBinding().resetButton.setOnClickListener(new ActionClickListener(this, 0));
                                                        getBinding().undoButton.setOnClickListener(new ActionClickListener(this, 1));
                                                        getBinding().closeButton.setOnClickListener(new ActionClickListener(this, 2));
                                                        getBinding().switchInfoButton.setOnClickListener(new ActionClickListener(this, 3));
                                                        // The saved scoreSwitchValue preference, default
                                                        // false, is applied before the change listener is
                                                        // attached, so restoring it does not fire that
                                                        // listener.
                                                        getBinding().switchButton.setChecked(ViewFinder.getPreferences(requireActivity())
                                                                .getBoolean("scoreSwitchValue", false));
                                                        getBinding().switchButton.setOnCheckedChangeListener(
                                                                new com.google.android.material.chip.a_2(this, 5));
                                                        scoreUnitViews.clear();
                                                        // kkk runs 1 to 5; each set view gets idTag kkk - 1,
                                                        // its set's index in gameScores, a label from the
                                                        // set_label string and the set number, and this
                                                        // fragment as callback.
                                                        for (int kkk = 1; kkk < 6; kkk++) {
                                                            SetScoreUnitView game = null;
                                                            switch (kkk) {
                                                                case 1: game = getBinding().game1View; break;
                                                                case 2: game = getBinding().game2View; break;
                                                                case 3: game = getBinding().game3View; break;
                                                                case 4: game = getBinding().game4View; break;
                                                                case 5: game = getBinding().game5View; break;
                                                            }
                                                            game.setIdTag(kkk - 1);
                                                            game.setPeriodName(com.google.android.datatransport.runtime.a_2.s(
                                                                    getString(R.string.set_label), " " + kkk));
                                                            game.setCallback(this);
                                                            scoreUnitViews.add(game);
                                                        }
                                                        if (showPointsView) {
                                                            // Tag 5 lies past the set tags 0 to 4, which lets
                                                            // the callbacks tell a points press from a set
                                                            // press.
                                                            getBinding().pointsView.setIdTag(5);
                                                            getBinding().pointsView.setPointsView(true);
                                                            getBinding().pointsView.setPeriodName(getString(R.string.points_label));
                                                            getBinding().pointsView.setCallback(this);
                                                            getBinding().pointsView.setDarkTheme(true);
                                                        } else {
                                                            getBinding().pointsView.setVisibility(View.GONE);
                                                        }
                                                        setServing(false);
                                                        return getBinding().rootView;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(k)));
    }

    /**
     * Posts the redraw to the activity's UI thread; when the fragment has no activity the call
     * does nothing.
     */
    public final void refreshUi() {
        Activity context = this.getActivity();
        if (context != null) {
            context.runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 23));
        }
    }
}
