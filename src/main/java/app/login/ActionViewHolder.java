/*
 * RecyclerView holder for a button row; it keeps the binding so the adapter can reach the row's
 * views when binding.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

/** Button row. */
public final class ActionViewHolder extends RecyclerView.ViewHolder
{
    public final LoginButtonFrameBinding binding;

    public ActionViewHolder(LoginButtonFrameBinding binding)
    {
        super(binding.layout);
        this.binding = binding;
    }
}
