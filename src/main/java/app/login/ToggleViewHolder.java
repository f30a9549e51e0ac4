/*
 * RecyclerView holder for a button row whose login button can be switched on and off, dimmed to
 * 70% opacity while off so the disabled state is visible.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LoginButtonFrameBinding;

/** Button row whose button can be enabled or disabled. */
public final class ToggleViewHolder extends RecyclerView.ViewHolder
{
    public final LoginButtonFrameBinding binding;

    public ToggleViewHolder(LoginButtonFrameBinding binding)
    {
        super(binding.layout);
        this.binding = binding;
    }

    /** Enables or disables the button, dimming it while disabled. */
    public final void setButtonEnabled(boolean enabled)
    {
        LoginButtonFrameBinding binding = this.binding;
        binding.loginButton.setEnabled(enabled);
        binding.loginButton.setAlpha(enabled ? 1.0f : 0.7f);
    }
}
