/*
 * Handles clicks on a live cell of an event page. Position 0 shows the current event again through
 * EventActivity.showEvent. Any other position plays the cell's live session. Both paths go from
 * the cell's listener to that listener's own listener and on to the EventFieldSetter controller's
 * activity, and do nothing when either listener is null. Playback logs an analytics event and
 * offers the stream to CastHelper. If CastHelper does not take it, VideoPlayerActivity opens with
 * the session URL and every live recording URL of the event.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventLiveBrowser;
import com.lanvalio.event.LiveCell;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.billing.PlayableEvent;
import analytics.Analytics;
import analytics.AnalyticsParams;
import cast.CastData;
import cast.CastHelper;

public final class LiveClickListener implements View.OnClickListener {

    public final int position;
    public final LiveCell cell;
    public LiveClickListener(LiveCell cell, int position) {
        this.position = position;
        this.cell = cell;
    }

    @Override
    public final void onClick(View v) {
        switch (position) {
            case 0: {
                EventFeedItem listener = cell.listener;
                if (listener != null) {
                    // The cell's listener must be an EventLiveBrowser and that browser's listener
                    // an EventFieldSetter; any other type throws ClassCastException.
                    LiveBrowserListener browserListener = ((EventLiveBrowser) listener).listener;
                    if (browserListener != null) {
                        EventActivity activity = ((EventFieldSetter) browserListener).controller.activity;
                        // Passes the activity its own current event, so the same event is shown
                        // again.
                        activity.showEvent(activity.event);
                    }
                }
                break;
            }
            default: {
                EventFeedItem listener = cell.listener;
                if (listener != null) {
                    // The session map must be non-null once a browser listener is set, because its
                    // liveURL is read before any other check. A missing liveURL makes the click do
                    // nothing.
                    Map live = cell.session;
                    LiveBrowserListener browserListener = ((EventLiveBrowser) listener).listener;
                    if (browserListener != null) {
                        EventFieldSetter feedListener = (EventFieldSetter) browserListener;
                        String liveUrl = (String) live.get("liveURL");
                        if (liveUrl != null) {
                            // The event key is always attached to the "Played live" analytics
                            // event; the place and company keys are attached only when the event
                            // has them.
                            AnalyticsParams properties = new AnalyticsParams();
                            FeedController controller = feedListener.controller;
                            properties.put(controller.activity.event.getKey(), "eventID");
                            EventActivity activity = controller.activity;
                            String placeKey = (String) activity.event.getField("placeKey");
                            if (placeKey != null) {
                                properties.put(placeKey, "placeKey");
                            }
                            String companyKey = (String) activity.event.getField("companyKey");
                            if (companyKey != null) {
                                properties.put(companyKey, "companyKey");
                            }
                            Analytics.getInstance(activity).track("Played live", properties);
                            String thumbnailUrl = (String) live.get("thumbnailURL");
                            // The cast title comes from the cam_live string resource; the
                            // thumbnail URL may be null.
                            CastData video = new CastData(activity.getString(R.string.cam_live), liveUrl, thumbnailUrl);
                            // getLiveRecordings must yield maps. Entries whose liveURL is missing
                            // or not a String are skipped, so three recordings with one lacking a
                            // URL give a two-element liveUrls array.
                            Iterable streams = (Iterable) activity.event.getLiveRecordings();
                            ArrayList urls = new ArrayList<>();
                            for (Map stream : (Iterable<Map>) streams) {
                                Object url = stream.get("liveURL");
                                String streamUrl;
                                if (url instanceof String) {
                                    streamUrl = (String) url;
                                } else {
                                    streamUrl = null;
                                }
                                if (streamUrl != null) {
                                    urls.add(streamUrl);
                                }
                            }
                            String[] liveUrls = (String[]) urls.toArray(new String[0]);
                            PlayableEvent event = activity.event;
                            // Falls back to the built-in player when no other player took the video.
                            if (!CastHelper.loadMedia(video, (String) event.getField("name"), activity)) {
                                // The player gets the session URL, the event key and sport, and
                                // the name, url and thumbnail read back from the CastData object.
                                HashMap params = new HashMap<>();
                                params.put("liveURL", liveUrl);
                                params.put("eventID", event.getKey());
                                params.put("sport", event.getField("sport"));
                                params.put("name", video.title);
                                params.put("url", video.url);
                                params.put("thumbnail", video.imageUrl);
                                // The clicker button flag is always set for live playback.
                                params.put("showClickerButton", Boolean.TRUE);
                                if (liveUrls != null) {
                                    params.put("liveURLs", liveUrls);
                                }
                                activity.openActivity(VideoPlayerActivity.class, params, 100);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

}
