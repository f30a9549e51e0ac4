/*
 * One class serves as many unrelated single-method callbacks: a Facebook feature check, Volley
 * success and error listeners, a DRM event dispatcher consumer, a gamma transfer, a selection
 * adjuster and others. Its only state is the immutable kind set in the constructor. Methods that
 * switch on kind use it to pick one behavior, and methods that never read it act the same for
 * every instance. Each method reads kind separately, so one value can mean different things: 9
 * starts instrumentation in onCompleted but takes a JSON response in onResponse. No call order is
 * needed.
 */
package app.dispatch2;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventEditActivity;
import com.lanvalio.event.EventInfoFragment;
import com.lanvalio.event.score.ScoreEnhancedView;
import com.lanvalio.place.TeamActivity;
import com.lanvalio.support.BowlingScoreView;

import u8.Checks;
import app.colorspace.ColorTables;
import app.colorspace.ColorTransfer;
import app.media2.VideoRecordActivity;
import app.scoreboard.BilliardScoreFragment;
import app.scoreboard.PeriodFragment;
import app.scoreboard.ScoreFragment;
import app.scoreboard.ScoreboardView;
import app.spans.ViewFinder;
import app.team.TeamCallback;
import app.textedit.EventCallback;
import app.textfield.SelectionAdjust;
import app.ui2.Callback2;

import java.util.Map;

import org.json.JSONObject;

