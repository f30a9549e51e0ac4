// Stands in for SwipeMaker's AbsCoordinatorLayout (com.xenione, not served): a row that places its views and hears its SwipeLayout move.
package com.xenione.libs.swipemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsCoordinatorLayout extends FrameLayout {
    private boolean placed;

    public AbsCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void doInitialViewsLocation();

    public abstract void onTranslateChange(float ratio, int translate, float translateY);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!placed) {
            placed = true;
            doInitialViewsLocation();
        }
    }
}
