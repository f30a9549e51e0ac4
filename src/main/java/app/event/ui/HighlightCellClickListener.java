/*
 * Handles taps on a highlight cell: kind 0 shares the highlight's video, and any other kind plays
 * it. Both paths reach the activity through the same chain: the cell's listener as a
 * HighlightsBrowser, that browser's listener as an EventFieldSetter, then its FeedController's
 * activity. A cell wired to other types throws ClassCastException. A null listener at either step
 * makes the tap do nothing.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.HighlightBrowserCell;
import com.lanvalio.event.HighlightsBrowser;

import analytics.Analytics;
import analytics.AnalyticsParams;
import cast.CastData;

import java.util.Map;

public final class HighlightCellClickListener implements View.OnClickListener {
    public final int kind;
    public final HighlightBrowserCell cell;

    public HighlightCellClickListener(HighlightBrowserCell highlightBrowserCell, int i) {
        this.kind = i;
        this.cell = highlightBrowserCell;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {

                HighlightBrowserCell cell = this.cell;
                EventInfoMarker listener = cell.listener;
                if (listener != null) {
                    Map highlight = cell.highlight;
                    DateHeaderViewHolder browserListener = ((HighlightsBrowser) listener).browserListener;
                    if (browserListener != null) {
                        EventFieldSetter fieldSetter = (EventFieldSetter) browserListener;
                        String videoURL = (String) highlight.get("videoURL");
                        // The share path passes videoURL on without checking it for null.
                        fieldSetter.controller.activity.shareHighlight(videoURL);
                    }
                }
                return;
            }
            default: {

                HighlightBrowserCell cell = this.cell;
                EventInfoMarker listener = cell.listener;
                if (listener != null) {
                    Map highlight = cell.highlight;
                    DateHeaderViewHolder browserListener = ((HighlightsBrowser) listener).browserListener;
                    if (browserListener != null) {
                        EventFieldSetter fieldSetter = (EventFieldSetter) browserListener;
                        String videoURL = (String) highlight.get("videoURL");
                        // Nothing happens for a highlight without a videoURL.
                        if (videoURL != null) {
                            // Analytics always gets the event id, and gets placeKey and companyKey
                            // only when the event has them.
                            AnalyticsParams params = new AnalyticsParams();
                            FeedController controller = fieldSetter.controller;
                            params.put(controller.activity.event.getKey(), "eventID");
                            EventActivity activity = controller.activity;
                            String placeKey = (String) activity.event.inner.getField("placeKey");
                            if (placeKey != null) {
                                params.put(placeKey, "placeKey");
                            }
                            String companyKey = (String) activity.event.inner.getField("companyKey");
                            if (companyKey != null) {
                                params.put(companyKey, "companyKey");
                            }
                            Analytics.getInstance(activity).track("Played highlight", params);
                            String thumbnailURL = (String) highlight.get("thumbnailURL");
                            // The cast data is titled with the highlights string and carries the
                            // highlight's video and thumbnail URLs; the thumbnail URL may be null.
                            CastData castData = new CastData(activity.getString(R.string.highlights), videoURL, thumbnailURL);
                            activity.playVideo(videoURL, activity.event, castData);
                        }
                    }
                }
                return;
            }
        }
    }
}
