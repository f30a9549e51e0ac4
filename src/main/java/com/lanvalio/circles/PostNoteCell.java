/*
 * A fallback feed row that keeps the post it shows and displays only the post's "text" value.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalio.android.R;

import java.util.Map;

/**
 * A feed row for a post of a type the feed has no cell for: its text only.
 */
public final class PostNoteCell extends RelativeLayout {
    public Map post;

    public PostNoteCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPost(Map<String, Object> post) {
        this.post = post;
        // A null post, or a text value that is not a String, leaves the label empty.
        Object text = post != null ? post.get("text") : null;
        ((TextView) findViewById(R.id.text_view)).setText(text instanceof String ? (String) text : null);
    }
}
