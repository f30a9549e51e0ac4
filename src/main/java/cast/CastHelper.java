/*
 * Sends clips to a connected Cast receiver, either as one item or as a queue of recordings. Both
 * loaders ask getSessionManager for the current cast session and return false when it is missing
 * or not connected. Otherwise they build MediaInfo through buildMediaInfo and pass a load request
 * to the session's RemoteMediaClient. No state is kept between calls. True means media was built
 * for a connected session, not that a client received it.
 */
package cast;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import app.playlist.ClipSource;
import app.playlist.RecordingSource;
import app.playlist.VideoPlaylist;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import u8.l_2;

public abstract class CastHelper {
    /**
     * Loads a single media item on the connected cast device.
     **/
    public static boolean loadMedia(CastData castData, String mainTitle, Context context) {
        l_2.y(castData, "castData");
        l_2.y(context, "context");
        SessionManager sm = getSessionManager(context);
        Session s = sm.getCurrentCastSession();
        // Without a connected session nothing is built and the caller gets false.
        if (s == null || !s.isConnected()) {
            return false;
        }
        // mainTitle becomes the title and castData.title the subtitle; see buildMediaInfo.
        MediaInfo mediaItem = buildMediaInfo(castData, mainTitle);
        // The session is fetched a second time; if it or its media client is now null the load is
        // skipped, yet true is still returned.
        SessionManager sm2 = getSessionManager(context);
        CastSession s2 = sm2.getCurrentCastSession();
        RemoteMediaClient mc = null;
        if (s2 != null) {
            mc = s2.getRemoteMediaClient();
        }
        if (mc != null) {
            MediaLoadRequestData data = new MediaLoadRequestData.Builder().setMediaInfo(mediaItem).build();
            mc.load(data);
        }
        return true;
    }

    /**
     * Loads the clips of the source as a queue on the connected cast device.
     **/
    public static boolean loadQueue(ClipSource vp, Context context) {
        l_2.y(context, "context");
        SessionManager sm = getSessionManager(context);
        Session s = sm.getCurrentCastSession();
        // A null session counts as not connected.
        boolean isConnected = s != null ? s.isConnected() : false;
        if (!isConnected || vp == null || vp.getClips().isEmpty()) {
            return false;
        }

        ArrayList datas = new ArrayList();
        int size = vp.getClips().size();
        int queueStartIndex = 0;
        for (int i = 0; i < size; i++) {
            // Each clip must be a RecordingSource, or this cast throws ClassCastException.
            RecordingSource toadd = (RecordingSource)vp.getClips().get(i);
            String castUrl = toadd.getPreviewUri();
            // Clips without a preview URI are left out of the queue and are not counted toward the
            // start index either.
            if (castUrl == null) {
                continue;
            }

            // The thumbnail URI is used as the image URL of the queue item.
            String imageUrl = toadd.getThumbnailUri();
            // The title starts null and becomes the playlist name when the source is a
            // VideoPlaylist. It is replaced by the clip's start as a local time of day when that
            // start is positive; a null start turns into -1 and keeps the name.
            String title = null;
            VideoPlaylist vp1 = vp instanceof VideoPlaylist ? (VideoPlaylist)vp : null;
            if (vp1 != null) {
                title = vp1.name;
            }

            Long startTime = toadd.getStartTime();
            long startTime1 = startTime != null ? startTime : -1L;
            if (startTime1 > 0L) {
                Date startDate = new Date(startTime1);
                DateFormat timeFormat = DateFormat.getTimeInstance();
                title = timeFormat.format(startDate);
            }

            // The same title goes in as chunk title and main title, so TITLE and SUBTITLE match; a
            // null title yields only TITLE, set to Clipcaster.
            MediaInfo mediaItem = buildMediaInfo(new CastData(title, castUrl, imageUrl), title);
            MediaQueueItem item = (new MediaQueueItem.Builder(mediaItem)).setAutoplay(true).setPreloadTime(3.0).build();
            l_2.x(item, "build(...)");
            datas.add(item);
            // Example: five clips, position 3, and clip 1 has no preview; four items are queued
            // and the index ends at 2, counting clips 0 and 2, which is clip 3's slot in the
            // queue.
            if (i < vp.getPosition()) {
                queueStartIndex++;
            }
        }

        // Every clip was skipped, so the receiver is never contacted.
        if (datas.isEmpty()) {
            return false;
        }

        SessionManager sm2 = getSessionManager(context);
        CastSession s2 = sm2.getCurrentCastSession();
        RemoteMediaClient mc = s2 != null ? s2.getRemoteMediaClient() : null;
        if (mc != null) {
            MediaQueueItem[] items = (MediaQueueItem[])datas.toArray(new MediaQueueItem[0]);
            JSONObject customData = new JSONObject();
            // The start index counts only the queued clips before the source position.
            int vStartIndex = Math.min(queueStartIndex, items.length - 1);
            // Repeat is off, so playback stops after the last queued item.
            mc.queueLoad(items, vStartIndex, MediaStatus.REPEAT_MODE_REPEAT_OFF, customData);
        }
        return true;
    }

    /**
     * castData must not be null, as its fields are read without a check; its url becomes the
     * MediaInfo content ID.
     */
    public static MediaInfo buildMediaInfo(CastData castData, String mainTitle) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // With a main title, it takes the title and the chunk title moves to the subtitle; both
        // fall back to "Clipcaster".
        if (mainTitle != null) {
            movieMetadata.putString("com.google.android.gms.cast.metadata.TITLE", mainTitle);
            String subtitle = castData.title;
            if (subtitle == null) {
                subtitle = "Clipcaster";
            }

            movieMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitle);
        } else {
            String title = castData.title;
            if (title == null) {
                title = "Clipcaster";
            }

            movieMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        }

        // A null image URL adds no artwork to the metadata.
        if (castData.imageUrl != null) {
            movieMetadata.addImage(new WebImage(Uri.parse(castData.imageUrl)));
        }

        // The content type is fixed to HLS playlists whatever the URL.
        MediaInfo mediaItem = (new MediaInfo.Builder(castData.url)).setStreamType(MediaInfo.STREAM_TYPE_NONE).setContentType("video/m3u8").setMetadata(movieMetadata).build();
        l_2.x(mediaItem, "build(...)");
        return mediaItem;
    }

    public static SessionManager getSessionManager(Context context) {
        l_2.y(context, "context");
        // The shared CastContext is a process-wide singleton, so every caller reaches the same
        // session manager.
        CastContext castContext = CastContext.getSharedInstance(context);
        SessionManager sessionManager = castContext.getSessionManager();
        l_2.x(sessionManager, "getSessionManager(...)");
        return sessionManager;
    }
}
