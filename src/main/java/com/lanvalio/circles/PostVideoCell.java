/*
 * Shows a video post's thumbnail and the event it belongs to, on top of the PostItemView base,
 * whose setPost runs first. onFinishInflate routes taps on the thumbnail and its holder to
 * onClick, which passes the cell to the adapter's onPostClick unless eventDeleted is set. setPost
 * loads or clears the thumbnail, fills the event name and date/location labels, and sets
 * eventDeleted for onClick to check.
 */
package com.lanvalio.circles;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;
import com.lanvalio.support.ImageView;

import util.ViewFinder;

import java.util.Date;
import java.util.Map;

import app.ui2.PageAdapter;

import app.circles.PostItemView;

public class PostVideoCell extends PostItemView implements View.OnClickListener {
    public PostVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // clicks are ignored while the post's event is deleted or missing
    public boolean eventDeleted = false;

    @Override
    public void onClick(final View view) {
        if(eventDeleted) return;
        // adapter is inherited from the base class; while it is null a tap does nothing.
        PageAdapter pageAdapter = adapter;
        if (pageAdapter != null)
            pageAdapter.onPostClick(this);
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
        // Both the thumbnail and its holder route taps here, so either area reaches onPostClick.
        findViewById(R.id.thumbnail_view).setOnClickListener(this);
        findViewById(R.id.thumbnail_holder).setOnClickListener(this);

        float scale = this.getResources().getDisplayMetrics().density;
        ((CircleImageView)findViewById(R.id.photo_view)).setShadow((int)(2 * scale));


        // event_info must sit in a RelativeLayout for this cast; the rule pins it to the parent's
        // bottom by changing its existing params in place.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)findViewById(R.id.event_info).getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    }

    @Override
    public void setPost(Map<String, Object> post) {

        super.setPost(post);


        String thumbnailURL = (String)ViewFinder.lookupPath("videoClip.thumbnailURL", post);
        // Without a thumbnail URL the bitmap is cleared, so no earlier image stays shown.
        if(thumbnailURL != null) {
            ((ImageView)findViewById(R.id.thumbnail_view)).loadImage(thumbnailURL, imageLoader);
        } else {
            ((ImageView)findViewById(R.id.thumbnail_view)).setImageBitmap(null);
        }

        // The event map comes from "videoClip.event", and the deleted flag is read from
        // "videoClip.event.deleted" within that same event.
        Map event = (Map)ViewFinder.lookupPath("videoClip.event", post);
        Boolean deleted = (Boolean) ViewFinder.lookupPath("videoClip.event.deleted", post);
        // Reads as (deleted is true) or (event is null), so a missing event is handled like a
        // deleted one.
        if(deleted != null && deleted || event == null) {
            ((TextView)findViewById(R.id.event_name_label)).setText(R.string.event_deleted);
            findViewById(R.id.event_date_loc_label).setVisibility(View.INVISIBLE);

            eventDeleted = true;
        } else {
            findViewById(R.id.event_date_loc_label).setVisibility(View.VISIBLE);

            String name = (String)event.get("name");
            if(name == null) name = getResources().getString(R.string.unnamed_event);
            ((TextView)findViewById(R.id.event_name_label)).setText(name);

            Number startTime = (Number) event.get("startTime");
            // time and date both come from startTime, so dateTime is null exactly when startTime
            // is, and the formats follow the device's date and time settings.
            String time = startTime == null ? null : DateFormat.getTimeFormat(getContext()).format(new Date(startTime.longValue()));
            String date = startTime == null ? null : DateFormat.getDateFormat(getContext()).format(new Date(startTime.longValue()));
            String dateTime  = time == null || date == null ? null : date + " " + time;
            String location = (String)ViewFinder.lookupPath("location.name", event);

            // For example, a date, a time and a location give "date time - location"; with neither
            // dateTime nor location, the label is cleared.
            if (dateTime != null && location != null) {
                ((TextView)findViewById(R.id.event_date_loc_label)).setText(dateTime + " - " + location);
            } else if (dateTime != null) {
                ((TextView)findViewById(R.id.event_date_loc_label)).setText(dateTime);
            } else if (location != null) {
                ((TextView)findViewById(R.id.event_date_loc_label)).setText(location);
            } else {
                ((TextView)findViewById(R.id.event_date_loc_label)).setText(null);
            }

            // Reset so that a cell bound again to a live event accepts taps.
            eventDeleted = false;
        }

    }
}
