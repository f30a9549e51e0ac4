package app.ui2;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameBinding;

public final class RelativeViewHolder extends RecyclerView.ViewHolder {
    public RelativeViewHolder(FrameBinding frameBinding) {
        // Uses the frame binding's root, cast to RelativeLayout, as the item view; the binding
        // itself is not kept.
        super((RelativeLayout) frameBinding.rootView);
    }
}
