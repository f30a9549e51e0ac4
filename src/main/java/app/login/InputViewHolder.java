/*
 * RecyclerView holder for a text input row, keeping its ListCellBinding and using the constraint
 * layout as the item view.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;

/** Text input row. */
public final class InputViewHolder extends RecyclerView.ViewHolder
{
    public final ListCellBinding binding;

    public InputViewHolder(ListCellBinding binding)
    {
        super(binding.asConstraintLayout());
        this.binding = binding;
    }
}
