/*
 * Adapts the owning fragment's reels list to a RecyclerView. The item count, item ids and bound
 * data all read owner.reels, so that list must change together with the adapter's notifications.
 * Each row inflates a reel cell binding into a ReelViewHolder, and binding hands the cell the
 * Moment at that position.
 */
package app.reels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReelCellBinding;

import u8.Intrinsics;

import app.billing.Moment;

public final class ReelAdapter extends RecyclerView.Adapter {
    public final ReelsFragment owner;
    public final Context context;

    public ReelAdapter(ReelsFragment reelsFragment, Context context) {
        super();
        this.owner = reelsFragment;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.owner.reels.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is the Moment's own position value, not the row index.
        return ((Moment) this.owner.reels.get(i)).getPosition();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ReelViewHolder) {
            ((ReelViewHolder) holder).binding.root.setReel((Moment) this.owner.reels.get(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ReelCellBinding inflate = ReelCellBinding.inflate(LayoutInflater.from(this.context), parent);
        return new ReelViewHolder(this, inflate);
    }
}
