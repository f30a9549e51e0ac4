/*
 * Bare RelativeLayout subclass with only the attribute constructor, so layouts can inflate it.
 */
package com.lanvalio.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ClickCell extends RelativeLayout {

    public ClickCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
