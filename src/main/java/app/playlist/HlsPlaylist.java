/*
 * Maps absolute times onto a recorded stream, either from a fixed start time or from a list of
 * segments. The loading constructor picks the source by URL suffix. A .json URL is fetched through
 * JsonRefererRequest and an .m3u8 URL through loadPlaylist, and both are answered by
 * PlaylistResponseListener instances told apart by mode. Requests run asynchronously, so
 * resolveTime returns null until startTime or segments has been set.
 */
package app.playlist;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import app.dispatch.MultiCallback;

/**
 * Loads an HLS playlist, or a JSON file of segment timestamps, to map times into the playlist.
 */
public final class HlsPlaylist {

    /**
     * HLS tag names, followed by the date pattern of program date-time values.
     */
    public final String tagStreamInf;
    public final String tagProgramDateTime;
    public final String tagExtInf;
    public final String tagDiscontinuity;
    public final SimpleDateFormat dateFormat;

    public List segments;
    public boolean failed;
    /**
     * When set, takes priority over segments in resolveTime.
     */
    public Long startTime;

    /**
     * Loads an HLS playlist or a JSON file of timestamps.
     * @param context Context
     * @param url Location of the playlist
     */
    public HlsPlaylist(FragmentActivity context, String url) {
        this.tagStreamInf = "#EXT-X-STREAM-INF";
        this.tagProgramDateTime = "#EXT-X-PROGRAM-DATE-TIME";
        this.tagExtInf = "#EXTINF";
        this.tagDiscontinuity = "#EXT-X-DISCONTINUITY";
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        try {
            // Any other suffix sends no request and leaves the playlist empty, so resolveTime
            // keeps returning null.
            if (url.endsWith(".json")) {
                // Mode 0 handles the response and mode 1 the error.
                final PlaylistResponseListener callback = new PlaylistResponseListener(this, 0);
                final PlaylistResponseListener listener = new PlaylistResponseListener(this, 1);
                final JsonRefererRequest stringRequest = new JsonRefererRequest(url, context, callback, listener);
                // A new request queue is created for each load.
                final RequestQueue requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(stringRequest);
            } else if (url.endsWith(".m3u8")) {
                loadPlaylist(context, url);
            }
        } catch (Exception ex) {
            Log.e("Replayo", "Error while loading " + url, ex);
            failed = true;
        }
    }

    /**
     * Returns the offset of a time within the stream, or null when it cannot be mapped.
     */
    public final Long resolveTime(long time) {
        Long start = this.startTime;
        if (start != null) {
            // For example, start 1000 and time 1500 give 500.
            return time - (long) start;
        } else {
            List segments = this.segments;
            if (segments == null) {
                return null;
            } else {
                Iterator iterator = segments.iterator();

                Timestamps segment;
                // Skips segments whose start is at or after the time and uses the first segment
                // that began before it. For a segment with start 1000 and end 50, time 1200 gives
                // 1200 - 1000 + 50 = 250. If no segment qualifies, null is returned.
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    segment = (Timestamps) iterator.next();
                } while (time <= segment.start);

                return time - segment.start + segment.end;
            }
        }
    }


    /**
     * Requests the playlist text at the given location.
     * @param context Context
     * @param url Location of HLS playlist
     */
    public final void loadPlaylist(Context context, String url) {
        // MultiCallback receives the successful playlist text, while mode 2 of the listener
        // handles the error.
        final MultiCallback callback = new MultiCallback(this, 15, url, context);
        final PlaylistResponseListener listener = new PlaylistResponseListener(this, 2);
        final PlaylistTextRequest stringRequest = new PlaylistTextRequest(url, context, callback, listener);
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a playlist that maps times only by subtracting the given start, without sending any
     * request.
     */
    public HlsPlaylist(long startTime) {
        this.tagStreamInf = "#EXT-X-STREAM-INF";
        this.tagProgramDateTime = "#EXT-X-PROGRAM-DATE-TIME";
        this.tagExtInf = "#EXTINF";
        this.tagDiscontinuity = "#EXT-X-DISCONTINUITY";
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        this.startTime = startTime;
        this.failed = true;
    }
}
