/*
 * When the media queue reports changed indexes, the activity reloads its entire queue item list;
 * the indexes themselves are not used.
 */
package cast;

import com.google.android.gms.cast.framework.media.MediaQueue;
import com.lanvalio.cast.CastPlaylistActivity;

import u8.l_2;

public final class PlaylistQueueCallback extends MediaQueue.Callback {
    public final CastPlaylistActivity activity;

    public PlaylistQueueCallback(CastPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemsUpdatedAtIndexes(int[] p0) {
        l_2.y(p0, "p0");
        activity.loadQueueItems();
    }
}
