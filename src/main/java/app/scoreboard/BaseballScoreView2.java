/*
 * Shows a baseball-style score panel with home and away scores, a period number and three dots lit
 * by an out count. The layout is compact or full, chosen at construction. The constructor inflates
 * one layout and wraps it in one binding, panel for compact or card for full, and leaves the other
 * null; every setter then writes to whichever binding is non-null. setScore is the data entry
 * point: it reads left, period and right values and a nested out count from a map. It passes them
 * to the private score setters and to setDotState, which drives the three dot setters. Missing or
 * mistyped values show as a dash or as unlit dots.
 */
package app.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;

import app.binding.CardItemBinding;
import app.binding.ContentPanelBinding;
import util.ViewFinder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BaseballScoreView2 extends ConstraintLayout implements ScoreDisplay {
    /**
     * Number of lit dots as last passed to setDotState: values above 3 are stored as 0, and
     * negative values are kept as given.
     */
    public long dotState;
    /**
     * These three flags mirror whether each dot view currently uses the active or the inactive
     * drawable.
     */
    public boolean dot1;
    public boolean dot2;
    /**
     * Binding for the full layout, non-null only when the constructor ran with compact false.
     */
    public CardItemBinding card;
    public boolean dot3;
    /**
     * Binding for the compact layout, non-null only when the constructor ran with compact true.
     */
    public ContentPanelBinding panel;

    public BaseballScoreView2(Context context, String sport, boolean compact) {
        super(context);
        // Starts as dot1 because the compact branch has no else for a missing dot1, so that case
        // reaches the throw with this initial id.
        int missingId = R.id.dot1;
        // Inflates the compact or the full layout; the block is left only once every required view was found
        bound:
        {
            // Lookups run in a fixed order, and the first missing view sets the id named in the
            // exception; the full layout checks the same views plus the two team labels.
            if (compact) {
                View root = LayoutInflater.from(getContext()).inflate(R.layout.sub_score_display, this, false);
                addView(root);
                View dot1View = ViewFinder.findChildView(R.id.dot1, root);
                if (dot1View != null) {
                    View dot2View = ViewFinder.findChildView(R.id.dot2, root);
                    if (dot2View != null) {
                        View dot3View = ViewFinder.findChildView(R.id.dot3, root);
                        if (dot3View != null) {
                            TextView leftScore = (TextView) ViewFinder.findChildView(R.id.left_score, root);
                            if (leftScore != null) {
                                LinearLayoutCompat outIndicator = (LinearLayoutCompat) ViewFinder.findChildView(R.id.outIndicator, root);
                                if (outIndicator != null) {
                                    TextView period = (TextView) ViewFinder.findChildView(R.id.period, root);
                                    if (period != null) {
                                        TextView rightScore = (TextView) ViewFinder.findChildView(R.id.right_score, root);
                                        if (rightScore != null) {
                                            // Leaving the labelled block skips the throw below and
                                            // continues to the sport check with panel set and card
                                            // still null.
                                            this.panel = new ContentPanelBinding((ConstraintLayout) root, dot1View, dot2View, dot3View, leftScore, outIndicator, period, rightScore);
                                            break bound;
                                        } else {
                                            missingId = R.id.right_score;
                                        }
                                    } else {
                                        missingId = R.id.period;
                                    }
                                } else {
                                    missingId = R.id.outIndicator;
                                }
                            } else {
                                missingId = R.id.left_score;
                            }
                        } else {
                            missingId = R.id.dot3;
                        }
                    } else {
                        missingId = R.id.dot2;
                    }
                }
                // Reached only when a compact lookup failed, so construction fails with the
                // resource name of the first missing view.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached only when compact is false, since the compact branch always either leaves
            // the block or throws.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.sub_score_display_full, this, false);
            addView(root);
            TextView awayLabel = (TextView) ViewFinder.findChildView(R.id.away_label, root);
            if (awayLabel == null) {
                missingId = R.id.away_label;
            } else {
                View dot1View = ViewFinder.findChildView(R.id.dot1, root);
                if (dot1View == null) {
                    missingId = R.id.dot1;
                } else {
                    View dot2View = ViewFinder.findChildView(R.id.dot2, root);
                    if (dot2View == null) {
                        missingId = R.id.dot2;
                    } else {
                        View dot3View = ViewFinder.findChildView(R.id.dot3, root);
                        if (dot3View == null) {
                            missingId = R.id.dot3;
                        } else {
                            TextView homeLabel = (TextView) ViewFinder.findChildView(R.id.home_label, root);
                            if (homeLabel == null) {
                                missingId = R.id.home_label;
                            } else {
                                TextView leftScore = (TextView) ViewFinder.findChildView(R.id.left_score, root);
                                if (leftScore == null) {
                                    missingId = R.id.left_score;
                                } else {
                                    LinearLayoutCompat outIndicator = (LinearLayoutCompat) ViewFinder.findChildView(R.id.outIndicator, root);
                                    if (outIndicator == null) {
                                        missingId = R.id.outIndicator;
                                    } else {
                                        TextView period = (TextView) ViewFinder.findChildView(R.id.period, root);
                                        if (period == null) {
                                            missingId = R.id.period;
                                        } else {
                                            TextView rightScore = (TextView) ViewFinder.findChildView(R.id.right_score, root);
                                            if (rightScore == null) {
                                                missingId = R.id.right_score;
                                            } else {
                                                // The full layout is wrapped in card, and panel
                                                // stays null for the rest of the object's life.
                                                this.card = new CardItemBinding((ConstraintLayout) root, awayLabel, dot1View, dot2View, dot3View, homeLabel, leftScore, outIndicator, period, rightScore);
                                                break bound;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // areEqual tolerates a null sport, and any sport other than exactly baseball keeps the
        // layout's own visibility for the view changed below.
        boolean isBaseball = Intrinsics.areEqual(sport, "baseball");
        if (isBaseball) {
            ContentPanelBinding contentPanelBinding = this.panel;
            // Only one binding is non-null, so only one of these two blocks changes a view.
            View view = contentPanelBinding != null ? (LinearLayoutCompat) contentPanelBinding.secondView : null;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            CardItemBinding cardItemBinding = this.card;
            View view2 = cardItemBinding != null ? (LinearLayoutCompat) cardItemBinding.iconView : null;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * setScore passes -1 for a missing or non-Long value, and any negative number is shown as a
     * dash: -1 gives '-', 0 gives '0' and 12 gives '12'.
     */
    private final void setAwayScore(long score) {
        String string;
        TextView textView;
        if (score >= 0) {
            string = String.valueOf(score);
        } else {
            string = "-";
        }
        ContentPanelBinding contentPanelBinding = this.panel;
        TextView textView3 = contentPanelBinding != null ? (TextView) contentPanelBinding.listView : null;
        if (textView3 != null) {
            textView3.setText(string);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            textView = (TextView) cardItemBinding.actionButton;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(string);
        }
    }

    /**
     * Uses the same dash rule as setAwayScore on the other score view of each binding; setScore
     * feeds it the left value.
     */
    private final void setHomeScore(long score) {
        String string;
        TextView textView;
        if (score >= 0) {
            string = String.valueOf(score);
        } else {
            string = "-";
        }
        ContentPanelBinding contentPanelBinding = this.panel;
        TextView textView3 = contentPanelBinding != null ? contentPanelBinding.fourthView : null;
        if (textView3 != null) {
            textView3.setText(string);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            textView = (TextView) cardItemBinding.footerText;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(string);
        }
    }

    /**
     * A missing period arrives as -1 and shows '-'; 0 and above show as digits.
     */
    private final void setPeriod(long period) {
        String string;
        TextView textView;
        if (period >= 0) {
            string = String.valueOf(period);
        } else {
            string = "-";
        }
        ContentPanelBinding contentPanelBinding = this.panel;
        TextView textView3 = contentPanelBinding != null ? (TextView) contentPanelBinding.titleView : null;
        if (textView3 != null) {
            textView3.setText(string);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            textView = (TextView) cardItemBinding.imageView;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(string);
        }
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void clear() {
    }

    @Override // app.scoreboard.ScoreDisplay
    public final void setTeamNames(String home, String away) {
        Intrinsics.checkNotNullParameter(home, "home");
        Intrinsics.checkNotNullParameter(away, "away");
        TextView textView = null;
        CardItemBinding cardItemBinding = this.card;
        TextView textView2 = cardItemBinding != null ? cardItemBinding.subtitleText : null;
        if (textView2 != null) {
            textView2.setText(home);
        }
        CardItemBinding cardItemBinding2 = this.card;
        if (cardItemBinding2 != null) {
            textView = cardItemBinding2.titleText;
        }
        if (textView != null) {
            textView.setText(away);
        }
    }

    public final boolean getDot1() {
        return this.dot1;
    }

    public final boolean getDot2() {
        return this.dot2;
    }

    public final boolean getDot3() {
        return this.dot3;
    }

    public final long getDotState() {
        return this.dotState;
    }

    /**
     * Stores the flag and switches the first dot view of whichever binding exists between the
     * active and inactive baseball drawables.
     */
    public final void setDot1(boolean value) {
        this.dot1 = value;
        ContentPanelBinding contentPanelBinding = this.panel;
        View view = null;
        View view2 = contentPanelBinding != null ? contentPanelBinding.bodyView : null;
        if (view2 != null) {
            view2.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            view = cardItemBinding.primaryButton;
        }
        if (view != null) {
            view.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
    }

    /**
     * Same pattern as setDot1, applied to the second dot view.
     */
    public final void setDot2(boolean value) {
        this.dot2 = value;
        ContentPanelBinding contentPanelBinding = this.panel;
        View view = null;
        View view2 = contentPanelBinding != null ? contentPanelBinding.thirdView : null;
        if (view2 != null) {
            view2.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            view = cardItemBinding.secondaryButton;
        }
        if (view != null) {
            view.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
    }

    /**
     * Same pattern as setDot1, applied to the third dot view.
     */
    public final void setDot3(boolean value) {
        this.dot3 = value;
        ContentPanelBinding contentPanelBinding = this.panel;
        View view = null;
        View view2 = contentPanelBinding != null ? contentPanelBinding.firstView : null;
        if (view2 != null) {
            view2.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
        CardItemBinding cardItemBinding = this.card;
        if (cardItemBinding != null) {
            view = cardItemBinding.leftLayout;
        }
        if (view != null) {
            view.setBackgroundResource(value ? R.drawable.back_dot_baseball : R.drawable.back_dot_baseball_inactive);
        }
    }

    /**
     * Lights dots cumulatively, with state n lighting the first n dots: 2 lights dot1 and dot2 and
     * leaves dot3 inactive. A state of 4 or more is stored as 0 and lights none, and a negative
     * state is stored unchanged and also lights none.
     */
    public final void setDotState(long state) {
        if (state > 3) {
            state = 0;
        }
        this.dotState = state;
        setDot1(state > 0);
        // Reads the stored field, which already holds the adjusted state, so it agrees with the
        // value used for dot1.
        setDot2(this.dotState > 1);
        setDot3(this.dotState > 2);
    }

    @Override // app.scoreboard.ScoreDisplay
    public void setScore(Map<String, ? extends Object> value) {
        Long left;
        Long period;
        Long right;
        // A null map is handled like an empty one: all three numbers become -1 and the dots reset
        // to 0.
        Object leftValue = value != null ? value.get("left") : null;
        // Only a boxed Long counts, so an Integer or a String under left is treated as missing and
        // shown as a dash.
        if (leftValue instanceof Long) {
            left = (Long) leftValue;
        } else {
            left = null;
        }
        // The left value goes to the home score, and the right value further down goes to the away
        // score.
        setHomeScore(left != null ? left.longValue() : -1L);
        Object periodValue = value != null ? value.get("period") : null;
        if (periodValue instanceof Long) {
            period = (Long) periodValue;
        } else {
            period = null;
        }
        setPeriod(period != null ? period.longValue() : -1L);
        Object rightValue = value != null ? value.get("right") : null;
        if (rightValue instanceof Long) {
            right = (Long) rightValue;
        } else {
            right = null;
        }
        setAwayScore(right != null ? right.longValue() : -1L);
        // The out count sits in a nested map under scoreValue; a missing map, a missing out key or
        // a non-Long out all reset the dots to 0. For example, left 3, period 2, no right and out
        // 2 show home 3, period 2, away '-' and two lit dots.
        Object scoreValue = value != null ? value.get("scoreValue") : null;
        Map map = scoreValue instanceof Map ? (Map) scoreValue : null;
        if (map != null) {
            Long out = null;
            Object outValue = map.get("out");
            if (outValue instanceof Long) {
                out = (Long) outValue;
            }
            setDotState(out != null ? out.longValue() : 0L);
            return;
        }
        setDotState(0L);
    }
}
