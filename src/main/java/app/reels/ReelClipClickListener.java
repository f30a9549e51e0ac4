/*
 * Handles taps on a clip cell. Kind 0 toggles the cell between expanded and collapsed, and any
 * other kind deletes the clip from the detail adapter. Deletion reads the row from the holder at
 * tap time, removes that entry from the adapter's clips list and reports the removal to the
 * RecyclerView.
 */
package app.reels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import u8.Intrinsics;

import com.lanvalio.reels.ReelClipCell;

import app.billing.AppState;

public final class ReelClipClickListener implements View.OnClickListener {

    public final int kind;
    public final ReelClipCell clipCell;

    public ReelClipClickListener(ReelClipCell reelClipCell, int i) {
        this.kind = i;
        this.clipCell = reelClipCell;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ReelClipCell reelClipCell = this.clipCell;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(reelClipCell, "this$0");
                // Collapsing first binds a null source to the shared preview loader and then
                // animates closed; expanding only animates.
                if (reelClipCell.expanded) {
                    AppState.getVideoPreviewLoader().bindSource(null);
                    reelClipCell.animateExpand(false);
                    return;
                }
                reelClipCell.animateExpand(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(reelClipCell, "this$0");
                ClipListener listener = reelClipCell.listener;
                if (listener != null) {
                    ClipListener2 clipListener2 = (ClipListener2) listener;
                    int absoluteAdapterPosition = clipListener2.holder.getAbsoluteAdapterPosition();
                    // NO_POSITION means the holder has no current row, so the tap is dropped.
                    if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ReelDetailAdapter reelDetailAdapter = clipListener2.adapter;
                    reelDetailAdapter.clips.remove(absoluteAdapterPosition);
                    // The list removal must come before notifyItemRemoved so the adapter's count
                    // already matches when the RecyclerView reacts.
                    reelDetailAdapter.notifyItemRemoved(absoluteAdapterPosition);
                    // Sets the flag that lets the save action send the remaining clips as the
                    // playlist.
                    reelDetailAdapter.activity.setHasVideoClips(true);
                    return;
                }
                return;
        }
    }
}
