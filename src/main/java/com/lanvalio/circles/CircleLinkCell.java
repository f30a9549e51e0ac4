/*
 * List cell for the invite-link row. Once inflated, it connects the share, copy and renew buttons
 * to CircleLinkClickListener modes 0, 1 and 2, and setLink shows a URL in link_value.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.lanvalio.android.R;

import app.circles.CircleLinkClickListener;
import app.circles.ThemedRelativeLayout;

public class CircleLinkCell extends ThemedRelativeLayout {
    public com.lanvalio.circles.CircleEditActivity editor;

    public CircleLinkCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The buttons are looked up here rather than in the constructor because child views exist only
     * after inflation finishes.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Button)findViewById(R.id.share_button)).setOnClickListener(new CircleLinkClickListener(this, 0));
        ((Button)findViewById(R.id.copy_button)).setOnClickListener(new CircleLinkClickListener(this, 1));
        ((Button)findViewById(R.id.renew_button)).setOnClickListener(new CircleLinkClickListener(this, 2));
    }

    public void setLink(String url) {
        ((TextView)findViewById(R.id.link_value)).setText(url);
    }
}
