/*
 * Holds one reel row's binding and wires its taps to the owning fragment. ReelClickListener kind 0
 * goes on the download button, kind 1 on the more button and kind 2 on the whole row, each given
 * this holder. The title field is disabled so it cannot be edited in the list.
 */
package app.reels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReelCellBinding;

public final class ReelViewHolder extends RecyclerView.ViewHolder {
    public final ReelCellBinding binding;

    public ReelViewHolder(ReelAdapter reelAdapter, ReelCellBinding reelCellBinding) {
        super(reelCellBinding.root);
        View root = reelCellBinding.root;
        this.binding = reelCellBinding;
        ReelClickListener reelClickListener = new ReelClickListener(reelAdapter.owner, this, 0);
        reelCellBinding.downloadButton.setOnClickListener(reelClickListener);
        ReelsFragment owner = reelAdapter.owner;
        ReelClickListener reelClickListener2 = new ReelClickListener(owner, this, 1);
        reelCellBinding.moreButton.setOnClickListener(reelClickListener2);
        root.setOnClickListener(new ReelClickListener(owner, this, 2));
        reelCellBinding.editText.setEnabled(false);
    }
}
