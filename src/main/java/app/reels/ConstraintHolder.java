/*
 * RecyclerView row holder whose item view is the FrameBinding root cast to ConstraintLayout; it
 * adds no behavior of its own.
 */
package app.reels;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;

public final class ConstraintHolder extends RecyclerView.ViewHolder {
    public ConstraintHolder(FrameBinding binding) {
        super((ConstraintLayout) binding.rootView);
    }
}
