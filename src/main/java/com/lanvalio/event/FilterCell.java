/*
 * RelativeLayout subclass adding nothing beyond the attribute constructor used for XML inflation.
 */
package com.lanvalio.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class FilterCell extends RelativeLayout {
    public FilterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
