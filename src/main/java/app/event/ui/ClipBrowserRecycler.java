/*
 * When a list view moves a row to its scrap heap, clears an EventClipBrowser row's data fields,
 * tabs and clips adapter.
 */
package app.event.ui;

import android.view.View;
import android.widget.AbsListView;

import com.lanvalio.event.EventClipBrowser;

public final class ClipBrowserRecycler implements AbsListView.RecyclerListener {

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Views of any other type are left untouched.
        if (view instanceof EventClipBrowser) {
            EventClipBrowser clipBrowser = ((EventClipBrowser) view);
            clipBrowser.moment = null;
            clipBrowser.event = null;
            clipBrowser.clips = null;
            clipBrowser.tags = null;
            clipBrowser.eventKey = null;
            clipBrowser.pageIndicator.removeAllTabs();
            clipBrowser.clipsView.setAdapter(null);
        }
    }

}
