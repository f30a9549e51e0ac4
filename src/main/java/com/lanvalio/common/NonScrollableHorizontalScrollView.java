/*
 * A horizontal scroller that refuses touch input in both the intercept and the handling step, so
 * only code such as fullScroll or scrollTo moves it.
 */
package com.lanvalio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view the user cannot drag; only the code scrolls it (the baseball score
 * rows scroll to their last inning with fullScroll).
 */
public class NonScrollableHorizontalScrollView extends HorizontalScrollView {

    public NonScrollableHorizontalScrollView(Context context) {
        super(context);
    }

    public NonScrollableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go to the children instead of starting a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also stops any drag or fling from starting when a touch lands on empty
        // space.
        return false;
    }
}
