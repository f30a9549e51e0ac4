package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhotoTitleCellBinding;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Uses the photo-title cell binding's ConstraintLayout root as the item view, and keeps no
     * reference to the binding.
     */
    public SimpleViewHolder(PhotoTitleCellBinding photoTitleCellBinding) {
        super(photoTitleCellBinding.asConstraintLayout());
    }
}
