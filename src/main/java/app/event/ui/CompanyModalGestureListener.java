/*
 * Drives a draggable bottom sheet from raw touch events. handleTouch passes every event to a
 * GestureDetector that calls back into this listener. onScroll either scrolls the events list or
 * moves the sheet and fades the background, and on finger lift handleTouch settles the sheet as
 * expanded, collapsed or dismissed. onSingleTapUp sends taps to a list row or to the company page.
 * State is split: dragStarted and dragOffset live on the activity and are reset on lift, while
 * dragging and the velocity tracker live here.
 */
package app.event.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.binding.CompanyModalBinding;
import app.bowling.scoreboard.BowlingUtilsKt;

import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.event.CompanyModalActivity;

public final class CompanyModalGestureListener implements GestureDetector.OnGestureListener {

    public final CompanyModalActivity activity;
    public final GestureDetector detector;
    /**
     * Created lazily by the first onScroll, so a gesture that never scrolls reads a velocity of 0.
     */
    public VelocityTracker velocityTracker;
    /**
     * Set once a gesture starts moving the sheet, so the rest of that gesture keeps dragging it
     * instead of handing movement back to the list; cleared on lift.
     */
    public boolean dragging;

    public CompanyModalGestureListener(CompanyModalActivity companyModalActivity, Context context) {
        u8.l_2.y(context, "context");
        this.activity = companyModalActivity;
        this.detector = new GestureDetector(context, this);
    }

    public final void handleTouch(MotionEvent motionEvent) {
        u8.l_2.y(motionEvent, "event");
        // Action 1 is ACTION_UP. The release is settled before the detector sees the event, and
        // the detector still gets it afterwards so taps are recognised.
        if (motionEvent.getAction() == 1) {
            dragging = false;
            CompanyModalActivity activity = this.activity;
            activity.dragStarted = false;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                // A units value of 10 gives velocity in pixels per 10 ms.
                velocityTracker.computeCurrentVelocity(10);
            }
            VelocityTracker velocityTracker2 = this.velocityTracker;
            float yVel = 0.0F;
            if (velocityTracker2 != null) {
                yVel = velocityTracker2.getYVelocity();
            }
            // A release within the top 20% of the content height expands fully. With a content
            // height of 1000, a release at 150 expands, at 600 dismisses, and at 300 while
            // collapsed snaps back to the 300 rest position.
            if (activity.getBinding().sheet.getTranslationY() < activity.getContentHeight() * 0.2) {
                // Faster flicks shorten the animation down to a 30 ms floor: 20 px per 10 ms gives
                // 80 ms, 90 or more gives 30 ms, and a tap with no tracker gives 100 ms.
                long dur = Math.max(30L, 100 - Math.abs((long) yVel));
                activity.getBinding().sheet.animate().translationY(0.0F).setDuration(dur);
                activity.getBinding().expandedHeader.animate().alpha(1.0F).setDuration(dur);
                activity.getBinding().collapsedHeader.animate().alpha(0.0F).setDuration(dur);
                // The indicator animation runs only on the move from collapsed to expanded.
                if (!activity.expanded) {
                    ValueAnimator indicatorStartAnim = ValueAnimator.ofFloat(BowlingUtilsKt.dpToPx(25), BowlingUtilsKt.dpToPx(0));
                    indicatorStartAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 5));
                    indicatorStartAnim.setDuration(dur);
                    indicatorStartAnim.start();
                }
                activity.expanded = true;
            } else if (activity.getBinding().sheet.getTranslationY() > activity.getContentHeight() * 0.5 || activity.expanded) {
                activity.dismiss();
            } else {
                // 0.3 of the content height is the collapsed rest position, the same offset the
                // layout listener uses for the opening transition.
                activity.getBinding().sheet.animate().translationY(activity.getContentHeight() * 0.3f).setDuration(200);
                activity.getBinding().background.animate().alpha(1.0F).setDuration(200);
            }
        }
        this.detector.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        u8.l_2.y(motionEvent, "e");
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        u8.l_2.y(motionEvent2, "p1");
        // Flings are consumed with no action, because release velocity is handled in handleTouch.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        u8.l_2.y(motionEvent, "e");
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        u8.l_2.y(motionEvent2, "p1");
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent2);
        }
        CompanyModalActivity activity = this.activity;
        // While expanded, scrolling moves the list until it is back at its top
        if (activity.expanded && (f2 > 0.0F || activity.getBinding().eventsList.computeVerticalScrollOffset() > 0) && !dragging) {
            activity.getBinding().eventsList.nestedScrollBy(0, (int) f2);
            CompanyModalBinding binding = activity.getBinding();
            // The header moves up by the list's scroll offset so that it travels with the list's
            // contents.
            float transY = -activity.getBinding().eventsList.computeVerticalScrollOffset();
            binding.companyHeader.setTranslationY(transY);
            // Returning false here leaves the sheet where it is while the list scrolls.
            return false;
        }
        dragging = true;
        if (!activity.dragStarted) {
            // dragOffset is the finger's distance from the sheet offset at drag start, so the
            // sheet moves with the finger instead of jumping its top to the finger.
            activity.dragOffset = motionEvent2.getRawY() - activity.getBinding().sheet.getTranslationY();
            activity.dragStarted = true;
        }
        int height = activity.getBinding().sheet.getHeight();
        // The new offset is clamped at 0 so the sheet never rises above its expanded position.
        float f5 = Math.max(0.0F, motionEvent2.getRawY() - activity.dragOffset);
        // When positive, the subtracted term equals (f5 - 0.3h) / 0.7h. The background therefore
        // stays opaque until the sheet is 30% of its height down, then fades linearly to 0 at a
        // full height. With h = 1000, f5 = 300 gives 1, 650 gives 0.5 and 1000 gives 0.
        float f7 = 1 - Math.max(0.0F, (f5 / (height * 0.7f)) - 0.42857146f);
        activity.getBinding().sheet.setTranslationY(f5);
        activity.getBinding().background.setAlpha(f7);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        u8.l_2.y(motionEvent, "e");
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        u8.l_2.y(motionEvent, "e");
        Rect rect = new Rect();
        CompanyModalActivity activity = this.activity;
        CompanyModalBinding binding1 = activity.getBinding();
        binding1.eventsList.getGlobalVisibleRect(rect);
        // The visible rect is in screen coordinates, so raw coordinates are compared. The same
        // rect is overwritten for the header check below.
        if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
            CompanyModalBinding binding2 = activity.getBinding();
            View view = binding2.eventsList.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (view != null) {
                int pos = activity.getBinding().eventsList.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION. Such a tap falls through to the header check.
                if (pos != -1) {
                    activity.onPositionClicked(pos);
                    return true;
                }
            }
        }

        CompanyModalBinding binding3 = activity.getBinding();
        binding3.companyHeader.getGlobalVisibleRect(rect);

        if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
            Intent intent = new Intent(activity, CompanyPageActivity.class);
            // The company page receives the key under the companyKey extra.
            intent.putExtra("companyKey", activity.companyKey);
            activity.startActivity(intent);

        }

        // Taps are consumed whether or not they hit a row or the header.
        return true;
    }
}
