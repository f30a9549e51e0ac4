/*
 * Keeps a pager page's binding and forwards taps on its root layout to a click listener built
 * around the adapter's event cell.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;

public final class EventViewHolder extends RecyclerView.ViewHolder {

    public final ListCellBinding binding;

    public EventViewHolder(EventCellAdapter adapter, ListCellBinding binding) {

    super(binding.asConstraintLayout());
    this.binding = binding;

    binding.asConstraintLayout().setOnClickListener(new EventCellClickListener(adapter.cell, 6));

}

}
