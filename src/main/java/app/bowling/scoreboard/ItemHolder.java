/*
 * Item row holder that sends taps to the owning BaseSectionAdapter's clickListener, turning its
 * adapter row into a section and item Position through positionAt.
 */
package app.bowling.scoreboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of an item row in a BaseSectionAdapter; a tap on the row goes to the adapter's
 * clickListener with the row's section and index.
 */
public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = BaseSectionAdapter.VIEW_TYPE_ITEM;

    public final BaseSectionAdapter adapter;

    public ItemHolder(BaseSectionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION is returned while the row is not bound to a current adapter position, and
        // such taps are dropped, as are taps while no listener is set.
        int row = getBindingAdapterPosition();
        SelectionListener listener = this.adapter.clickListener;
        if (listener != null && row != RecyclerView.NO_POSITION) {
            listener.onSelected(this.adapter.positionAt(row));
        }
    }
}
