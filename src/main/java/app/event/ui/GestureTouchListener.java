/*
 * Forwards touches on a view of the company modal screen to the activity's
 * CompanyModalGestureListener. Both kind branches do the same thing. Each consumes the event by
 * returning true, so the view's own touch handling never sees it.
 */
package app.event.ui;

import com.lanvalio.event.CompanyModalActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements android.view.View.OnTouchListener {
    /**
     * Stored but with no effect, since every value reaches the same code.
     */
    public final int kind;
    public final CompanyModalActivity activity;

    public GestureTouchListener(CompanyModalActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(android.view.View v, android.view.MotionEvent e) {
        switch(this.kind){
            case 0:
            {
                CompanyModalActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // gestureDetector must be assigned before the first touch arrives; while it is
                // null a touch throws UninitializedPropertyAccessException instead of being
                // dropped.
                CompanyModalGestureListener companyModalGestureListener = activity.gestureDetector;
                if(companyModalGestureListener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("gestureDetector");
                    throw null;
                }
                // A null MotionEvent fails here before handleTouch is called.
                Intrinsics.checkNotNull(e);
                companyModalGestureListener.handleTouch(e);
                return true;
            }
            default:
            {
                CompanyModalActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CompanyModalGestureListener companyModalGestureListener = activity.gestureDetector;
                if(companyModalGestureListener == null){
                    Intrinsics.throwUninitializedPropertyAccessException("gestureDetector");
                    throw null;
                }
                Intrinsics.checkNotNull(e);
                companyModalGestureListener.handleTouch(e);
                return true;
            }
        }
    }

}
