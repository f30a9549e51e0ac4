/*
 * RecyclerView holder for a text cell that keeps its LoginTextCellBinding so the cell's views can
 * be updated when the row is bound.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginTextCellBinding;

/** Text cell that keeps its binding. */
public final class RowViewHolder extends RecyclerView.ViewHolder
{
    public final LoginTextCellBinding binding;

    public RowViewHolder(LoginTextCellBinding binding)
    {
        super(binding.root);
        this.binding = binding;
    }
}
