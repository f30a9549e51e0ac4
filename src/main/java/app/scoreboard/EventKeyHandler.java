/*
 * Callback with two modes chosen by kind, both acting on one ScoreEnhancedView. Any kind other
 * than 0 takes a Boolean. True queries the server for the event's scoreboard key with a kind-0
 * handler as the callback, and false rebuilds the default score view. Kind 0 takes that key. A
 * non-null key swaps in a ScoreboardView when custom scoreboards are allowed, and a null key
 * rebuilds the default view.
 */
package app.scoreboard;

import android.content.Context;
import android.view.View;

import app.billing.AppState;

import com.lanvalio.event.score.ScoreEnhancedView;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import u8.l_2;

public final class EventKeyHandler extends Lambda implements Function1 {
  
  public final int kind;
  public final ScoreEnhancedView view;
  
  public EventKeyHandler(ScoreEnhancedView view, int kind) {
    super(1);
    
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    ScoreEnhancedView view = this.view;
    switch (kind) {
      case 0:
        String scoreboardKey = (String)obj;
        Unit unit2 = null;
        // A non-null key never falls back to the rebuild, even when custom scoreboards are off and
        // nothing changes.
        if (scoreboardKey != null) {
          view.getClass();
          if (view.shouldShowCustomScoreboard) {
            View mainview = view.mainView;
            if (mainview != null) {
              // The old main view is removed first, so only one score view is attached at a time.
              view.removeView(mainview);
            }
            Context context = view.getContext();
            l_2.x(context, "getContext(...)");
            ScoreboardView scoreboardView = new ScoreboardView(context);
            scoreboardView.setCompanyKey(view.companyKey);
            scoreboardView.setScoreboardKey(scoreboardKey);
            view.scoreDisplayCallback = scoreboardView;
            view.mainView = scoreboardView;
            view.updateTeamNames(view.event);
            view.addView(view.mainView);
          }
          unit2 = unit;
        }
        if (unit2 == null) {
          view.rebuildScoreView();
        }
        break;
      default:
        if (((Boolean)obj).booleanValue()) {
          EventKeyHandler keyHandler = new EventKeyHandler(view, 0);
          view.getClass();
          String eventKey = view.eventKey;
          // With no eventKey nothing is queried and the view is left as it is.
          if (eventKey != null) {
            JSONObject variables = new JSONObject();
            try {
              variables.putOpt("eventKey", eventKey);
            } catch (JSONException e) {
              e.printStackTrace();
              // A failed variable build is handled like a missing key: the kind-0 handler rebuilds
              // the default view.
              keyHandler.invoke(null);
              return unit;
            }
            // Both callbacks are built around the same kind-0 handler.
            AppState.getServer().query("query thickenedEventV2($bearer: String, $eventKey: String!) { thickenedEventV2(bearer: $bearer, eventKey: $eventKey) { key, scoreboardKey}}",
              variables,
              new com.facebook.login.d_2(3, keyHandler),
              new com.facebook.login.d_2(4, keyHandler)
            );
          }
        } else {
          view.rebuildScoreView();
        }
        break;
    }
    return unit;
  } 
}
