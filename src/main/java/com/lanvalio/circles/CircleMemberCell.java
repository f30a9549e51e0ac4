/*
 * Member row cell that adds nothing beyond the themed layout constructor.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;

import app.circles.ThemedRelativeLayout;

public class CircleMemberCell extends ThemedRelativeLayout {
    public CircleMemberCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
