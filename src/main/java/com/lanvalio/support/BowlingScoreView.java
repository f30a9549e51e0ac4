/*
 * Shows live bowling scores as a scrollable table of lane rows. Frames arrive through addFrame,
 * which files each score by lane and player id in the shared lanes map under the object lock.
 * filterByTime then picks, per player, the latest score that is old enough for the given time,
 * saves that list in filteredScores and passes it to set, which reuses, adds or removes
 * BowlingLaneView rows. toggleLayout switches between all lanes and the single newest score by
 * running set again on the saved list and resizing the view, and applyScale fits the table to the
 * screen width. setEvent subscribes the view to a server score stream for the event's key.
 */
package com.lanvalio.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.dispatch2.ApiCallback;

import com.lanvalio.android.R;

import app.binding.CirclePhotoEditBinding;

import app.billing.AppState;
import app.billing.PlayableEvent;

import app.bowling.scoreboard.BowlingLaneView;

import app.onboarding.ClickHandler;

import app.social.DispatchCallback;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

public final class BowlingScoreView extends ScrollView {
    public static final int STABLE = 0;
    /**
     * Maps a lane number to a map from player id to that player's list of score maps, each holding
     * Frames, timeStamp (a Double) and PlayerName; addFrame, setLaneScores and filterByTime guard
     * it with this object's lock.
     */
    public final HashMap lanes;
    public PlayableEvent event;
    /**
     * Result of the last filterByTime: one single-key map per lane, from lane number to that
     * lane's per-player scores; toggleLayout redraws it without filtering again.
     */
    public ArrayList filteredScores;
    /**
     * Lane views in display order, kept in step with the children added to the binding's root
     * container.
     */
    public final ArrayList rows;
    /**
     * True shows a row for every lane; false shows only the newest score in a single row.
     */
    public boolean compact;
    public int collapsedWidth;
    public int collapsedHeight;
    public int fullWidth;
    /**
     * Factor last applied by applyScale: screen width over fullWidth in portrait, otherwise 1.
     */
    public float scale;
    /**
     * Table height that set computes in the all-lanes mode; toggleLayout uses it when expanding.
     */
    public int expandedHeight;
    public CirclePhotoEditBinding binding;

