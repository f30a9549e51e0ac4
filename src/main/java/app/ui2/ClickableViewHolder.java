package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.EventCellBinding;
import app.binding.FavoriteEventCellBinding;
import app.binding.RecordingCellBinding;

import androidx.viewbinding.ViewBinding;

/**
 * The cast below means only CellViewHolder subclasses may extend this class; any other subclass
 * fails in the constructor.
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_KIND = 0;
    public final ViewBinding binding;

    public ClickableViewHolder(GroupedVideoAdapter groupedVideoAdapter, ViewBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
        View view;
        SectionAdapter cell = (SectionAdapter) this;
        // The subclass's own fields are not assigned yet while this runs; it passes its cell
        // binding here too, and the binding's type tells the kind.
        ViewBinding binding = viewBinding;
        int kind = binding instanceof EventCellBinding ? 0 : binding instanceof FavoriteEventCellBinding ? 1 : 2;
        // Cell type 0 listens on the event cell's content view, 1 on the favorite cell's
        // thumbnail, and every other value on the recording cell's content view.
        if (kind == 0) {
            view = ((EventCellBinding) binding).contentView;
        } else if (kind != 1) {
            view = ((RecordingCellBinding) binding).contentView;
        } else {
            view = ((FavoriteEventCellBinding) binding).thumb;
        }
        // The listener holds the adapter and this holder so a click can be routed back to the
        // adapter.
        view.setOnClickListener(new com.google.android.material.snackbar.a_2(4, groupedVideoAdapter, this));
    }
}
