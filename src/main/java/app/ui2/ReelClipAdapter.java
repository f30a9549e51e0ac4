/*
 * Shows a reel as a RecyclerView list whose first row is a reel card and whose later rows are clip
 * cells, all bound from the maps in items. getItemViewType picks the header or item type by
 * position, and onCreateViewHolder inflates the matching binding. onBindViewHolder reads the map
 * at the same position into the holder. items starts empty, so the list shows nothing until
 * entries are added.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.AnimTestActivity;
import com.lanvalio.android.R;
import com.lanvalio.reels.ReelClipCell;

import java.util.ArrayList;
import java.util.Map;

import app.binding.ReelClipCellBinding;
import app.binding.ReelCellBinding;
import u8.NullChecks;
import j9.MapUtils;

public final class ReelClipAdapter extends RecyclerView.Adapter {
    public final int itemType;
    public final ArrayList items;
    public final AnimTestActivity activity;
    public final int headerType;

    public ReelClipAdapter(AnimTestActivity activity) {
        this.activity = activity;
        // Both view-type ids are compared in onCreateViewHolder to choose the card or the clip
        // layout.
        this.headerType = -101;
        this.itemType = -103;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // With three items, position 0 gets the card and positions 1 and 2 get clip cells; the
        // card is bound from the first map.
        return position == 0 ? this.headerType : this.itemType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NullChecks.checkNotNullParameter(viewHolder, "holder");
        Object item = ReelClipAdapter.this.items.get(position);
        NullChecks.checkNotNullExpressionValue(item, "get(...)");
        Map<?, ?> map = (Map<?, ?>) item;
        if (viewHolder instanceof BindingViewHolder) {
            ReelClipCell clipCell = ((BindingViewHolder) viewHolder).binding.root;
            NullChecks.checkNotNullExpressionValue(clipCell, "getRoot(...)");
            clipCell.setClip(MapUtils.toMutableMap(map));
        } else if (viewHolder instanceof CardViewHolder) {
            // Card fields are set only when their key is present; a present key with a non-string
            // value sets null instead.
            if (map.containsKey("thumbnailURL")) {
                Object value = MapUtils.getValue("thumbnailURL", map);
                if (!(value instanceof String)) {
                    value = null;
                }
                String imageUrl = (String) value;
                ((CardViewHolder) viewHolder).binding.root.setImageUrl(imageUrl);
            }
            if (map.containsKey("name")) {
                Object value = MapUtils.getValue("name", map);
                if (!(value instanceof String)) {
                    value = null;
                }
                String title = (String) value;
                ((CardViewHolder) viewHolder).binding.root.setTitle(title);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        if (viewType == this.headerType) {
            ReelCellBinding binding = ReelCellBinding.inflate(this.activity.getLayoutInflater(), viewGroup);
            return new CardViewHolder(binding);
        } else {
            // The clip layout is inflated without attaching, so RecyclerView can add it to the
            // parent itself.
            View viewInflate = this.activity.getLayoutInflater().inflate(R.layout.cell_reel_clip, viewGroup, false);
            ReelClipCellBinding binding = ReelClipCellBinding.bind(viewInflate);
            return new BindingViewHolder(binding);
        }
    }
}
