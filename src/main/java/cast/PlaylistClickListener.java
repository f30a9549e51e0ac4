/*
 * Handles taps for three kinds of list cells, with the meaning of owner, payload and extra fixed
 * by mode. Mode 0 jumps the cast queue to a tapped PlaylistAdapter row. Mode 1 toggles a tag in a
 * TagSelectorView under a shared selection limit. Any other mode plays a MediaFileAdapter item and
 * closes the playlist. The constructor stores its arguments without checks, and the casts in
 * onClick throw ClassCastException if they do not match the mode.
 */
package cast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanvalio.cast.CastPlaylistActivity;
import com.lanvalio.common.TagSelectorView;
import com.lanvalio.video.VideoController;

import app.billing.Moment;
import app.core.TagCellHolder;
import app.core.TagItem;
import app.core.TagSelectionCallback;
import app.core.TagSelectorAdapter;
import app.playlist.MediaFileAdapter;
import app.ui2.FavoritesLoader;

import org.json.JSONObject;

import u8.l_2;

/**
 * Click listener shared by several lists; the mode selects which behaviour runs.
 **/
public final class PlaylistClickListener implements View.OnClickListener {
    /**
     * Object that created the listener: a PlaylistAdapter in mode 0, a TagCellHolder in mode 1 and
     * a MediaFileAdapter otherwise.
     */
    public final Object owner;
    public final int mode;
    /**
     * Payload is the tapped holder in mode 0, the selector view in mode 1 and the Moment to play
     * otherwise; extra is the activity, the tag adapter or the holder, in the same order.
     */
    public final Object payload;
    public final Object extra;

    public PlaylistClickListener(Object owner, int mode, Object payload, Object extra) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        String name = null;
        switch (mode) {
            case 0:
                final PlaylistAdapter adapter = (PlaylistAdapter) owner;
                final PlaylistItemViewHolder holder = (PlaylistItemViewHolder) payload;
                final CastPlaylistActivity activity = (CastPlaylistActivity) extra;
                l_2.y(adapter, "this$0");
                l_2.y(holder, "this$1");
                l_2.y(activity, "this$2");
                // The layout position is read at tap time, so the row shown on screen decides the
                // item.
                int position = holder.getLayoutPosition();
                MediaQueueItem queueItem = (MediaQueueItem)adapter.activity.queueItems.get(position);
                // Taps on null entries do nothing.
                if (queueItem != null) {
                    int queueItemId = queueItem.getItemId();
                    // The highlight moves locally before the receiver confirms;
                    // RemoteQueueCallback later overwrites currentItemId with the receiver's
                    // value.
                    activity.currentItemId = queueItemId;
                    RecyclerView.Adapter a = activity.adapter;
                    if (a != null) {
                        a.notifyDataSetChanged();
                        SessionManager sm = activity.sessionManager;
                        CastSession cs = sm.getCurrentCastSession();
                        if (cs != null) {
                            RemoteMediaClient rMC = cs.getRemoteMediaClient();
                            if (rMC != null) {
                                rMC.queueJumpToItem(queueItemId, new JSONObject());
                            }
                        }
                    } else {
                        // Without an adapter the jump request is never sent.
                        l_2.V0("adapter");
                    }
                }
                break;
            case 1:
                final TagCellHolder tc = (TagCellHolder) owner;
                TagSelectorView editor = (TagSelectorView) payload;
                TagSelectorAdapter adapter2 = (TagSelectorAdapter) extra;
                int defaultPosition = TagCellHolder.defaultPosition;
                l_2.y(tc, "this$0");
                l_2.y(editor, "this$1");
                l_2.y(adapter2, "this$2");
                TagItem t = tc.tag;
                Boolean s = t != null ? t.selected : null;
                boolean b = s != null ? s : false;
                // A selected tag may always be cleared; a new selection needs a remaining count
                // other than zero.
                if (b || editor.getSelectionsRemaining() != 0) {
                    TagItem t1 = tc.tag;
                    if (t1 != null) {
                        TagItem t2 = tc.tag;
                        Boolean selected = t2 != null ? t2.selected : null;
                        if (selected == null) selected = false;
                        t1.selected = !selected;
                    }
                    tc.updateColors();
                    TagItem tag = tc.tag;
                    Boolean selected1 = tag != null ? tag.selected : null;
                    if (selected1 == null) selected1 = false;
                    // Example with one selection left: selecting drops the count to 0 and
                    // refreshes the whole list, and clearing a tag then raises it to 1 and
                    // refreshes again. Any other change refreshes only this cell's colours.
                    if (selected1) {
                        editor.setSelectionsRemaining(editor.getSelectionsRemaining() - 1);
                        editor.getSelectionsRemaining();
                        if (editor.getSelectionsRemaining() == 0) {
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        editor.setSelectionsRemaining(editor.getSelectionsRemaining() + 1);
                        editor.getSelectionsRemaining();
                        if (editor.getSelectionsRemaining() == 1) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    TagItem tag1 = tc.tag;
                    if (tag1 != null) {
                        name = tag1.name;
                    }
                    if (name != null) {
                        // The callback must be a FavoritesLoader; it gets the tag name and its new
                        // selected state.
                        TagSelectionCallback cb = editor.getTagSelectionCallback();
                        if (cb != null) {
                            ((FavoritesLoader)cb).updateTagFilter(name, selected1);
                        }
                    }
                }

                break;
            default:
                final MediaFileAdapter adapter3 = (MediaFileAdapter) owner;
                final Moment chunk = (Moment) payload;
                final RecyclerView.ViewHolder holder1 = (RecyclerView.ViewHolder) extra;
                adapter3.getClass();
                // The adapter position is passed as the play index, alongside the Moment itself.
                int index = holder1.getAdapterPosition();
                VideoController controller = adapter3.controller;
                controller.playItem(chunk, index, 0);
                // The playlist closes only after playback was requested.
                controller.setPlaylistOpen(false);
        }
    }
}
