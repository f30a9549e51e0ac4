/*
 * Wraps the static logo cell. It keeps no binding, because onBindViewHolder does nothing for Logo.
 */
package app.login;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CirclePhotoEditBinding;

public final class LogoViewHolder extends RecyclerView.ViewHolder {
    public LogoViewHolder(CirclePhotoEditBinding binding) {
        super(binding.asConstraintLayout());
    }
}
