/*
 * Runs the opening transition once layout has measured the company header. A set of 300 ms
 * animators moves transitionView from its current size and position toward the header's while
 * logoView slides into place. Each animator forwards its values to a CompanyModalAnimationListener
 * built with its own integer, and CompanyModalTask runs when the logo animation ends. The listener
 * removes itself so that later layout passes do not restart the transition.
 */
package app.event.ui;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;

import app.bowling.scoreboard.BowlingUtilsKt;

import com.lanvalio.event.CompanyModalActivity;

public final class CompanyModalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CompanyModalActivity activity;

    public CompanyModalLayoutListener(CompanyModalActivity companyModalActivity) {
        this.activity = companyModalActivity;
    }

    @Override
    public final void onGlobalLayout() {
        CompanyModalActivity activity = this.activity;
        int targetHeight;
        ValueAnimator maskWidthAnim;
        // These sizes are read here, not at construction, because they are only known after
        // layout.
        int targetWidth = activity.getBinding().companyHeader.getWidth();
        targetHeight = activity.getBinding().companyHeader.getHeight();
        maskWidthAnim = ValueAnimator.ofInt(new int[]{activity.getBinding().transitionView.getWidth(), targetWidth});
        maskWidthAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 6));
        ValueAnimator maskHeightAnim =
                ValueAnimator.ofInt(new int[]{activity.getBinding().transitionView.getHeight(), targetHeight});
        maskHeightAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 7));
        ValueAnimator indicatorWidthAnim = ValueAnimator.ofInt(new int[]{activity.getBinding().transitionView.getWidth(), (int) BowlingUtilsKt.dpToPx(Integer.valueOf(100))});
        indicatorWidthAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 8));
        // Both float animators start at half of transitionView's current height and end at 25 dp
        // and 50 dp.
        ValueAnimator maskTopAnim = ValueAnimator.ofFloat(activity.getBinding().transitionView.getHeight() / 2.0F, BowlingUtilsKt.dpToPx(Integer.valueOf(25)));
        maskTopAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 9));
        ValueAnimator maskBottomAnim = ValueAnimator.ofFloat(activity.getBinding().transitionView.getHeight() / 2.0F, BowlingUtilsKt.dpToPx(Integer.valueOf(50)));
        maskBottomAnim.addUpdateListener(new CompanyModalAnimationListener(activity, 10));
        maskWidthAnim.setDuration(300);
        maskHeightAnim.setDuration(300);
        indicatorWidthAnim.setDuration(300);
        maskTopAnim.setDuration(300);
        maskBottomAnim.setDuration(300);
        maskWidthAnim.start();
        maskHeightAnim.start();
        indicatorWidthAnim.start();
        maskTopAnim.start();
        maskBottomAnim.start();
        // View.animate() returns the same ViewPropertyAnimator for a view, so the translationX
        // call below joins this translation rather than replacing it. The target sits 60 dp below
        // the collapsed sheet offset of 0.3 times the content height; with a content height of
        // 2000 px at 3x density, that is 600 + 180 = 780 px.
        activity.getBinding().transitionView.animate().translationY(0.3f * activity.getContentHeight() + BowlingUtilsKt.dpToPx(60)).setDuration(300);
        activity.getBinding().transitionView.animate().translationX(BowlingUtilsKt.dpToPx(15)).setDuration(300);
        activity.getBinding().logoView.animate().translationY(BowlingUtilsKt.dpToPx(15)).setDuration(300);
        activity.getBinding().logoView.animate().translationX(BowlingUtilsKt.dpToPx(15)).withEndAction(new CompanyModalTask(activity, 2)).setDuration(300);
        // Without this removal, every later layout pass would restart all the animators.
        activity.getBinding().companyHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
