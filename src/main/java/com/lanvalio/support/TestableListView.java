/*
 * A ListView whose final smoothScrollToPositionFromTop override only delegates to ListView.
 */
package com.lanvalio.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TestableListView extends ListView {
    public TestableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void smoothScrollToPositionFromTop(int position, int offset, int duration) {
        super.smoothScrollToPositionFromTop(position, offset, duration);
    }
}
