/*
 * Routes callbacks from data watchers, uploads and loaders to the screen held in target. The
 * constructor's kind picks both the branch and the cast, so a kind that does not match target's
 * class fails with a ClassCastException on the first callback. Moment events mostly funnel into
 * onLoaded and then refresh, except for a CachedMoment, which loads the inner moment and passes
 * removals on to its own listener. Item events fill or prune a VideoPlayerActivity's momentsCache
 * under the activity's lock, or hand new record orders to the recorder. LoadCallback results
 * finish photo uploads and resume saves, and invoke redraws a team's events list.
 */
package app.callback;

import android.util.Log;

import com.android.volley.VolleyError;

import app.billing.CachedMoment;
import app.billing.FirebaseNode;
import app.billing.ItemListener;
import app.billing.Moment;
import app.billing.MomentListener;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.media2.VideoRecordActivity;
import app.onboarding.LoadCallback;
import app.onboarding.PhotoEditFragment;
import app.onboarding.PhotoSelectCallback;
import app.scoreboard.ScoreFragment;
import app.social.DispatchCallback;

import com.lanvalio.PlaceEventsFragment;
import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyMembersActivity;
import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.event.EventEditActivity;
import com.lanvalio.place.TeamActivity;
import com.lanvalio.profile.PhotoFragment;
import com.lanvalio.profile.ProfileActivity;
import com.lanvalio.reels.ReelClipCell;
import com.lanvalio.reels.ReelDetailActivity;
import com.lanvalio.share.CircleShareActivity;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One listener class for several screens; kind picks the branch and fixes what target must be cast
 * to. Kinds are counted per interface:
 * watch (MomentListener): 1 CompanyMembersActivity, 3 ScoreFragment, 4 CachedMoment,
 * 6 TeamActivity, 8 ReelClipCell, 9 ReelDetailActivity, 11 CircleShareActivity, 12 VideoPlayerActivity;
 * observe (NodeVisitor): 2 CompanyPageActivity;
 * watchKey (ItemListener): 1 VideoRecordActivity ("recordOrders"), 2 VideoPlayerActivity ("moments");
 * LoadCallback: 0 PhotoSelectCallback (the avatar uploader), 1 ProfileActivity (avatarListener),
 * 2 EventEditActivity (the poster upload a save waits for);
 * Function0: 1 TeamActivity (the place loader's onLoaded).
 */
public final class CallbackDispatcher implements MomentListener, NodeVisitor, ItemListener, LoadCallback, Function0<Unit> {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The screens redraw from the node they watch; a removed node shows as empty fields.
     */
    private void refresh(Moment moment) {
        // Kinds without a case here, such as 2, fall through to default and do nothing.
        switch (this.kind) {
            case 1:
                ((CompanyMembersActivity) this.target).loadMembers();
                return;
            case 3: {
                // The event's latest score joins the history and is shown, as the stream's last
                // entry is.
                Object score = moment.getField("score");
                ((ScoreFragment) this.target).addScoreEvent(score instanceof Map ? (Map) score : null, true);
                return;
            }
            case 6:
                ((TeamActivity) this.target).bindPlaceDetails();
                return;
            case 8:
                ((ReelClipCell) this.target).loadTextOverlay();
                return;
            case 9:
                // The reel record changed: its clips are listed again.
                ((ReelDetailActivity) this.target).populateItems();
                return;
            case 11:
                ((CircleShareActivity) this.target).updateHeader();
                return;
            case 12:
                // The event may have changed its access rules: they are fetched again, and the
                // answer (DispatchCallback.onAccessChecked) puts the event on the controller and
                // restarts the preview timer.
                VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
                ((PlayableEvent) moment).fetchAccessControl(activity.appState, new DispatchCallback(this, 13));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoaded(Moment moment) {
        if (this.kind == 4) {
            // The inner moment arrived: its clicks and clips start loading, and the cached moment
            // becomes loaded once none is pending.
            CachedMoment cachedMoment = (CachedMoment) this.target;
            // checkComplete runs right after loadFrom so that a moment with nothing pending
            // becomes loaded at once instead of waiting for a load that never comes.
            cachedMoment.loadFrom(moment);
            cachedMoment.checkComplete();
            return;
        }
        refresh(moment);
    }

    @Override
    public final void onUpdated(Moment moment) {
        // The watch failed: what was loaded is shown again.
        onLoaded(moment);
    }

    @Override
    public final void onWaiting(Moment moment, Set pending) {
        // The moment changed: handled as a load (a cached moment loads what the change brings
        // and tells its listener through onWaiting).
        onLoaded(moment);
    }

    @Override
    public final void onRemoved(Moment moment) {
        // Only the kinds listed here react to a removal; kinds 3, 9 and 12 ignore it and keep what
        // they showed.
        switch (this.kind) {
            case 4: {
                CachedMoment cachedMoment = (CachedMoment) this.target;
                MomentListener listener = cachedMoment.listener;
                if (listener != null) {
                    // The removal is reported with the cached moment, not with the inner moment
                    // passed in.
                    listener.onRemoved(cachedMoment);
                }
                return;
            }
            case 1:
            case 6:
            case 8:
            case 11:
                refresh(moment);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onNode(Moment moment) {
        // Kind 2: the company record was read; the banner and the list redraw from it.
        ((CompanyPageActivity) this.target).updateBanner();
    }

    @Override
    public final void onLoaded(FirebaseNode item) {
        switch (this.kind) {
            case 1: {
                // A new record order: the recorder cuts that span from its buffer and uploads it.
                VideoRecordActivity activity = (VideoRecordActivity) this.target;
                activity.runOnMainThread(new com.google.android.exoplayer2.video.spherical.b_2(18, activity, item));
                return;
            }
            default:
                // Every kind but 1 is treated as the player's moments list, so target must then be
                // a VideoPlayerActivity.
                putMoment(item);
                return;
        }
    }

    @Override
    public final void onUpdated(FirebaseNode item) {
        // A record order is carried out once, when it is added.
        if (this.kind == 2) {
            // For kind 2 an update overwrites the cached entry under the same key, just as an add
            // does.
            putMoment(item);
        }
    }

    @Override
    public final void onError(String key) {
        // Kind 2: the moment left the event.
        if (this.kind == 2) {
            VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
            // Removal takes the same lock as putMoment and is skipped once the cache has been
            // cleared to null.
            synchronized (activity) {
                if (activity.momentsCache != null) {
                    activity.momentsCache.remove(key);
                }
            }
        }
    }

    /**
     * The moments state is cleared under the activity lock when the player pauses, so it is only
     * changed under that lock, and not at all once cleared.
     */
    private void putMoment(FirebaseNode item) {
        VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
        synchronized (activity) {
            if (activity.momentsCache != null) {
                // The item's key is the map key, so a later update or error for that key replaces
                // or removes this entry.
                activity.momentsCache.put(item.key, item);
            }
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 0: {
                // The avatar upload finished: the photo stops loading and a save that was waiting
                // for it runs now, once.
                PhotoFragment fragment = ((PhotoSelectCallback) this.target).fragment;
                ((PhotoEditFragment) fragment.currentChild).setLoading(false);
                // The field is read and cleared before the call, so a listener that sets a new
                // avatarListener keeps it.
                LoadCallback listener = fragment.avatarListener;
                fragment.avatarListener = null;
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            case 2:
                // The poster is up: the save runs again and now sends it as the thumbnail.
                ((EventEditActivity) this.target).saveEvent();
                return;
            // Default covers kind 1 and any other kind, so target must then be a ProfileActivity.
            default:
                ((ProfileActivity) this.target).saveProfile();
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 0: {
                // Failure takes the same path as success: loading stops, and the waiting listener,
                // cleared first, gets the exception instead.
                Log.e("Lanvalio", "Avatar upload failed", exception);
                PhotoFragment fragment = ((PhotoSelectCallback) this.target).fragment;
                ((PhotoEditFragment) fragment.currentChild).setLoading(false);
                LoadCallback listener = fragment.avatarListener;
                fragment.avatarListener = null;
                if (listener != null) {
                    listener.onFailure(exception);
                }
                return;
            }
            case 2:
                ((EventEditActivity) this.target).showSaveError(new VolleyError(exception));
                return;
            default: {
                // The profile is not saved without its photo; the wait view goes and the error is
                // shown.
                ProfileActivity activity = (ProfileActivity) this.target;
                activity.hideWaitView();
                SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                builder.setTitle(R.string.error);
                // Throwable.toString gives the exception's class name followed by its message, if
                // any.
                builder.setMessage(activity.getString(R.string.android_error_desc, exception.toString()));
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                return;
            }
        }
    }

    @Override
    public final Unit invoke() {
        // Kind 1: the place's events are loaded; the events list redraws from its source.
        PlaceEventsFragment fragment = ((TeamActivity) this.target).placeEventsFragment;
        // A null events fragment skips the refresh.
        if (fragment != null) {
            fragment.refreshEvents();
        }
        // Function0 must return a value, and Unit.INSTANCE stands for none.
        return Unit.INSTANCE;
    }
}
