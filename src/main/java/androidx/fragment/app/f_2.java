/*
 * One callback object per kind that implements several listener interfaces. Each method acts only
 * for the kinds it handles and logs a warning for any other, so a kind wired to the wrong
 * interface shows up in the log rather than throwing. owner and arg are cast per kind, so the pair
 * given to the constructor must match the types that kind's case expects. Several cases first hide
 * the owner's wait view and then pass a result on or open the next screen.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.util.Log;

import app.billing.AccessListener;
import app.billing.PlayableEvent;
import app.core.AuthController;
import app.core.BaseActivity;
import app.core.BooleanCallback;
import app.core.CompletionCallback;
import app.core.EmailUpdater;
import app.core.LocationCallback;
import app.ui2.Callback2;
import app.ui2.CirclesFragment;
import app.ui2.EventListFragment;

import com.android.volley.Response;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.lanvalio.share.ShareOptionsActivity;
import flows.PurchaseFlow;

import org.json.JSONObject;

import share.ShareContent;

import util.ViewFinder;

/**
 * The app's small callbacks merged into one class; kind picks the case and what owner and arg
 * are: 25 the short URL of shared highlights (BaseActivity, ShareContent), 26 the access check of
 * checkLoggedIn (BaseActivity, BooleanCallback), 28 the step after a Facebook sign-in
 * (AuthController, AccessToken), 29 the Facebook Graph profile after sign-in (AuthController),
 * 27 the access refetch after a purchase (PurchaseFlow, LocationCallback), 22 the first page of an
 * event list loaded (EventListFragment, the app.ui2.Callback2 its load was given, or null), 1 the
 * circles tab's circle fetch ended (CirclesFragment, the same kind of load callback, or null).
 */
public final class f_2 implements Response.Listener, AccessListener, CompletionCallback,
        GraphRequest.GraphJSONObjectCallback, app.social.BooleanCallback, app.social.DoneCallback {
    public final int kind;
    public final Object owner;
    public final Object arg;

    /**
     * Unlike the target-first constructors of the sibling callback classes, this one takes kind
     * first.
     */
    public f_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            case 25: {
                BaseActivity activity = (BaseActivity) owner;
                ShareContent shareable = (ShareContent) arg;
                activity.hideWaitView();
                // optString returns a default instead of null when url is missing, so the isEmpty
                // check covers that case as well.
                String url = ((JSONObject) response).optString("url");
                if (url.isEmpty()) {
                    Log.e("MediaApp", "Failed to get short url for highlights, no returned url");
                    return;
                }
                // The short URL is stored on the share content before serialization, so the next
                // screen receives it inside the shareable extra.
                shareable.shortUrl = url;
                Intent intent = new Intent(activity, ShareOptionsActivity.class);
                // The content travels as JSON in the intent under the key "shareable".
                intent.putExtra("shareable", shareable.toJson());
                activity.startActivity(intent);
                return;
            }
            default:
                // Unhandled kinds only log; no callback runs and no screen opens.
                Log.w("MediaApp", "reply for callback kind " + kind + " not taken");
        }
    }

    @Override
    public final void onAccessChecked(PlayableEvent event) {
        switch (kind) {
            case 26: {
                BaseActivity activity = (BaseActivity) owner;
                BooleanCallback callback = (BooleanCallback) arg;
                // The wait view is hidden before either outcome, so the caller's callback runs
                // with the screen free.
                activity.hideWaitView();
                // A failed check leaves the override undecided: access is refused rather than
                // asked again.
                if (event.userOverride == null) {
                    callback.onResult(Boolean.FALSE);
                } else {
                    activity.checkLoggedIn(callback, event);
                }
                return;
            }
            case 27: {
                // After a purchase: the refetched access decides what the sheet's caller hears.
                PurchaseFlow flow = (PurchaseFlow) owner;
                // The wait view belongs to the flow's activity, so it is hidden there.
                flow.activity.hideWaitView();
                ((LocationCallback) arg).onLocationResult(Boolean.TRUE.equals(event.userOverride));
                return;
            }
            default:
                Log.w("MediaApp", "access check for callback kind " + kind + " not taken");
        }
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 28: {
                // As after a Google sign-in: the token is kept for the next start, then the
                // account's email is brought up to date.
                AuthController controller = (AuthController) owner;
                AccessToken token = (AccessToken) arg;
                // apply writes the token to preferences asynchronously while the email update
                // starts.
                ViewFinder.getPreferences(controller.context).edit().putString("facebookToken", token.getToken()).apply();
                // A new EmailUpdater on the same controller runs its completion step directly.
                new EmailUpdater(controller).onComplete();
                return;
            }
            default:
                Log.w("MediaApp", "step for callback kind " + kind + " not taken");
        }
    }

    /** Kind 1: the circle lists are rebuilt from the fetched circles. */
    @Override
    public final void onDone() {
        switch (kind) {
            case 1: {
                ((CirclesFragment) owner).reloadCircles();
                // The lists are reloaded before the callback runs, so the caller sees the rebuilt
                // lists. A null arg means nothing is waiting.
                if (arg != null) {
                    ((Callback2) arg).onComplete();
                }
                return;
            }
            default:
                Log.w("MediaApp", "end for callback kind " + kind + " not taken");
        }
    }

    /** Kind 22: the list is rebuilt; its loader row stays while pages may follow (noMore false). */
    @Override
    public final void onResult(boolean noMore) {
        switch (kind) {
            case 22: {
                EventListFragment fragment = (EventListFragment) owner;
                // The events are refreshed even when no adapter exists yet; only the loader row
                // needs an adapter.
                fragment.refreshEvents();
                if (fragment.adapter != null) {
                    // noMore true hides the loader row and false keeps it.
                    fragment.adapter.updateShowLoader(!noMore);
                }
                if (arg != null) {
                    ((Callback2) arg).onComplete();
                }
                return;
            }
            default:
                Log.w("MediaApp", "result for callback kind " + kind + " not taken");
        }
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        switch (kind) {
            case 29:
                // The Graph profile is kept so later sign-ins take the email from it.
                if (object != null) {
                    ((AuthController) owner).userJson = object;
                }
                return;
            default:
                Log.w("MediaApp", "Graph reply for callback kind " + kind + " not taken");
        }
    }
}
