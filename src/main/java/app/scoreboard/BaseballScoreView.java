/*
 * Shows a baseball line score: one item per inning with home and away runs, run totals, a
 * balls-strikes count and two out dots. The constructor inflates the layout and gathers its child
 * views into a BaseballBinding, and every later method reads that binding through getBinding.
 * setScore is the main entry point. It reads the nested score map and rebuilds the inning items
 * through setViews. It then fills the items and totals, updates the count and out dots, and queues
 * an action on the scroll view. setTeamNames writes the two team labels separately from the score.
 */
package app.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.BaseballBinding;
import app.binding.BaseballItemBinding;
import util.ViewFinder;

import com.lanvalio.android.R;
import com.lanvalio.common.NonScrollableHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import u8.l_2;

public final class BaseballScoreView extends LinearLayoutCompat implements ScoreDisplay {
  public static final int INITIAL_STATE = 0;
  /**
   * Assigned at the end of the constructor; getBinding ends in an exception rather than return it
   * while it is null.
   */
  public BaseballBinding binding;
  /**
   * One entry per inflated inning item, in the same order as the children of itemContainer;
   * setViews replaces its contents on every setScore call.
   */
  public ArrayList<BaseballItemBinding> items = new ArrayList<>();
  /**
   * Last out count passed through setDotState, stored after counts above two were reset, so it
   * stays within 0 to 2.
   */
  public long outs;

  @Override
  public void clear() {
  }

  /**
   * Returns the binding or fails: if it is unset, l_2.V0 runs, and the throw null raises a
   * NullPointerException if that call returns.
   */
  public final BaseballBinding getBinding() {
    BaseballBinding baseballBinding = this.binding;
    if (baseballBinding != null) {
      return baseballBinding;
    }
    l_2.V0("binding");
    throw null;
  }

  public final ArrayList<BaseballItemBinding> getItems() {
    return this.items;
  }

  public final void setBinding(BaseballBinding baseballBinding) {
    l_2.y(baseballBinding, "<set-?>");
    this.binding = baseballBinding;
  }

  /**
   * Replaces the list that setScore and setViews work on; setViews clears the list in place, so a
   * list passed here is emptied and refilled by the next setScore.
   */
  public final void setItems(ArrayList<BaseballItemBinding> arrayList) {
    l_2.y(arrayList, "<set-?>");
    this.items = arrayList;
  }

