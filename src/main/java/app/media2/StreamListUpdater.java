/*
 * Receives a loaded item list and stores it on the activity. It shows the side trays when the list
 * is non-empty and hides them when it is empty, then refreshes the thumbnail list's adapter.
 */
package app.media2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public final class StreamListUpdater implements ClipListListener {
    public final VideoRecordActivity owner;

    public StreamListUpdater(VideoRecordActivity videoRecordActivity) {
        this.owner = videoRecordActivity;
    }

    @Override // app.media2.ClipListListener
    public final void onItemsLoaded(ArrayList arrayList) {
        VideoRecordActivity videoRecordActivity = this.owner;
        videoRecordActivity.getClass();
        videoRecordActivity.pendingItems = arrayList;
        if (!((Collection) arrayList).isEmpty()) {
            // The flag, which this method never clears, limits showSideTrays to the first
            // non-empty load, while every empty load hides the trays.
            if (!videoRecordActivity.sideTraysShown) {
                videoRecordActivity.showSideTrays();
                videoRecordActivity.sideTraysShown = true;
            }
        } else {
            videoRecordActivity.hideSideTrays();
        }
        RecyclerView.Adapter adapter = videoRecordActivity.getBinding().thumbnailList.getAdapter();
        // A list without an adapter is left as is.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
