/*
 * RecyclerView row holder for the upload queue that keeps the row's view binding for rebinding.
 */
package app.upload;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PostCellBinding;

public final class UploadViewHolder
extends RecyclerView.ViewHolder {
    public final PostCellBinding binding;

    public UploadViewHolder(PostCellBinding postCellBinding) {
        super(postCellBinding.asConstraintLayout());
        this.binding = postCellBinding;
    }
}
