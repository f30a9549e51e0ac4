/*
 * Holds the binding for the Facebook login cell. LoginAdapter builds it around the root of
 * cell_login_facebook and sets the button's click listener when the cell is bound.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

public final class FacebookViewHolder extends RecyclerView.ViewHolder {
    public final LoginButtonFrameBinding binding;

    public FacebookViewHolder(LoginButtonFrameBinding binding) {
        super(binding.layout);
        this.binding = binding;
    }
}
