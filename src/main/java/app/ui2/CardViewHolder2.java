/*
 * Wraps a list-cell binding as a RecyclerView item, using its LinearLayoutCompat root as the item
 * view and exposing the binding.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public final ListCellBinding binding;

    public CardViewHolder2(ListCellBinding listCellBinding) {
        super(listCellBinding.asLinearLayoutCompat());
        this.binding = listCellBinding;
    }
}
