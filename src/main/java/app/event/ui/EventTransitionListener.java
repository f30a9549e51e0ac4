package app.event.ui;

import android.transition.Transition;

import com.lanvalio.event.EventActivity;

/**
 * Drives the overlay/content cross-fade around an activity transition. While activity.firstTransitionPending is
 * set, the first start snaps the overlay on and the content off, and the matching end or cancel
 * clears the flag.
 */
public final class EventTransitionListener implements Transition.TransitionListener {
    public final EventActivity activity;

    public EventTransitionListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override  // android.transition.Transition$TransitionListener
    public final void onTransitionCancel(Transition transition) {
        EventActivity activity = this.activity;
        // A cancel while the flag is set restores the alphas, clears the flag and keeps the listener
        // attached. Any later cancel detaches it.
        if(activity.firstTransitionPending) {
            activity.viewHolder.overlayView.setAlpha(0f);
            activity.viewHolder.contentView.setAlpha(1f);
            activity.firstTransitionPending = false;
            return;
        }
        transition.removeListener(this);
    }

    @Override  // android.transition.Transition$TransitionListener
    public final void onTransitionEnd(Transition transition) {
        EventActivity activity = this.activity;
        // The overlay fades out 50 ms after the content starts fading in, so for those 50 ms both
        // are partly visible rather than neither.
        if(activity.firstTransitionPending) {
            activity.viewHolder.overlayView.animate().alpha(0f).setDuration(100L).setStartDelay(50L).start();
            activity.viewHolder.contentView.animate().alpha(1f).setDuration(100L).start();
            activity.firstTransitionPending = false;
            return;
        }
        // Once the flag has been cleared, later transitions end by detaching this listener.
        transition.removeListener(this);
    }

    @Override  // android.transition.Transition$TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override  // android.transition.Transition$TransitionListener
    public final void onTransitionResume(Transition transition) {
    }

    @Override  // android.transition.Transition$TransitionListener
    public final void onTransitionStart(Transition transition) {
        EventActivity activity = this.activity;
        // The first transition sets alphas directly, with no animation. Later starts fade over 100
        // ms instead.
        if(activity.firstTransitionPending) {
            activity.viewHolder.overlayView.setAlpha(1f);
            activity.viewHolder.contentView.setAlpha(0f);
            return;
        }
        activity.viewHolder.overlayView.animate().alpha(1f).setDuration(100L).start();
        activity.viewHolder.contentView.animate().alpha(0f).setDuration(100L).start();
    }
}
