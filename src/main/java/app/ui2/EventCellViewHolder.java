/*
 * Holds an event-cell binding as a RecyclerView item, passing the binding's root view to the base
 * holder and exposing the binding itself.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.EventCellBinding;

public final class EventCellViewHolder extends RecyclerView.ViewHolder {
    public final EventCellBinding binding;

    public EventCellViewHolder(EventCellBinding eventCellBinding) {
        super(eventCellBinding.getRoot());
        this.binding = eventCellBinding;
    }
}
