/*
 * Holds a reel-card binding as a RecyclerView row whose download and more buttons start hidden, so
 * the card appears without those two actions.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import app.binding.ReelCellBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ReelCellBinding binding;

    public CardViewHolder(ReelCellBinding binding) {
        super(binding.root);
        this.binding = binding;
        binding.downloadButton.setVisibility(View.GONE);
        binding.moreButton.setVisibility(View.GONE);
        WeakHashMap viewMap = androidx.core.view.c1_2.a;
        androidx.core.view.q0_2.v(binding.cardView, "cardView");
    }
}
