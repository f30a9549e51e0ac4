/*
 * Compares two lists of Seekable rows for DiffUtil on behalf of a GroupedVideoAdapter. It reads
 * the adapter's current and previous TimeRange units to decide whether rows need rebinding.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

import app.billing.NullValueNode;
import app.billing.Seekable;
import androidx.recyclerview.widget.DiffUtil;
import u8.NullChecks;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;
    public final GroupedVideoAdapter adapter;

    public ListDiffCallback(ArrayList arrayList, List list, GroupedVideoAdapter groupedVideoAdapter) {
        NullChecks.checkNotNullParameter(arrayList, "oldItems");
        NullChecks.checkNotNullParameter(list, "newItems");
        NullChecks.checkNotNullParameter(groupedVideoAdapter, "adapter");
        this.oldItems = arrayList;
        this.newItems = list;
        this.adapter = groupedVideoAdapter;
    }

    @Override
    public final Object getChangePayload(int i, int i2) {
        // The payload is Boolean true when the current unit is day and false otherwise.
        return Boolean.valueOf(this.adapter.unit == TimeRange.day);
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        GroupedVideoAdapter groupedVideoAdapter = this.adapter;
        // Rows never count as unchanged when either the old or the new unit is day, so switching
        // into or out of day mode rebinds every matched row.
        return groupedVideoAdapter.previousUnit != TimeRange.day && groupedVideoAdapter.unit != TimeRange.day;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        Seekable seekable = (Seekable) this.oldItems.get(i);
        Seekable seekable2 = (Seekable) this.newItems.get(i2);
        // NullValueNode rows never match; other rows match by key, so old key a at 0 and new key a
        // at 3 is treated as a move.
        if ((seekable instanceof NullValueNode) || (seekable2 instanceof NullValueNode)) {
            return false;
        }
        return NullChecks.areEqual(((Seekable) this.oldItems.get(i)).getKey(), ((Seekable) this.newItems.get(i2)).getKey());
    }
}
