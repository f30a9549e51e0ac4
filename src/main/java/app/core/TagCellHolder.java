/*
 * Holds one cell of the tag selector. The constructor wires its click handler and paints it.
 * updateColors repaints the round view's fill and the icon tint from whether the bound tag is
 * selected.
 */
package app.core;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CellBinding;
import com.lanvalio.android.R;
import com.lanvalio.common.TagRoundView;
import androidx.core.content.ContextCompat;
import colors.ColorUtils;
import cast.PlaylistClickListener;
import u8.Intrinsics;

public final class TagCellHolder extends RecyclerView.ViewHolder {

    public final TagSelectorAdapter adapter;
    public final CellBinding binding;

    public TagItem tag;

    public TagCellHolder(TagSelectorAdapter adapter, CellBinding binding) {
        super(binding.getQuaternaryLayout());
        this.adapter = adapter;
        this.binding = binding;

        binding.getQuaternaryLayout().setOnClickListener(new PlaylistClickListener(this, 1, adapter.selectorView, adapter));
        // At this point tag is still null, so the cell starts painted as unselected: a transparent
        // fill and a colorAccent icon.
        updateColors();
    }

    public final void updateColors() {
        TagRoundView secondaryView = (TagRoundView)binding.secondaryView;

        // A null tag passes null to the comparison, so it counts as unselected.
        boolean selected2 = Intrinsics.isEqual(tag != null ? tag.selected : null, true);
        // A selected tag gets its own colour, or navIconColor if it has none, with an alpha
        // argument of (int)(0.55*255) = 140.
        secondaryView.setFillColor(selected2 ? ColorUtils.withAlpha(
                ContextCompat.getColor(adapter.selectorView.getContext(),
                        tag != null && tag.colorResId != null ? tag.colorResId : R.color.navIconColor),
                (int) (0.55*255)
        ) : ContextCompat.getColor(adapter.selectorView.getContext(), R.color.transparent));


        ImageView primaryView = (com.lanvalio.support.ImageView)binding.primaryView;
        // SRC_IN keeps the icon's shape and recolours it white when selected, colorAccent
        // otherwise.
        primaryView.setColorFilter(
                ContextCompat.getColor(
                        adapter.selectorView.getContext(),
                        Intrinsics.isEqual(tag != null ? tag.selected : null, true) ? R.color.white : R.color.colorAccent
                ),
                PorterDuff.Mode.SRC_IN
        );
    }

    public final static int defaultPosition = 0;
}
