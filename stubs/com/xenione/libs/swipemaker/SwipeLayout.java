// Stands in for SwipeMaker's SwipeLayout (com.xenione, not served): a view dragged sideways that rests at one of its anchors.
package com.xenione.libs.swipemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private int[] anchors = {0};
    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The horizontal offsets the view may rest at.
    public void anchor(Integer... positions) {
        anchors = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            anchors[i] = positions[i];
        }
    }

    public void translateTo(int x) {
        setTranslationX(clamp(x));
        ViewParent parent = getParent();
        if (parent instanceof AbsCoordinatorLayout) {
            int min = min();
            int max = max();
            float ratio = max == min ? 0f : (getTranslationX() - min) / (float) (max - min);
            ((AbsCoordinatorLayout) parent).onTranslateChange(ratio, (int) getTranslationX(), getTranslationY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            startTranslation = getTranslationX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && min() != max();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                startTranslation = getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                translateTo((int) (startTranslation + event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                translateTo(nearest((int) getTranslationX()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearest(int x) {
        int best = anchors[0];
        for (int a : anchors) {
            if (Math.abs(a - x) < Math.abs(best - x)) {
                best = a;
            }
        }
        return best;
    }

    private int min() {
        int m = Integer.MAX_VALUE;
        for (int a : anchors) {
            m = Math.min(m, a);
        }
        return m;
    }

    private int max() {
        int m = Integer.MIN_VALUE;
        for (int a : anchors) {
            m = Math.max(m, a);
        }
        return m;
    }

    private int clamp(int x) {
        return Math.max(min(), Math.min(max(), x));
    }
}
