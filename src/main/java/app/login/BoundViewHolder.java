/*
 * RecyclerView holder for a text cell that keeps its LoginTextCellBinding so the adapter can
 * update the cell's views when binding.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginTextCellBinding;

/** Text cell that keeps its binding. */
public final class BoundViewHolder extends RecyclerView.ViewHolder
{
    public final LoginTextCellBinding binding;

    public BoundViewHolder(LoginTextCellBinding binding)
    {
        super(binding.root);
        this.binding = binding;
    }
}
