/*
 * Links a clip cell to its detail adapter, activity and view holder. replaceClip puts a new clip
 * map at a row of the adapter's list and sets the activity's has-video-clips flag.
 */
package app.reels;

import com.lanvalio.reels.ReelDetailActivity;

import java.util.Map;

public final class ClipListener2 implements ClipListener {

    public final ReelDetailAdapter adapter;
    public final ReelDetailActivity activity;
    public final ClipViewHolder holder;

    public ClipListener2(ReelDetailAdapter reelDetailAdapter, ReelDetailActivity reelDetailActivity, ClipViewHolder clipViewHolder) {
        this.adapter = reelDetailAdapter;
        this.activity = reelDetailActivity;
        this.holder = clipViewHolder;
    }

    public final void replaceClip(int i, Map map) {
        ReelDetailAdapter reelDetailAdapter = this.adapter;
        // Rows outside the list are ignored, including NO_POSITION (-1) from a holder that has no
        // current row.
        if (i < 0 || i >= reelDetailAdapter.clips.size()) {
            return;
        }
        reelDetailAdapter.clips.set(i, map);
        // The save action checks this flag before it adds a playlist.
        this.activity.setHasVideoClips(true);
    }
}
