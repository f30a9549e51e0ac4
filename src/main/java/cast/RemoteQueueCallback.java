/*
 * On each queue status update, reads the receiver's current item ID through the session, its media
 * client and its media status. Any missing link leaves the ID null and nothing changes. Otherwise
 * the ID is stored in activity.currentItemId and the list adapter is told to redraw, so
 * PlaylistAdapter moves the highlight to the item now playing on the receiver.
 */
package cast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanvalio.cast.CastPlaylistActivity;

import u8.l_2;

public final class RemoteQueueCallback extends RemoteMediaClient.Callback {
    public final CastPlaylistActivity activity;

    public RemoteQueueCallback(CastPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueueStatusUpdated() {
        CastSession cs = activity.sessionManager.getCurrentCastSession();
        Integer currentItemId;
        if (cs != null) {
            RemoteMediaClient rMC = cs.getRemoteMediaClient();
            if (rMC != null) {
                MediaStatus mediaStatus = rMC.getMediaStatus();
                if (mediaStatus != null) {
                    currentItemId = Integer.valueOf(mediaStatus.getCurrentItemId());
                } else {
                    currentItemId = null;
                }
            } else {
                currentItemId = null;
            }
        } else {
            currentItemId = null;
        }
        if (currentItemId != null) {
            activity.currentItemId = currentItemId;
            RecyclerView.Adapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                // When no adapter is set, the ID is still stored but nothing redraws.
                l_2.V0("adapter");
            }
        }
    }
}
