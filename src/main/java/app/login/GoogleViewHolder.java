/*
 * Holds the binding for the Google login cell. LoginAdapter builds it around the root of
 * cell_login_google and sets the button's click listener when the cell is bound.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

public final class GoogleViewHolder extends RecyclerView.ViewHolder {
    public final LoginButtonFrameBinding binding;

    public GoogleViewHolder(LoginButtonFrameBinding binding) {
        super(binding.layout);
        this.binding = binding;
    }
}