    public BowlingScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lanes = new HashMap();
        this.filteredScores = new ArrayList();
        this.rows = new ArrayList();
        this.compact = true;
        this.scale = 1.0F;
        // The view is inflated without attaching and then added by hand; the layout root must be a
        // ScrollView, because it is cast to one when the binding is built.
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.view_bowling_score, this, false);
        this.addView(root);
        LinearLayoutCompat container = (LinearLayoutCompat) ViewFinder.findChildView(R.id.container, root);
        if (container != null) {
            CirclePhotoEditBinding viewBinding = new CirclePhotoEditBinding((ScrollView)root, container);
            this.binding = viewBinding;
            // Full width is the name column plus ten and a half score-row heights plus one border;
            // e.g. 100 px names, 40 px rows and a 2 px border give 100 + 420 + 2 = 522 px.
            this.fullWidth = (int)(this.getResources().getDimension(R.dimen.bowlingNameColumnWidth) + (double)this.getResources().getDimension(R.dimen.bowlingScoreRowHeight) * 10.5D + this.getResources().getDimension(R.dimen.bowlingBorderWidth));
            // The collapsed box is the name column plus three score-row heights wide, and one
            // header row plus one score row tall, which is enough for the single newest score.
            this.collapsedWidth = (int)(this.getResources().getDimension(R.dimen.bowlingNameColumnWidth) + this.getResources().getDimension(R.dimen.bowlingScoreRowHeight) * 3);
            this.collapsedHeight = (int)(this.getResources().getDimension(R.dimen.bowlingTopRowHeight) + this.getResources().getDimension(R.dimen.bowlingScoreRowHeight));
            ((LinearLayoutCompat) viewBinding.rootView).setOnClickListener(new ClickHandler(this, 5));
        } else {
            // The container is required; if it is missing, construction fails with a message
            // naming the missing resource.
            String missingId = root.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    // Switches between the full score table and the single latest score; ignored while the view is fading.
    public static void toggleLayout(BowlingScoreView scoreView) {
        if (scoreView.getAlpha() == 1.0F) {
            if (scoreView.compact) {
                scoreView.compact = false;
                scoreView.set(scoreView.filteredScores);
                // Only one row remains, so the view shrinks to the collapsed box.
                scoreView.getLayoutParams().width = scoreView.collapsedWidth;
                scoreView.getLayoutParams().height = scoreView.collapsedHeight;
                scoreView.requestLayout();
            } else {
                scoreView.compact = true;
                // set runs before the size change because, with compact now true, it recomputes
                // expandedHeight, and the height assignment below depends on that value.
                scoreView.set(scoreView.filteredScores);
                scoreView.getLayoutParams().width = scoreView.fullWidth;
                scoreView.getLayoutParams().height = scoreView.expandedHeight;
                scoreView.requestLayout();
            }
        }
    }

    // With compact set every lane gets a row; otherwise only the newest score is shown.
    private void set(List<? extends Map<Integer, ? extends Object>> scores) {
        // Surplus rows are trimmed first by removing the last rows from both the list and the
        // container until the counts match; e.g. 5 rows and 2 scores give index 5 and end 3, so
        // the loop runs for 5, 4 and 3 and removes three rows.
        ArrayList rows = this.rows;
        int diff = rows.size() - scores.size();
        if (diff > 0) {
            int index = rows.size();
            int end = scores.size() + 1;
            if (end <= index) {
                do {
                    BowlingLaneView view = (BowlingLaneView)(rows.isEmpty() ? null : rows.remove(CollectionsKt.getLastIndex(rows)));
                    if (view != null) {
                        ((LinearLayoutCompat) this.binding.rootView).removeView(view);
                    }
                } while (index-- != end);
            }
        }

        // applyScale reads the screen width and orientation on each render, so both are current.
        this.applyScale();
        if (this.compact) {
            // Rows are reused by position and created only when there are more scores than rows.
            int scoreCount = scores.size();
            int rowCount = 0;
            int row = 0;

            while (true) {
                if (row >= scoreCount) {
                    // Height is one header per lane plus one score row per unit summed from
                    // bindLane; e.g. 2 lanes returning 3 and 2 give 2 header heights plus 5
                    // score-row heights.
                    float totalHeight = this.getResources().getDimension(R.dimen.bowlingTopRowHeight) * (float)scores.size() + (float)rowCount * this.getResources().getDimension(R.dimen.bowlingScoreRowHeight);
                    this.expandedHeight = (int)totalHeight;
                    break;
                }

                BowlingLaneView laneView;
                if (rows.size() > row) {
                    laneView = (BowlingLaneView)rows.get(row);
                } else {
                    Context context = this.getContext();
                    BowlingLaneView newLaneView = new BowlingLaneView(context);
                    rows.add(newLaneView);
                    ((LinearLayoutCompat) this.binding.rootView).addView(newLaneView);
                    laneView = newLaneView;
                }

                // bindLane's return value is added to rowCount, which the height formula
                // multiplies by the score-row height.
                rowCount += laneView.bindLane((Map)scores.get(row), false);
                ++row;
            }
        } else if (!scores.isEmpty()) {
            // Scans every player's score list in every lane for the largest timeStamp. Only a
            // strictly larger value replaces the current pick, so a tie keeps the first one found,
            // and a stamp that is not a Double counts as 0.
            Map newestScore = null;
            int laneNumber = 0;
            double latestTimestamp = 0.0D;

            for (Map<Integer, ? extends Object> laneScores : scores) {
                Iterator valueIterator = laneScores.values().iterator();

                while (valueIterator.hasNext()) {
                    Object value = valueIterator.next();
                    List list;
                    if (value instanceof List) {
                        list = (List)value;
                    } else {
                        list = null;
                    }

                    if (list != null) {
                        Iterator scoreIterator = list.iterator();

                        while (scoreIterator.hasNext()) {
                            Map newMap = (Map)scoreIterator.next();
                            Object timeStampValue = newMap.get("timeStamp");
                            Double timeStamp;
                            if (timeStampValue instanceof Double) {
                                timeStamp = (Double)timeStampValue;
                            } else {
                                timeStamp = null;
                            }

                            double timeValue = timeStamp != null ? timeStamp : 0.0D;
                            if (timeValue > latestTimestamp) {
                                // The lane number is the map's first key; maps built by
                                // filterByTime hold exactly one key.
                                Integer firstLane = CollectionsKt.firstOrNull(laneScores.keySet());
                                laneNumber = firstLane != null ? firstLane : 0;
                                newestScore = newMap;
                                latestTimestamp = timeValue;
                            }
                        }
                    }
                }
            }

            // Wraps the pick as a one-lane, one-score map in the same shape as the entries of
            // scores, so bindLane can draw it; the true flag is passed only in this branch.
            Pair[] lanePairs = new Pair[1];
            Pair lanePair = new Pair(laneNumber, CollectionsKt.arrayListOf(new Map[]{newestScore}));
            lanePairs[0] = lanePair;
            HashMap virtualScore = MapsKt.hashMapOf(lanePairs);
            BowlingLaneView laneView;
            // Reuses the first row; the trimming above has already cut the rows down to at most
            // scores.size().
            if (!rows.isEmpty()) {
                laneView = (BowlingLaneView)rows.get(0);
            } else {
                Context context = this.getContext();
                laneView = new BowlingLaneView(context);
                rows.add(laneView);
                ((LinearLayoutCompat) this.binding.rootView).addView(laneView);
            }

            laneView.bindLane((Map)virtualScore, true);
        }

        // 8 and 0 are View.GONE and View.VISIBLE, so the view hides itself when no lane has a
        // score.
        this.setVisibility(scores.isEmpty() ? 8 : 0);
    }

    /**
     * Files one incoming score under its lane and player. The map must carry LaneNumber as a Long,
     * IDPlayer as a String, Frames as an ArrayList and timeStamp as a Long; if any of these is
     * missing or has another type, the call returns with no change.
     */
    public final synchronized void addFrame(Map value) {
        Object laneNumberValue = value.get("LaneNumber");
        Long laneNumberL;
        if (laneNumberValue instanceof Long) {
            laneNumberL = (Long)laneNumberValue;
        } else {
            laneNumberL = null;
        }

        if (laneNumberL != null) {
            int laneNumber = (int)laneNumberL.longValue();
            Object playerIdValue = value.get("IDPlayer");
            String playerId;
            if (playerIdValue instanceof String) {
                playerId = (String)playerIdValue;
            } else {
                playerId = null;
            }

            if (playerId == null) {
                return;
            }

            Object framesArrayValue = value.get("Frames");
            ArrayList modelFrames;
            if (framesArrayValue instanceof ArrayList) {
                modelFrames = (ArrayList)framesArrayValue;
            } else {
                modelFrames = null;
            }

            if (modelFrames == null) {
                return;
            }

            Object timestampValue = value.get("timeStamp");
            Long timeStampL;
            if (timestampValue instanceof Long) {
                timeStampL = (Long)timestampValue;
            } else {
                timeStampL = null;
            }

            if (timeStampL != null) {
                // Stored as a double so it matches the Double timestamps that set and filterByTime
                // read.
                double timeStamp = (double)timeStampL.longValue();
                Object scoresMapObj = this.lanes.get(laneNumber);
                Map laneFrames;
                // An existing lane map is reused only if it is mutable; otherwise a new one is
                // started.
                if (TypeIntrinsics.isMutableMap(scoresMapObj)) {
                    laneFrames = (Map)scoresMapObj;
                } else {
                    laneFrames = null;
                }

                if (laneFrames == null) {
                    laneFrames = new HashMap();
                }

                Object existingFramesObj = laneFrames.get(playerId);
                List playerFrames;
                // Only a mutable list is appended to, and anything else is replaced by a new
                // ArrayList; filterByTime accepts only ArrayList values.
                if (existingFramesObj instanceof List && (!(existingFramesObj instanceof KMappedMarker) || existingFramesObj instanceof KMutableList)) {
                    playerFrames = (List)existingFramesObj;
                } else {
                    playerFrames = null;
                }

                if (playerFrames == null) {
                    playerFrames = new ArrayList();
                }

                Iterator frameIterator = playerFrames.iterator();

                // Look for a score already stored with the same timestamp.
                Object element;
                while (true) {
                    if (!frameIterator.hasNext()) {
                        element = null;
                        break;
                    }

                    element = frameIterator.next();
                    Map it = (Map)element;
                    Object timeStampValue = it.get("timeStamp");
                    Double existingTimeStamp;
                    if (timeStampValue instanceof Double) {
                        existingTimeStamp = (Double)timeStampValue;
                    } else {
                        existingTimeStamp = null;
                    }

                    if (existingTimeStamp != null && existingTimeStamp.doubleValue() == timeStamp) {
                        break;
                    }
                }

                // A score whose timestamp is already stored for this player is dropped, so a
                // repeated delivery of the same frame is stored once; a missing PlayerName becomes
                // an empty string.
                if ((Map)element == null) {
                    Pair[] scorePairs = new Pair[3];
                    scorePairs[0] = new Pair("Frames", modelFrames);
                    scorePairs[1] = new Pair("timeStamp", timeStamp);
                    Object playerNameValue = value.get("PlayerName");
                    String playerName = null;
                    if (playerNameValue instanceof String) {
                        playerName = (String)playerNameValue;
                    }
                    scorePairs[2] = new Pair("PlayerName", playerName == null ? "" : playerName);

                    HashMap scoreMap = MapsKt.hashMapOf(scorePairs);
                    playerFrames.add(scoreMap);
                    // The list and the lane map are put back in case either one was newly created.
                    laneFrames.put(playerId, playerFrames);
                    this.setLaneScores(laneNumber, laneFrames);
                }
            }
        }
    }

    /**
     * Replaces the whole player map for the lane, under the same lock as addFrame.
     */
    public final synchronized void setLaneScores(int laneNumber, Map scores) {
        this.lanes.put(laneNumber, scores);
    }

    // Scales the full-width table down to the screen width in portrait.
    public final void applyScale() {
        int width = this.getResources().getDisplayMetrics().widthPixels;
        // A negative right margin equal to the overflow lets the view lay out at full width even
        // when that is wider than the screen; e.g. fullWidth 1200 on a 1080 px screen gives a
        // right margin of -120. This applies only when the layout params carry margins.
        int widthDiff = this.fullWidth - width;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            marginParams = null;
        }

        if (marginParams != null) {
            marginParams.setMargins(0, marginParams.topMargin, -widthDiff, 0);
        }

        boolean portrait;
        // 2 is Configuration.ORIENTATION_LANDSCAPE; any other value counts as portrait.
        if (this.getResources().getConfiguration().orientation != 2) {
            portrait = true;
        } else {
            portrait = false;
        }

        // In portrait the table is scaled to the screen width, e.g. 1080 / 1200 = 0.9; a wider
        // screen gives a factor above 1, and landscape keeps 1. Putting the pivot at the top-left
        // keeps the scaled table anchored to that corner.
        this.scale = portrait ? (float)width / (float)this.fullWidth : 1.0F;
        this.setPivotX(0.0F);
        this.setPivotY(0.0F);
        this.setScaleX(this.scale);
        this.setScaleY(this.scale);
    }

    // Keeps, per player, the latest score recorded at least two seconds before the given time.
    public final void filterByTime(Date time) {
        // The cutoff is two seconds before the given time, in Date.getTime milliseconds; a score
        // stamped exactly at the cutoff still passes.
        double t = (double)time.getTime() - (double)2000.0F;
        ArrayList scoresByLane;
        // Only the read of lanes is done under the lock; set runs after the lock is released.
        synchronized (this) {
            HashMap lanes = this.lanes;
            scoresByLane = new ArrayList();
            for (Integer laneNumber : (Set<Integer>) lanes.keySet()) {
                Object laneScoresObj = lanes.get(laneNumber);
                Map laneScores;
                if (laneScoresObj instanceof Map) {
                    laneScores = (Map)laneScoresObj;
                } else {
                    laneScores = null;
                }

                if (laneScores == null) {
                    continue;
                }

                ArrayList laneFilteredScores = new ArrayList();
                for (String player : (Set<String>) laneScores.keySet()) {
                    Object scoresObj = laneScores.get(player);
                    ArrayList scores;
                    if (scoresObj instanceof ArrayList) {
                        scores = (ArrayList)scoresObj;
                    } else {
                        scores = null;
                    }

                    if (scores == null) {
                        continue;
                    }

                    // Walks a player's scores from newest to oldest and keeps the first one at or
                    // before the cutoff; e.g. time 10000 with stamps 5000, 7000 and 9000 gives
                    // cutoff 8000, so 9000 is skipped and 7000 is kept. A score without a Double
                    // stamp or a Frames list ends the walk for that player.
                    for (Map frameData : (List<Map>) CollectionsKt.reversed(scores)) {
                        Object timestampObj = frameData.get("timeStamp");
                        Double stamp;
                        if (timestampObj instanceof Double) {
                            stamp = (Double)timestampObj;
                        } else {
                            stamp = null;
                        }

                        if (stamp != null) {
                            double timestamp = stamp;
                            Object framesObj = frameData.get("Frames");
                            List frames;
                            if (framesObj instanceof List) {
                                frames = (List)framesObj;
                            } else {
                                frames = null;
                            }

                            if (frames == null) {
                                break;
                            }

                            if (t >= timestamp) {
                                Pair framesPair = new Pair("Frames", frames);
                                Object playerNameObj = frameData.get("PlayerName");
                                String playerName;
                                if (playerNameObj instanceof String) {
                                    playerName = (String)playerNameObj;
                                } else {
                                    playerName = null;
                                }

                                if (playerName == null) {
                                    playerName = "";
                                }

                                // Each pick gets a new map with the same three keys, while the
                                // Frames list itself is shared with the stored score.
                                HashMap filteredFrame = MapsKt.hashMapOf(framesPair, new Pair("PlayerName", playerName), new Pair("timeStamp", timestamp));
                                laneFilteredScores.add(filteredFrame);
                                break;
                            }
                            continue;
                        }
                        break;
                    }
                }

                // Lanes with no qualifying player are left out, so the result can be empty, and
                // set then hides the view.
                if (!laneFilteredScores.isEmpty()) {
                    HashMap filteredScore = MapsKt.hashMapOf(new Pair(laneNumber, laneFilteredScores));
                    scoresByLane.add(filteredScore);
                }
            }
        }
        // Saved before rendering so that toggleLayout can redraw the same selection.
        this.filteredScores = scoresByLane;
        this.set(scoresByLane);
    }

    public final PlayableEvent getEvent() {
        return this.event;
    }

    /**
     * Stores the event and, when it is not null, subscribes to the path score-streams/ followed by
     * the event key, with this view passed to the dispatch callback; setting null only clears the
     * reference.
     */
    public final void setEvent(PlayableEvent value) {
        this.event = value;
        if (this.event != null) {
            String reportKey = this.event.getKey();
            AppState.getServer().subscribe("score-streams/".concat(reportKey), new DispatchCallback(this, 11), new ApiCallback(29));
        }
    }
}
