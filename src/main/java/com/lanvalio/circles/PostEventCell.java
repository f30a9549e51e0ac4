/*
 * A feed row for an event invitation. setPost fills the name and start labels from the post's
 * nested event values, read with ViewFinder.lookupPath, and a tap on event_info hands the cell to
 * the adapter's onPostClick.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvalio.android.R;

import java.util.Date;
import java.util.Map;

import app.circles.PostItemView;
import app.ui2.PageAdapter;

import util.ViewFinder;

/**
 * A feed post inviting the circle to an event; a tap opens the event.
 */
public final class PostEventCell extends PostItemView implements View.OnClickListener {

    public PostEventCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached here because event_info exists only once inflation has
        // finished.
        findViewById(R.id.event_info).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A cell not yet given a PageAdapter ignores the tap.
        PageAdapter pageAdapter = this.adapter;
        if (pageAdapter != null) {
            pageAdapter.onPostClick(this);
        }
    }

    /**
     * Shows the event's name, then its start as local date and time; an event without a name is
     * shown as unnamed.
     */
    @Override
    public final void setPost(Map<String, Object> post) {
        super.setPost(post);
        // The value is cast to String, so a name stored as any other type throws instead of
        // showing the unnamed text.
        String name = (String) ViewFinder.lookupPath("event.name", post);
        ((TextView) findViewById(R.id.event_name_label)).setText(name != null ? name : getResources().getString(R.string.unnamed_event));
        // Milliseconds since the epoch, as the Date constructor expects; when it is missing the
        // label is cleared with null.
        Number startTime = (Number) ViewFinder.lookupPath("event.startTime", post);
        String dateTime = null;
        if (startTime != null) {
            Date date = new Date(startTime.longValue());
            // The date and time formats follow the device's locale and its 12- or 24-hour setting,
            // joined by one space.
            dateTime = DateFormat.getDateFormat(getContext()).format(date) + " " + DateFormat.getTimeFormat(getContext()).format(date);
        }
        ((TextView) findViewById(R.id.event_date_loc_label)).setText(dateTime);
    }
}
