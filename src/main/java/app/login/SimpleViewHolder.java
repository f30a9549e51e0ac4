/*
 * Wraps a text cell's root view as a RecyclerView holder, keeping nothing else to update it
 * through.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginTextCellBinding;

/** Text cell that keeps no reference to its binding. */
public final class SimpleViewHolder extends RecyclerView.ViewHolder
{
    public SimpleViewHolder(LoginTextCellBinding binding)
    {
        super(binding.root);
    }
}
