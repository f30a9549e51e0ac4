/*
 * Wraps one reel clip cell binding for a RecyclerView row, using the binding's root view as the
 * row's item view.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReelClipCellBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ReelClipCellBinding binding;

    public BindingViewHolder(ReelClipCellBinding reelClipCellBinding) {
        super(reelClipCellBinding.root);
        this.binding = reelClipCellBinding;
    }
}
