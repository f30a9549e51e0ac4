/*
 * Compact view that shows the home and away names, scores and race-to values of a billiard match
 * from one inflated layout. The constructor inflates the layout and resolves its child views into
 * a BilliardScoreBinding, and every later setter writes through getBinding(). setScore reads a
 * nested map whose numbers must be Long values; anything else counts as missing and ends up as a
 * dash.
 */
package app.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.BaseballItemBinding;
import app.binding.BilliardScoreBinding;
import util.ViewFinder;

import com.lanvalio.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class BilliardScoreView extends LinearLayoutCompat implements ScoreDisplay {
    /**
     * Set once by the constructor and read only through getBinding(), which throws if it was never
     * set.
     */
    public BilliardScoreBinding binding;
    public ArrayList<BaseballItemBinding> items = new ArrayList<>();
    @Override
    public final void clear() {
    }
    @Override
    public final void setTeamNames(String home, String away) {
        Intrinsics.checkNotNullParameter(home, "home");
        Intrinsics.checkNotNullParameter(away, "away");
        getBinding().homeTextView.setText(home);
        getBinding().awayTextView.setText(away);
    }
    /**
     * Lateinit-style accessor: returns the stored binding, or throws
     * UninitializedPropertyAccessException naming "binding"; the throw null after that call is
     * never reached.
     */
    public final BilliardScoreBinding getBinding() {
        BilliardScoreBinding billiardScoreBinding = this.binding;
        if (billiardScoreBinding != null) {
            return billiardScoreBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
    public final ArrayList<BaseballItemBinding> getItems() {
        return this.items;
    }
    /**
     * Rejects null with a NullPointerException before storing, so this setter can never put
     * binding back to null.
     */
    public final void setBinding(BilliardScoreBinding billiardScoreBinding) {
        Intrinsics.checkNotNullParameter(billiardScoreBinding, "<set-?>");
        this.binding = billiardScoreBinding;
    }
    public final void setItems(ArrayList<BaseballItemBinding> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }
    // Missing or negative values are shown as a dash.
    @Override
    public void setScore(Map<String, ? extends Object> map) {
        // A null map, a missing "scoreValue" entry, or one that is not a Map all leave scoreValue
        // null, and every later lookup then yields -1.
        Object scoreValueObject = map != null ? map.get("scoreValue") : null;
        if (!(scoreValueObject instanceof Map)) {
            scoreValueObject = null;
        }
        Map scoreValue = (Map) scoreValueObject;
        Object homeScoreObject = scoreValue != null ? scoreValue.get("homeScore") : null;
        // Only Long values count, so an Integer or Double score is treated as missing and becomes
        // -1, which is shown as "-".
        if (!(homeScoreObject instanceof Long)) {
            homeScoreObject = null;
        }
        Long homeScore = (Long) homeScoreObject;
        long homeScoreNumber = homeScore != null ? homeScore.longValue() : -1L;
        Object awayScoreObject = scoreValue != null ? scoreValue.get("awayScore") : null;
        if (!(awayScoreObject instanceof Long)) {
            awayScoreObject = null;
        }
        Long awayScore = (Long) awayScoreObject;
        long awayScoreNumber = awayScore != null ? awayScore.longValue() : -1L;
        // When both scores are missing, the race-to entries are never read and all four fields
        // show a dash, even if race-to values are present.
        if (homeScoreNumber < 0 && awayScoreNumber < 0) {
            getBinding().homeScoreTextView.setText("-");
            getBinding().awayScoreTextView.setText("-");
            getBinding().homeRTTextView.setText("-");
            getBinding().awayRTTextView.setText("-");
        } else {
            // At least one score is non-negative here, so each field is filled on its own:
            // homeScore=3, awayScore absent, raceToHome=7, raceToAway absent shows 3, -, 7, -.
            Object raceToHomeObject = scoreValue != null ? scoreValue.get("raceToHome") : null;
            if (!(raceToHomeObject instanceof Long)) {
                raceToHomeObject = null;
            }
            Long raceToHome = (Long) raceToHomeObject;
            long raceToHomeNumber = raceToHome != null ? raceToHome.longValue() : -1L;
            Object raceToAwayObject = scoreValue != null ? scoreValue.get("raceToAway") : null;
            if (!(raceToAwayObject instanceof Long)) {
                raceToAwayObject = null;
            }
            Long raceToAway = (Long) raceToAwayObject;
            long raceToAwayNumber = raceToAway != null ? raceToAway.longValue() : -1L;
            getBinding().homeScoreTextView.setText(homeScoreNumber >= 0 ? String.valueOf(homeScoreNumber) : "-");
            getBinding().awayScoreTextView.setText(awayScoreNumber >= 0 ? String.valueOf(awayScoreNumber) : "-");
            getBinding().homeRTTextView.setText(raceToHomeNumber >= 0 ? String.valueOf(raceToHomeNumber) : "-");
            getBinding().awayRTTextView.setText(raceToAwayNumber >= 0 ? String.valueOf(raceToAwayNumber) : "-");
        }
    }
    public BilliardScoreView(Context context) {
        super(context);
        // attachToRoot is false and the view is added explicitly, so the inflated root stays the
        // LinearLayoutCompat that the binding is built from.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_billiard_se, this, false);
        addView(view);
        // missingId always holds the id being looked up at that moment, so when a lookup returns
        // null the chain falls through and the exception below names exactly the first missing
        // view.
        int missingId = R.id.awayRTTextView;
        TextView awayRTTextView = (TextView) ViewFinder.findChildView(R.id.awayRTTextView, view);
        if (awayRTTextView != null) {
            missingId = R.id.awayScoreTextView;
            TextView awayScoreTextView = (TextView) ViewFinder.findChildView(R.id.awayScoreTextView, view);
            if (awayScoreTextView != null) {
                missingId = R.id.awayTextView;
                TextView awayTextView = (TextView) ViewFinder.findChildView(R.id.awayTextView, view);
                if (awayTextView != null) {
                    // bsoView, inScrollContainer, totalScoresView and totalsDivider must exist,
                    // but they are not kept in the binding; only the six text views and the root
                    // are.
                    missingId = R.id.bsoView;
                    if ((LinearLayoutCompat) ViewFinder.findChildView(R.id.bsoView, view) != null) {
                        missingId = R.id.homeRTTextView;
                        TextView homeRTTextView = (TextView) ViewFinder.findChildView(R.id.homeRTTextView, view);
                        if (homeRTTextView != null) {
                            missingId = R.id.homeScoreTextView;
                            TextView homeScoreTextView = (TextView) ViewFinder.findChildView(R.id.homeScoreTextView, view);
                            if (homeScoreTextView != null) {
                                missingId = R.id.homeTextView;
                                TextView homeTextView = (TextView) ViewFinder.findChildView(R.id.homeTextView, view);
                                if (homeTextView != null) {
                                    missingId = R.id.inScrollContainer;
                                    if ((LinearLayoutCompat) ViewFinder.findChildView(R.id.inScrollContainer, view) != null) {
                                        missingId = R.id.totalScoresView;
                                        if ((LinearLayoutCompat) ViewFinder.findChildView(R.id.totalScoresView, view) != null) {
                                            missingId = R.id.totalsDivider;
                                            if (ViewFinder.findChildView(R.id.totalsDivider, view) != null) {
                                                setBinding(new BilliardScoreBinding((LinearLayoutCompat) view, awayRTTextView,
                                                        awayScoreTextView, awayTextView, homeRTTextView, homeScoreTextView,
                                                        homeTextView));
                                                return;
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
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
