package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CirclePhotoEditBinding;

/**
 * Wraps a circle-photo-edit binding as a RecyclerView item, using its LinearLayout root as the
 * item view and exposing the binding.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final CirclePhotoEditBinding binding;

    public ListItemViewHolder(CirclePhotoEditBinding circlePhotoEditBinding) {
        super(circlePhotoEditBinding.asLinearLayout());
        this.binding = circlePhotoEditBinding;
    }
}