public final class ApiCallback implements OptionsFragment, ColorTransfer, EventCallback,
        FeatureManager.Callback, FacebookSdk.GraphRequestCreator, ActivityResultCallback,
        ListenerSet.IterationFinishedEvent, Bundleable.Creator, Consumer,
        Response.ErrorListener, Response.Listener, TeamCallback, Callback2 {
    /**
     * Picks the branch in every method that switches on it; a value not named in a switch falls to
     * that switch's default branch, so an unexpected kind still runs code rather than failing.
     */
    public final int kind;

    public ApiCallback(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void onActivityResult(Object result) {
        // A newer LoginButton's login-launcher callback, which takes nothing from the result; the
        // served LoginButton gets its result through CallbackManager instead.
        Log.d("Lanvalio", "Facebook login result " + result);
    }

    /**
     * Kind 28 tells the dispatcher that DRM keys were removed, and every other kind tells it they
     * were loaded; an argument that is not a DrmSessionEventListener.EventDispatcher makes the
     * cast throw ClassCastException.
     */
    @Override
    public void accept(Object dispatcher) {
        switch (kind) {
            case 28:
                ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRemoved();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysLoaded();
                return;
        }
    }
    
    @Override
    public void onComplete() {
        // Every kind returns at once; kind 23 only reads TeamActivity.DEFAULT_REQUEST_CODE first.
        switch (kind) {
            case 23: {
                int marker = TeamActivity.DEFAULT_REQUEST_CODE;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Kind names the feature whose check just finished, and the matching SDK component starts
        // only when it is enabled. A false result leaves everything as it was, except under kind
        // 21, which turns codeless handling off. Kinds with no case, such as 14 or 24, fall to the
        // default and start error-report handling.
        switch (kind) {
            case 9: {
                if (enabled) com.facebook.internal.instrument.InstrumentManager.start();
                return;
            }
            case 10: {
                if (enabled) FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                return;
            }
            case 11: {
                if (enabled) FacebookSdk.bypassAppSwitch = true;
                return;
            }
            case 12: {
                if (enabled) com.facebook.appevents.AppEventsManager.start();
                return;
            }
            case 13: {
                if (enabled) FacebookSdk.hasCustomTabsPrefetching = true;
                return;
            }
            case 15: {
                if (enabled) com.facebook.appevents.ml.ModelManager.enable();
                return;
            }
            case 16: {
                // A newer SDK's sixth app-events feature check; the served SDK has no such feature.
                Log.d("Lanvalio", "Facebook app-events feature " + enabled);
                return;
            }
            case 17: {
                if (enabled) com.facebook.appevents.aam.MetadataIndexer.enable();
                return;
            }
            case 18: {
                if (enabled) com.facebook.appevents.iap.InAppPurchaseManager.enableAutoLogging();
                return;
            }
            case 19: {
                if (enabled) com.facebook.appevents.eventdeactivation.EventDeactivationManager.enable();
                return;
            }
            case 20: {
                if (enabled) com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager.enable();
                return;
            }
            case 21: {
                if (enabled) com.facebook.appevents.codeless.CodelessManager.enable(); else com.facebook.appevents.codeless.CodelessManager.disable();
                return;
            }
            case 22: {
                // Crash reporting always starts. Exception analysis with the crash shield, and
                // then the thread check, each start only if FeatureManager reports their own
                // feature enabled, so one enabled result starts from one to four handlers.
                if (enabled) { com.facebook.internal.instrument.crashreport.CrashHandler.enable(); if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.CrashShield)) { com.facebook.internal.instrument.ExceptionAnalyzer.enable(); com.facebook.internal.instrument.crashshield.CrashShieldHandler.enable(); } if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.ThreadCheck)) com.facebook.internal.instrument.threadcheck.ThreadCheckHandler.enable(); }
                return;
            }
            case 23: {
                if (enabled) com.facebook.internal.instrument.anrreport.ANRHandler.enable();
                return;
            }
            default: {
                if (enabled) com.facebook.internal.instrument.errorreport.ErrorReportHandler.enable();
                return;
            }
        }
    }

    @Override
    public GraphRequest createPostRequest(AccessToken token, String url, JSONObject params, GraphRequest.Callback callback) {
        // Ignores kind and hands all four arguments straight to GraphRequest.newPostRequest.
        return GraphRequest.newPostRequest(token, url, params, callback);
    }
    
    /**
     * Kind 0 builds the result from the anchors at the selection's start and end. Kinds 2 and 3
     * delegate to ViewFinder with Backward or Forward. Any other kind, including 1, reuses or
     * updates the span's cached result.
     */
    public BaseFragment3 adjust(SelectionSpan span) {
        Selection sel = span.camera;
        switch (kind) {
            case 0: {
                // The result is marked crossed only when the span's mode is CROSSED.
                return new BaseFragment3(sel.toAnchor(sel.start), sel.toAnchor(sel.end),
                        span.getMode() == AuthListener.CROSSED);
            }
            case 2: {
                return ViewFinder.createSpan(span, SpanMode.Backward);
            }
            case 3: {
                return ViewFinder.createSpan(span, SpanMode.Forward);
            }
            default: {
                BaseFragment3 span2 = span.cached;
                // With no cached result there is nothing to update, so the whole span is resolved
                // by SelectionAdjust.resolver.
                if (span2 == null) {
                    span2 = SelectionAdjust.resolver.adjust(span);
                } else {
                    boolean forward = span.forward;
                    FooterViewHolder first = span2.first;
                    FooterViewHolder second = span2.second;
                    FooterViewHolder adjacent;
                    FooterViewHolder start;
                    // Only the edge on the moving side is re-resolved; the other edge stays fixed.
                    if (forward) {
                        adjacent = ViewFinder.resolveSpanEdge(span, sel, first);
                        start = adjacent;
                    } else {
                        adjacent = ViewFinder.resolveSpanEdge(span, sel, second);
                        start = first;
                        first = second;
                        second = adjacent;
                    }
                    // An unchanged edge returns the cached span as it is. Otherwise crossed holds
                    // in CROSSED mode, or in COLLAPSED mode when start lies past the new far edge:
                    // backward with first at 10 and the new edge at 6 gives 10 > 6, so crossed.
                    if (!Checks.areEqual(adjacent, first)) {
                        boolean crossed = span.getMode() == AuthListener.CROSSED
                                || (span.getMode() == AuthListener.COLLAPSED && start.position > second.position);
                        span2 = ViewFinder.applySpan(new BaseFragment3(start, second, crossed), span);
                    }
                }
                return span2;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Each kind casts the response to the type its request produces: kinds 11, 13 and 20 take
        // a String, and every other kind, including the default, takes a JSONObject; a mismatch
        // throws ClassCastException. Kinds 18 and 20 log a message, and the rest read one static
        // field and return.
        switch (this.kind) {
            case 2: {
                JSONObject params = (JSONObject) response;
                int marker = EventEditActivity.DEFAULT_INDEX;
                return;
            }
            case 5: {
                JSONObject params = (JSONObject) response;
                int marker = BilliardScoreFragment.INITIAL_VALUE;
                return;
            }
            case 9: {
                JSONObject params = (JSONObject) response;
                int marker = ScoreFragment.DEFAULT_INDEX;
                return;
            }
            case 11: {
                String text = (String) response;
                int marker = ScoreFragment.DEFAULT_INDEX;
                return;
            }
            case 13: {
                String text = (String) response;
                int marker = ScoreFragment.DEFAULT_INDEX;
                return;
            }
            case 16: {
                JSONObject params = (JSONObject) response;
                int marker = PeriodFragment.INITIAL_VALUE;
                return;
            }
            case 18: {
                JSONObject params = (JSONObject) response;
                Log.d("Fieldcast", "Added favorite");
                return;
            }
            case 20: {
                String text = (String) response;
                Log.e("Fieldcast", "Removed favorite");
                return;
            }
            default: {
                JSONObject params = (JSONObject) response;
                Map result = VideoRecordActivity.sharedMap;
                return;
            }
        }
    }
    
    
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Always builds the result with AudioAttributes.CREATOR, whatever the kind.
        return AudioAttributes.CREATOR.fromBundle(bundle);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // DefaultAnalyticsCollector's iteration-finished event before a player is set: the
        // library's own (private) lambda does nothing with the listener or the flags.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // Kinds 0, 1, 7, 10, 12, 14, 19 and 27 log the VolleyError with its stack trace, while
        // kind 21 logs only a message. Kinds 26 and 27 break instead of returning, which ends the
        // method the same way because nothing follows the switch. Unlisted kinds, such as 2 or 5,
        // take the default.
        switch (kind) {
            case 0: {
                int marker = EventActivity.initMarker;
                Log.e("Fieldcast", "Failed to update pin codes", error);
                return;
            }
            case 1: {
                int marker = EventActivity.initMarker;
                Log.e("Fieldcast", "Failed to get an answer for highlights", error);
                return;
            }
            case 3: {
                int marker = EventInfoFragment.counter;
                return;
            }
            case 4: {
                int marker = EventInfoFragment.counter;
                return;
            }
            case 6: {
                int marker = BilliardScoreFragment.INITIAL_VALUE;
                return;
            }
            case 7: {
                int marker = ScoreboardView.DEFAULT_VALUE;
                Log.e("Fieldcast", "Failed to retrieve scoreboard data: ", error);
                return;
            }
            case 8: {
                int marker = ScoreFragment.DEFAULT_INDEX;
                return;
            }
            case 10: {
                int marker = ScoreFragment.DEFAULT_INDEX;
                Log.e("Fieldcast", "Failed to modify score", error);
                return;
            }
            case 12: {
                int marker = ScoreFragment.DEFAULT_INDEX;
                Log.e("Fieldcast", "Failed to undo score", error);
                return;
            }
            case 14: {
                int marker = ScoreFragment.DEFAULT_INDEX;
                Log.e("Fieldcast", "Failed to delete score", error);
                return;
            }
            case 15: {
                int marker = ScoreEnhancedView.DEFAULT_VALUE;
                return;
            }
            case 17: {
                int marker = PeriodFragment.INITIAL_VALUE;
                return;
            }
            case 19: {
                Log.e("Fieldcast", "Failed to add favorite", error);
                return;
            }
            case 21: {
                Log.e("Fieldcast", "Failed to remove favorite");
                return;
            }
            case 26:
                break;
            case 27: {
                Log.e("Fieldcast", "Failed to get suggestion", error);
                break;
            }
            case 28: {
                return;
            }
            default: {
                int marker = BowlingScoreView.STABLE;
                return;
            }
        }
    }

    @Override
    public double applyGamma(double val) {
        // Kinds 5 and 6 apply the two directions of the sRGB curve to the magnitude and copy the
        // input's sign back. Any other kind returns val unchanged.
        switch (kind) {
            case 5: {
                // Linear value to sRGB-encoded value, keeping the sign.
                float[] table = ColorTables.table;
                double magnitude;
                if (val < 0.0) {
                    magnitude = -val;
                } else {
                    magnitude = val;
                }
                // Above the cutoff the result is (magnitude^(1/2.4) - 0.0521) / 0.9479, which
                // undoes case 6's power curve. Below it the linear part divides by 0.0774, scaling
                // by about 12.92, so 0.002 becomes about 0.0258.
                val = Math.copySign(magnitude >= 0.0031308049535603718
                        ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : magnitude / 0.07739938080495357, val);
                break;
            }
            case 6: {
                // sRGB-encoded value to linear value, keeping the sign.
                float[] table = ColorTables.table;
                double magnitude;
                if (val < 0.0) {
                    magnitude = -val;
                } else {
                    magnitude = val;
                }
                // Example: val = -0.5 has magnitude 0.5, above 0.04045, so (0.9479 * 0.5 +
                // 0.0521)^2.4 = 0.526^2.4 ≈ 0.214, and copySign returns -0.214.
                return Math.copySign(magnitude >= 0.04045
                        ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                        : 0.07739938080495357 * magnitude, val);
            }
            default:
                break;
        }
        return val;
    }
    
    @Override
    public boolean test(Object value) {
        int marker = TeamActivity.DEFAULT_REQUEST_CODE;
        return true;
    }
}
