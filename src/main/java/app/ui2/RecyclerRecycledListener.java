/*
 * Forwards RecyclerView recycle events to the owner passed as target, and type decides how target
 * is cast. Type 0 means a SectionsTableFragment, 1 a SearchableListFragment, and any other value a
 * ReelDetailActivity. If type does not match target's class, the first recycle throws a
 * ClassCastException.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.reels.ClipViewHolder;

import com.lanvalio.SectionsTableFragment;
import com.lanvalio.reels.ReelDetailActivity;

public final class RecyclerRecycledListener implements RecyclerView.RecyclerListener {
    public final Object target;
    public final int type;

    public RecyclerRecycledListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.RecyclerListener
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        androidx.viewbinding.ViewBinding binding;
        switch (this.type) {
            case 0:
                SectionsTableFragment sectionsTableFragment = (SectionsTableFragment) this.target;
                // Holders that are not a ClickableViewHolder, or that have no binding, pass null
                // instead of a root view.
                ClickableViewHolder clickableViewHolder = viewHolder instanceof ClickableViewHolder ? (ClickableViewHolder) viewHolder : null;
                sectionsTableFragment.onViewRecycled((clickableViewHolder == null || (binding = clickableViewHolder.binding) == null) ? null : binding.getRoot());
                break;
            case 1:
                ((SearchableListFragment) this.target).onViewRecycled(viewHolder.itemView);
                break;
            default:
                ReelDetailActivity reelDetailActivity = (ReelDetailActivity) this.target;
                reelDetailActivity.getAdapter();
                // Clip holders have their clip set to null when recycled; other holder types are
                // left as they are.
                if (viewHolder instanceof ClipViewHolder) {
                    ((ClipViewHolder) viewHolder).binding.root.setClip(null);
                }
                break;
        }
    }
}
