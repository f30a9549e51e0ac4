/*
 * Holds one playlist cell binding and makes its root clickable with a mode-0
 * PlaylistClickListener, so a tap jumps the cast queue to this holder's row.
 */
package cast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListCellBinding;

public final class PlaylistItemViewHolder extends RecyclerView.ViewHolder {
    public final ListCellBinding binding;

    public PlaylistItemViewHolder(PlaylistAdapter outer, ListCellBinding binding) {
        super(binding.asLinearLayoutCompat());
        this.binding = binding;
        View itemView = binding.asLinearLayoutCompat();
        PlaylistClickListener event = new PlaylistClickListener(outer, 0, this, outer.activity);
        itemView.setOnClickListener(event);
    }
}
