/*
 * Holds a clip cell's binding and gives the cell a ClipListener2 built from the adapter, the
 * adapter's activity and this holder. This lets the listener read the holder's current row later.
 */
package app.reels;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReelClipCellBinding;

import com.lanvalio.reels.ReelClipCell;

public final class ClipViewHolder extends RecyclerView.ViewHolder {

    public final ReelClipCellBinding binding;

    public ClipViewHolder(ReelDetailAdapter reelDetailAdapter, ReelClipCellBinding reelClipCellBinding) {
        super(reelClipCellBinding.root);
        ReelClipCell reelClipCell = reelClipCellBinding.root;
        this.binding = reelClipCellBinding;
        reelClipCell.setListener(new ClipListener2(reelDetailAdapter, reelDetailAdapter.activity, this));
    }
}
