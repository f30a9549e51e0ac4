/*
 * List cell for an action row. setAction keeps the given NamedBase in the public action field and
 * shows its label in the action_title text view, so it needs a non-null action.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvalio.android.R;

import app.circles.NamedBase;
import app.circles.ThemedRelativeLayout;

public class CircleActionCell extends ThemedRelativeLayout {
    public NamedBase action;

    public CircleActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(NamedBase action) {
        this.action = action;
        ((TextView)findViewById(R.id.action_title)).setText(this.action.label);
    }
}