  /**
   * Each level of the map is checked by type, and missing or mistyped values fall back. No map, no
   * scoreValue map or no inningScores list all lead to the no-innings branch, and a missing count
   * reads as 0. Example: inningScores [[1,0],[-1,2]], ball 3, strike 2, out 1 gives home cells 1
   * and -, away cells 0 and 2, totals 1 and 2, count text 3-2 and only the first dot lit.
   */
  @Override
  public void setScore(Map<String, ?> map) {
    ArrayList inning;
    List innings = null;
    Object scoreValueObj = map == null ? null : map.get("scoreValue");
    Map scoreValue = scoreValueObj instanceof Map ? (Map) scoreValueObj : null;
    Object inningsObj = scoreValue == null ? null : scoreValue.get("inningScores");
    if (inningsObj instanceof List) {
      innings = (List) inningsObj;
    }
    // The items are rebuilt before they are filled. With no innings list, setViews still makes one
    // item, which the else branch needs for items.get(0). An empty list also yields one item,
    // which is left as inflated.
    setViews(innings != null ? innings.size() : 0);
    if (innings != null) {
      // Loops over the items rather than the innings, so it runs at least once; the index check
      // skips the extra item made for an empty list.
      int length = this.items.size();
      int homeTotal = 0;
      int awayTotal = 0;
      for (int index = 0; index < length; index++) {
        // Only entries that are ArrayList instances are read; any other entry leaves its item as
        // inflated. A read entry needs at least two elements, both Numbers, or the get call or the
        // cast throws.
        if (index < innings.size() && (inning = innings.get(index) instanceof ArrayList ? (ArrayList) innings.get(index) : null) != null) {
           Object homeObj = inning.get(0);
           l_2.x(homeObj, "get(...)");
           int homeScore = ((Number) homeObj).intValue();
           Object awayObj = inning.get(1);
           l_2.x(awayObj, "get(...)");
           int awayScore = ((Number) awayObj).intValue();
           // Negative runs count as not yet played: they add 0 to the total and show as a dash
           // below. For example, home runs 2, -1 and 3 total 5.
           homeTotal += homeScore >= 0 ? homeScore : 0;
           awayTotal += awayScore >= 0 ? awayScore : 0;
          this.items.get(index).homeTextView.setText(homeScore >= 0 ? String.valueOf(homeScore) : "-");
          this.items.get(index).awayTextView.setText(awayScore >= 0 ? String.valueOf(awayScore) : "-");
        }
      }
      // Totals are shown whenever an inningScores list exists, even an empty one, in which case
      // both read 0.
      getBinding().homeTotalTextView.setText(String.valueOf(homeTotal));
      getBinding().awayTotalTextView.setText(String.valueOf(awayTotal));
      getBinding().totalsDivider.setVisibility(View.VISIBLE);
      getBinding().totalScoresView.setVisibility(View.VISIBLE);
    } else {
      // Without inning data the totals are hidden and the single item shows dashes for both sides.
      getBinding().totalsDivider.setVisibility(View.GONE);
      getBinding().totalScoresView.setVisibility(View.GONE);
      this.items.get(0).homeTextView.setText("-");
      this.items.get(0).awayTextView.setText("-");
    }
    Object ballObj = scoreValue == null ? null : scoreValue.get("ball");
    // Ball, strike and out count only when they are Long values; any other type, including
    // Integer, counts as 0.
    Long ball = ballObj instanceof Long ? (Long) ballObj : null;
    long ballCount = ball == null ? 0L : ball.longValue();
    Object strikeObj = scoreValue == null ? null : scoreValue.get("strike");
    Long strike = strikeObj instanceof Long ? (Long) strikeObj : null;
    TextView ballStrikeText = getBinding().ballStrikeTextView;
    // The count text is balls then strikes. For example, ball 3 and strike 2 give 3-2, and it
    // reads 0-0 when both are absent.
    ballStrikeText.setText((ballCount + "") + "-" + (strike == null ? 0L : strike.longValue()));
    Object outObj = scoreValue == null ? null : scoreValue.get("out");
    Long out = outObj instanceof Long ? (Long) outObj : null;
    // A missing out value clears both dots.
    setDotState(out == null ? 0L : out.longValue());
    // Queued on the scroll view, so it runs after setScore returns and the new items are already
    // in place.
    getBinding().scrollView.post(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 20));
  }

  /**
   * Writes only the header names and leaves the inning items untouched, so it can be called before
   * or after setScore.
   */
  @Override
  public void setTeamNames(String home, String away) {
    l_2.y(home, "home");
    l_2.y(away, "away");
    getBinding().homeTextView.setText(home);
    getBinding().awayTextView.setText(away);
  }

  private final void setDot1(boolean z2) {
    // The first out dot gets the active drawable when lit and the inactive one otherwise; setDot2
    // does the same for the second dot.
    getBinding().dot1.setBackgroundResource(z2 ? R.drawable.back_dot_baseball_se : R.drawable.back_dot_baseball_se_inactive);
  }

  private final void setDot2(boolean z2) {
    getBinding().dot2.setBackgroundResource(z2 ? R.drawable.back_dot_baseball_se : R.drawable.back_dot_baseball_se_inactive);
  }

  // Out counts above two show as no outs
  private final void setDotState(long outs) {
    if (outs > 2L) {
      outs = 0L;
    }
    // Stores the clamped value. Example: 1 lights dot1 only, 2 lights both, and 3 becomes 0 and
    // lights none.
    this.outs = outs;
    setDot1(outs > 0L);
    setDot2(this.outs > 1L);
  }

  /**
   * Discards the old items and inflates max(i, 1) new item rows into itemContainer, recording a
   * binding for each. Example: i = 0 gives one row, and i = 9 gives nine.
   */
  private final void setViews(int i) {
    getBinding().itemContainer.removeAllViews();
    this.items.clear();
    int maxOf = Math.max(i, 1);
    int i2 = 0;
    while (i2 < maxOf) {
      // Inflated without attaching, so the container still supplies the layout params, then added
      // explicitly.
      View baseballItem = LayoutInflater.from(getContext()).inflate(R.layout.view_baseball_se_item, getBinding().itemContainer, false);
      getBinding().itemContainer.addView(baseballItem);
      
      int missingId;
      // Both team text views must exist in each row; the first one missing ends the loop with a
      // NullPointerException naming that ID's resource.
      TextView textView = (TextView) ViewFinder.findChildView(R.id.awayTextView, baseballItem);
      if (textView != null) {
        TextView textView2 = (TextView) ViewFinder.findChildView(R.id.homeTextView, baseballItem);
        if (textView2 != null) {
          items.add(new BaseballItemBinding((LinearLayoutCompat)baseballItem, textView, textView2));
          // The counter advances only after a complete row is recorded; every other path reaches
          // the throw below.
          i2++;
          continue;
        } else {
          missingId = R.id.homeTextView;
        }
      } else {
        missingId = R.id.awayTextView;
      }
      throw new NullPointerException("Missing required view with ID: ".concat(baseballItem.getResources().getResourceName(missingId)));
    }
  }

  /**
   * Inflates view_baseball_se, adds it as the only child and checks the required children in a
   * fixed order. The first missing child throws a NullPointerException naming its resource, and
   * binding then stays unset.
   */
  public BaseballScoreView(Context context) {
    super(context);

    View inflatedRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_baseball_se, this, false);
    addView(inflatedRoot);
    
    TextView awayText = (TextView) ViewFinder.findChildView(R.id.awayTextView, inflatedRoot);
    if (awayText != null) {
      TextView awayTotalText = (TextView) ViewFinder.findChildView(R.id.awayTotalTextView, inflatedRoot);
      if (awayTotalText != null) {
        TextView ballStrikeText = (TextView) ViewFinder.findChildView(R.id.ballStrikeTextView, inflatedRoot);
        if (ballStrikeText != null) {
          LinearLayoutCompat bsoView = (LinearLayoutCompat) ViewFinder.findChildView(R.id.bsoView, inflatedRoot);
          if (bsoView != null) {
            View dot1 = ViewFinder.findChildView(R.id.dot1, inflatedRoot);
            if (dot1 != null) {
              View dot2 = ViewFinder.findChildView(R.id.dot2, inflatedRoot);
              if (dot2 != null) {
                TextView homeText = (TextView) ViewFinder.findChildView(R.id.homeTextView, inflatedRoot);
                if (homeText != null) {
                  TextView homeTotalText = (TextView) ViewFinder.findChildView(R.id.homeTotalTextView, inflatedRoot);
                  if (homeTotalText != null) {
                    LinearLayoutCompat inScrollcontainer = (LinearLayoutCompat) ViewFinder.findChildView(R.id.inScrollContainer, inflatedRoot);
                    if (inScrollcontainer != null) {
                      LinearLayoutCompat itemContainer = (LinearLayoutCompat) ViewFinder.findChildView(R.id.itemContainer, inflatedRoot);
                      if (itemContainer != null) {
                        LinearLayoutCompat outBox = (LinearLayoutCompat) ViewFinder.findChildView(R.id.outBox, inflatedRoot);
                        if (outBox != null) {
                          NonScrollableHorizontalScrollView scrollView = (NonScrollableHorizontalScrollView) ViewFinder.findChildView(com.airbnb.lottie.R.id.scrollView, inflatedRoot);
                          if (scrollView != null) {
                            LinearLayoutCompat totalScoreView = (LinearLayoutCompat) ViewFinder.findChildView(R.id.totalScoresView, inflatedRoot);
                            if (totalScoreView != null) {
                              View totalsdivider = ViewFinder.findChildView(R.id.totalsDivider, inflatedRoot);
                              if (totalsdivider != null) {
                                // Only twelve views go into the binding; bsoView,
                                // inScrollContainer and outBox are checked for presence but not
                                // kept.
                                setBinding(new BaseballBinding((LinearLayoutCompat)inflatedRoot, awayText, awayTotalText, ballStrikeText, dot1, dot2, homeText, homeTotalText, itemContainer, scrollView, totalScoreView, totalsdivider));
                                return;
                              }
                              throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.totalsDivider)));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.totalScoresView)));                         
                          }
                          throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(com.airbnb.lottie.R.id.scrollView)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.outBox)));
                      
                      }
                      throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.itemContainer)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.inScrollContainer)));
                  }
                  throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.homeTotalTextView)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.homeTextView)));
              }
              throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.dot2)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.dot1)));
          }
          throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.bsoView)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.ballStrikeTextView)));
      }
      throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.awayTotalTextView)));
    }
    throw new NullPointerException("Missing required view with ID: ".concat(inflatedRoot.getResources().getResourceName(R.id.awayTextView)));
  }
}
