/*
 * Listens to Cast session changes and, once a session starts, hands the activity's current content
 * to the receiver and then closes the local player. Every callback casts its session to
 * CastSession, but only onSessionStarted acts on it. A non-empty playlist is sent as a queue
 * starting at the player's selected index. Otherwise a single video item is sent, and if neither
 * exists nothing is loaded. The activity is finished in every case, so local playback stops once
 * the session starts.
 */
package app.playlist;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.lanvalio.video.VideoPlayerActivity;

import app.billing.MomentWrapper;
import cast.CastHelper;

public final class CastSessionListener implements SessionManagerListener {

    /**
     * Player screen whose playlist, selected index, video item and event supply what gets cast,
     * and which is finished after the hand-off.
     */
    public final VideoPlayerActivity activity;

    public CastSessionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionEnding(Session session) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        final CastSession s = (CastSession) session;

        // Sync state of player to remote player.
        if (activity.playlist != null && activity.playlist.getClips().size() > 0) {
            // The queue position is set before loading so the receiver starts at the clip shown
            // locally; for example, selected index 2 of 5 clips starts the remote queue at the
            // third clip.
            activity.playlist.setPosition(activity.videoController.selectedIndex);
            CastHelper.loadQueue(activity.playlist, activity);
        } else if (activity.videoItem != null) {
            final MomentWrapper event = activity.event;
            // The event's "name" field, when an event exists, takes precedence over the video
            // item's own title.
            final String title = event != null ? (String) event.inner.getField("name") : activity.videoItem.title;
            CastHelper.loadMedia(activity.videoItem, title, activity);
        }
        // Runs even when nothing was loaded, for example with an empty playlist and no video item.
        activity.finish();
    }

    @Override
    public void onSessionStarting(Session session) {
        final CastSession s = (CastSession) session;
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        final CastSession s = (CastSession) session;
    }
}
