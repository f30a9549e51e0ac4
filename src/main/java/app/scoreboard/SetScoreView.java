/*
 * Shows a set-based score table: five set columns, home and away team names and a current-point
 * row, all filled from a nested map. The constructor inflates the layout, checks that all twenty
 * views exist, and copies the set columns and their score views into three lists that share
 * indexes 0 to 4. setScore then walks those three lists in step. computeSetWinners decides, by the
 * sport field, which side of a set is drawn in a bold font. formatPoints turns point counts into
 * tennis point labels. The constructor ends with setScore(null), so every column and the point row
 * start hidden.
 */
package app.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanvalio.android.R;

import app.binding.SetScoreBinding;
import androidx.core.content.res.ResourcesCompat;
import j9.MapUtils;
import util.ViewFinder;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SetScoreView extends LinearLayoutCompat implements ScoreDisplay {
    /**
     * Picks the set-winner rules; until setSport is called it is null, and no set score is drawn
     * bold.
     */
    public String sport;
    public SetScoreBinding binding;
    /**
     * Set columns in order set1 to set5, where index i matches index i in homeTextViews and
     * awayTextViews. setScore loops over this list's size and indexes the other two lists with the
     * same index, so any replacement lists must be at least as long.
     */
    public ArrayList<View> columns;
    public ArrayList<TextView> homeTextViews;
    public ArrayList<TextView> awayTextViews;

    public SetScoreView(Context context) {
        super(context);
        this.columns = new ArrayList<>();
        this.homeTextViews = new ArrayList<>();
        this.awayTextViews = new ArrayList<>();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_set_se, this, false);
        addView(root);
        // Starts at the first id looked up, and each failed lookup overwrites it, so the exception
        // names the first missing view in lookup order.
        int missingId = R.id.awayPoints;
        TextView awayPoints = (TextView) ViewFinder.findChildView(R.id.awayPoints, root);
        if (awayPoints == null) {
            missingId = R.id.awayPoints;
        } else {
            TextView awayScore1 = (TextView) ViewFinder.findChildView(R.id.awayScore1, root);
            if (awayScore1 == null) {
                missingId = R.id.awayScore1;
            } else {
                TextView awayScore2 = (TextView) ViewFinder.findChildView(R.id.awayScore2, root);
                if (awayScore2 == null) {
                    missingId = R.id.awayScore2;
                } else {
                    TextView awayScore3 = (TextView) ViewFinder.findChildView(R.id.awayScore3, root);
                    if (awayScore3 == null) {
                        missingId = R.id.awayScore3;
                    } else {
                        TextView awayScore4 = (TextView) ViewFinder.findChildView(R.id.awayScore4, root);
                        if (awayScore4 == null) {
                            missingId = R.id.awayScore4;
                        } else {
                            TextView awayScore5 = (TextView) ViewFinder.findChildView(R.id.awayScore5, root);
                            if (awayScore5 == null) {
                                missingId = R.id.awayScore5;
                            } else {
                                TextView awayTextView = (TextView) ViewFinder.findChildView(R.id.awayTextView, root);
                                if (awayTextView == null) {
                                    missingId = R.id.awayTextView;
                                } else {
                                    TextView homePoints = (TextView) ViewFinder.findChildView(R.id.homePoints, root);
                                    if (homePoints == null) {
                                        missingId = R.id.homePoints;
                                    } else {
                                        TextView homeScore1 = (TextView) ViewFinder.findChildView(R.id.homeScore1, root);
                                        if (homeScore1 == null) {
                                            missingId = R.id.homeScore1;
                                        } else {
                                            TextView homeScore2 = (TextView) ViewFinder.findChildView(R.id.homeScore2, root);
                                            if (homeScore2 == null) {
                                                missingId = R.id.homeScore2;
                                            } else {
                                                TextView homeScore3 = (TextView) ViewFinder.findChildView(R.id.homeScore3, root);
                                                if (homeScore3 == null) {
                                                    missingId = R.id.homeScore3;
                                                } else {
                                                    TextView homeScore4 = (TextView) ViewFinder.findChildView(R.id.homeScore4, root);
                                                    if (homeScore4 == null) {
                                                        missingId = R.id.homeScore4;
                                                    } else {
                                                        TextView homeScore5 = (TextView) ViewFinder.findChildView(R.id.homeScore5, root);
                                                        if (homeScore5 == null) {
                                                            missingId = R.id.homeScore5;
                                                        } else {
                                                            TextView homeTextView = (TextView) ViewFinder.findChildView(R.id.homeTextView, root);
                                                            if (homeTextView == null) {
                                                                missingId = R.id.homeTextView;
                                                            } else {
                                                                LinearLayoutCompat points = (LinearLayoutCompat) ViewFinder.findChildView(R.id.points, root);
                                                                if (points == null) {
                                                                    missingId = R.id.points;
                                                                } else {
                                                                    LinearLayoutCompat set1 = (LinearLayoutCompat) ViewFinder.findChildView(R.id.set1, root);
                                                                    if (set1 == null) {
                                                                        missingId = R.id.set1;
                                                                    } else {
                                                                        LinearLayoutCompat set2 = (LinearLayoutCompat) ViewFinder.findChildView(R.id.set2, root);
                                                                        if (set2 == null) {
                                                                            missingId = R.id.set2;
                                                                        } else {
                                                                            LinearLayoutCompat set3 = (LinearLayoutCompat) ViewFinder.findChildView(R.id.set3, root);
                                                                            if (set3 == null) {
                                                                                missingId = R.id.set3;
                                                                            } else {
                                                                                LinearLayoutCompat set4 = (LinearLayoutCompat) ViewFinder.findChildView(R.id.set4, root);
                                                                                if (set4 == null) {
                                                                                    missingId = R.id.set4;
                                                                                } else {
                                                                                    LinearLayoutCompat set5 = (LinearLayoutCompat) ViewFinder.findChildView(R.id.set5, root);
                                                                                    if (set5 == null) {
                                                                                        missingId = R.id.set5;
                                                                                    } else {
                                                                                        // The binding has to be set before the lists are
                                                                                        // filled and before setScore(null), because both
                                                                                        // read it through getBinding.
                                                                                        setBinding(new SetScoreBinding((LinearLayoutCompat) root, awayPoints, awayScore1, awayScore2, awayScore3, awayScore4, awayScore5, awayTextView, homePoints, homeScore1, homeScore2, homeScore3, homeScore4, homeScore5, homeTextView, points, set1, set2, set3, set4, set5));
                                                                                        ArrayList<View> columnList = this.columns;
                                                                                        columnList.add(getBinding().set1);
                                                                                        columnList.add(getBinding().set2);
                                                                                        columnList.add(getBinding().set3);
                                                                                        columnList.add(getBinding().set4);
                                                                                        columnList.add(getBinding().set5);
                                                                                        ArrayList<TextView> homeList = this.homeTextViews;
                                                                                        homeList.add(getBinding().homeScore1);
                                                                                        homeList.add(getBinding().homeScore2);
                                                                                        homeList.add(getBinding().homeScore3);
                                                                                        homeList.add(getBinding().homeScore4);
                                                                                        homeList.add(getBinding().homeScore5);
                                                                                        ArrayList<TextView> awayList = this.awayTextViews;
                                                                                        awayList.add(getBinding().awayScore1);
                                                                                        awayList.add(getBinding().awayScore2);
                                                                                        awayList.add(getBinding().awayScore3);
                                                                                        awayList.add(getBinding().awayScore4);
                                                                                        awayList.add(getBinding().awayScore5);
                                                                                        // Hides every set column and the point row, so a new
                                                                                        // view shows no sets or points until real data
                                                                                        // arrives.
                                                                                        setScore(null);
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
        // Reached only when some lookup failed, since the success path returns above.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Maps one side's point count to a tennis label: 0, 1, 2 and 3 give 0, 15, 30 and 40, 4 gives
     * A, and any other count, negatives included, gives a dash. At 3 the opponent's count matters.
     * 3 against 3 still shows 40, but 3 against 4 shows an empty string, so a 4 to 3 score reads A
     * on one side and blank on the other.
     */
    public static String formatPoints(int own, int opponent) {
        if (own == 0) {
            return "0";
        }
        if (own != 1) {
            if (own != 2) {
                if (own != 3) {
                    if (own != 4) {
                        return "-";
                    }
                    return "A";
                }
                if (opponent <= 3) {
                    return "40";
                }
                return "";
            }
            return "30";
        }
        return "15";
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void clear() {
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void setTeamNames(String home, String away) {
        Intrinsics.checkNotNullParameter(home, "home");
        Intrinsics.checkNotNullParameter(away, "away");
        getBinding().homeTextView.setText(home);
        getBinding().awayTextView.setText(away);
    }

    /**
     * Returns flags for whether home won and whether away won one set; the first argument is the
     * home count and the second the away count. Tennis needs 7 games, or 6 with a lead of at least
     * 2: 6-4 and 7-5 mark home, and 6-5 marks nobody. Volleyball needs the target score and a lead
     * of at least 2: at index 0, 26-24 marks home and 25-24 nobody; at index 4, 15-13 marks home.
     * Any other sport, or null, marks neither side.
     */
    public final Pair<Boolean, Boolean> computeSetWinners(int team1Team2Score, int team1AwayScore, int position) {
        if (Intrinsics.areEqual(this.sport, "tennis")) {
            boolean homeWon = team1Team2Score == 7 || (team1Team2Score - team1AwayScore > 1 && team1Team2Score == 6);
            return new Pair<>(Boolean.valueOf(homeWon), Boolean.valueOf(team1AwayScore == 7 || (team1AwayScore - team1Team2Score > 1 && team1AwayScore == 6)));
        }
        if (Intrinsics.areEqual(this.sport, "volleyball")) {
            // The fifth set is played to 15 points, the others to 25
            boolean homeWon = team1Team2Score >= (position == 4 ? 15 : 25) && team1Team2Score - team1AwayScore > 1;
            return new Pair<>(Boolean.valueOf(homeWon), Boolean.valueOf(team1AwayScore >= (position != 4 ? 25 : 15) && team1AwayScore - team1Team2Score > 1));
        }
        return new Pair<>(Boolean.FALSE, Boolean.FALSE);
    }

    public final ArrayList<TextView> getAwayTextViews() {
        return this.awayTextViews;
    }

    /**
     * Throws an uninitialized-property exception if read before setBinding, which the constructor
     * calls before anything else reads the binding.
     */
    public final SetScoreBinding getBinding() {
        SetScoreBinding current = this.binding;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final ArrayList<View> getColumns() {
        return this.columns;
    }

    public final ArrayList<TextView> getHomeTextViews() {
        return this.homeTextViews;
    }

    public final String getSport() {
        return this.sport;
    }

    /**
     * Replaces the list that setScore indexes alongside columns, so the new list must hold at
     * least as many views as columns.
     */
    public final void setAwayTextViews(ArrayList<TextView> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.awayTextViews = arrayList;
    }

    public final void setBinding(SetScoreBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Replacing columns changes how many sets setScore visits, and the two text view lists must be
     * at least this long.
     */
    public final void setColumns(ArrayList<View> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.columns = arrayList;
    }

    public final void setHomeTextViews(ArrayList<TextView> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.homeTextViews = arrayList;
    }

    @Override // app.scoreboard.ScoreDisplay
    public void setScore(Map<String, ? extends Object> value) {
        // The null case at the end hides all columns and the point row, while a non-null map with
        // no scoreValue map changes nothing. For example, with sport tennis, game scores
        // [[6,4],[3,2]] and point score [2,0] show column 0 as 6-4 with home bold and column 1 as
        // 3-2 in regular fonts. Columns 2 to 4 are hidden, and the point row reads 30 and 0.
        if (value != null) {
            if (value.containsKey("scoreValue")) {
                Object scoreValue = MapUtils.getValue("scoreValue", value);
                Map map = scoreValue instanceof Map ? (Map) scoreValue : null;
                if (map != null) {
                    // When gameScores is absent, every column is hidden; when it is present but
                    // not a List, the columns keep whatever they showed before.
                    if (map.containsKey("gameScores")) {
                        Object gameScores = MapUtils.getValue("gameScores", map);
                        List list = gameScores instanceof List ? (List) gameScores : null;
                        if (list != null) {
                            int size = this.columns.size();
                            // Always visits every column: list entries beyond the column count are
                            // ignored, and columns beyond the list's end are hidden.
                            for (int index = 0; index < size; index++) {
                                if (index < list.size()) {
                                    try {
                                        Object entry = list.get(index);
                                        // Only an ArrayList entry is read, and any other entry
                                        // type leaves that column as it was.
                                        List games = entry instanceof ArrayList ? (List) entry : null;
                                        if (games != null) {
                                            Object homeValue = games.get(0);
                                            Intrinsics.checkNotNullExpressionValue(homeValue, "get(...)");
                                            // Counts are read as Number, so Long and Double both
                                            // work, with a Double truncated. A non-number throws
                                            // ClassCastException, which the catch below swallows,
                                            // leaving this column unchanged while the loop moves
                                            // on to the next set.
                                            int homeGames = ((Number) homeValue).intValue();
                                            Object awayValue = games.get(1);
                                            Intrinsics.checkNotNullExpressionValue(awayValue, "get(...)");
                                            int awayGames = ((Number) awayValue).intValue();
                                            // A final set with no games on either side is treated
                                            // as not started and hidden: [[6,3],[0,0]] shows only
                                            // the first column. An earlier 0-0 entry is still
                                            // shown.
                                            if (index == list.size() - 1 && homeGames <= 0 && awayGames <= 0) {
                                                this.columns.get(index).setVisibility(View.GONE);
                                            } else {
                                                Pair<Boolean, Boolean> winners = computeSetWinners(homeGames, awayGames, index);
                                                this.columns.get(index).setVisibility(View.VISIBLE);
                                                this.homeTextViews.get(index).setText(String.valueOf(homeGames));
                                                // The winner flags choose the bold font, and with no
                                                // matching sport both counts use the regular font.
                                                this.homeTextViews.get(index).setTypeface(ResourcesCompat.getFont(getContext(), winners.getFirst().booleanValue() ? R.font.lato_black : R.font.lato_regular));
                                                this.awayTextViews.get(index).setText(String.valueOf(awayGames));
                                                this.awayTextViews.get(index).setTypeface(ResourcesCompat.getFont(getContext(), winners.getSecond().booleanValue() ? R.font.lato_black : R.font.lato_regular));
                                            }
                                        }
                                    } catch (ClassCastException e) {
                                    }
                                } else {
                                    this.columns.get(index).setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Iterator<View> iterator = this.columns.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().setVisibility(View.GONE);
                        }
                    }
                    // The point row appears only when pointScore is a List with at least one
                    // positive count: [3,1] shows 40 and 15, and [0,0], a non-List or a missing
                    // key hides it.
                    if (map.containsKey("pointScore")) {
                        Object pointScore = MapUtils.getValue("pointScore", map);
                        List pointList = pointScore instanceof List ? (List) pointScore : null;
                        if (pointList != null) {
                            try {
                                // A non-number here throws ClassCastException, and the catch
                                // returns with the point row left as it was.
                                int homePoints = ((Number) pointList.get(0)).intValue();
                                int awayPoints = ((Number) pointList.get(1)).intValue();
                                if (homePoints > 0 || awayPoints > 0) {
                                    getBinding().points.setVisibility(View.VISIBLE);
                                    // Each side is formatted with the other side's count as the
                                    // opponent, which formatPoints needs for the 3-against-4 case.
                                    getBinding().homePoints.setText(formatPoints(homePoints, awayPoints));
                                    getBinding().awayPoints.setText(formatPoints(awayPoints, homePoints));
                                    return;
                                }
                                getBinding().points.setVisibility(View.GONE);
                                return;
                            } catch (ClassCastException e) {
                                return;
                            }
                        }
                        getBinding().points.setVisibility(View.GONE);
                        return;
                    }
                    getBinding().points.setVisibility(View.GONE);
                    return;
                }
            }
            // Reached when scoreValue is not a Map, and the display is left untouched.
            return;
        }
        Iterator<View> iterator = this.columns.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisibility(View.GONE);
        }
        getBinding().points.setVisibility(View.GONE);
    }

    /**
     * Takes effect only on the next setScore call; fonts already drawn are not recomputed.
     */
    public final void setSport(String str) {
        this.sport = str;
    }
}
