/*
 * Pager adapter that shows live sessions, each a string map with fields such as liveURL, as
 * recycled live cells. A session's liveURL serves as its identity. It keys the cell map, it finds
 * the session's page after data changes, and it releases the session's cell. Destroyed cells go
 * into the browser's pendingItems list, which instantiateItem takes from before it inflates new
 * cells.
 */
package app.event.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvalio.android.R;
import com.lanvalio.event.EventLiveBrowser;
import com.lanvalio.event.LiveCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LivePagerAdapter extends PagerAdapter {
    /**
     * Maps a session's liveURL to the cell currently showing that session.
     */
    public final HashMap cellsByUrl;
    public final ArrayList<Map<String, String>> sessions;
    public final EventLiveBrowser browser;

    public LivePagerAdapter(EventLiveBrowser eventLiveBrowser, List<? extends Map<String, String>> list) {
        this.browser = eventLiveBrowser;
        this.cellsByUrl = new HashMap();
        // Copies the list, so later changes by the caller do not alter the pages.
        this.sessions = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Example: if the session's URL now sits at index 2, this returns 2. If no entry matches,
        // it returns -2, which is PagerAdapter.POSITION_NONE, and the pager drops the page.
        String str = (String) ((Map) obj).get("liveURL");
        // the session is no longer in the list unless found below
        int i = -2;
        int i2 = 0;
        while (true) {
            if (i2 >= this.sessions.size()) {
                break;
            }
            if (this.sessions.get(i2).get("liveURL") == str) {
                i = i2;
                break;
            }
            i2++;
        }
        return i;
    }

    @Override
    public int getCount() {
        synchronized (this) {
            ArrayList<Map<String, String>> arrayList = this.sessions;
            return arrayList != null ? arrayList.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Compares by identity with the cell registered under the session's liveURL.
        return this.cellsByUrl.get((String) ((Map) obj).get("liveURL")) == view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        LiveCell liveCell = (LiveCell) this.cellsByUrl.remove((String) ((Map) obj).get("liveURL"));
        if (liveCell != null) {
            // keep the cell for reuse
            this.browser.pendingItems.add(liveCell);
            viewGroup.removeView(liveCell);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Map<String, String> map;
        synchronized (this) {
            // Reads under the same lock that getCount uses.
            map = this.sessions.get(i);
        }
        LiveCell liveCell;
        if (!this.browser.pendingItems.isEmpty()) {
            liveCell = (LiveCell) this.browser.pendingItems.remove(0);
        } else {
            liveCell = (LiveCell) this.browser.inflater.inflate(R.layout.cell_live, viewGroup, false);
        }
        // The tag records the page index for the ordering scan below.
        liveCell.setTag(Integer.valueOf(i));
        // Every cell, new or reused, gets the browser as its listener and then the new session.
        liveCell.setListener(this.browser);
        liveCell.setSession(map);
        // insert before the first later page, keeping children ordered by their tag
        int childCount = viewGroup.getChildCount();
        // Scans children from the last one down to index 1; if none of them has a larger tag, the
        // cell is appended below.
        while (--childCount > 0) {
            if (i < ((Integer) viewGroup.getChildAt(childCount).getTag()).intValue()) {
                viewGroup.addView(liveCell, childCount);
                break;
            }
        }
        if (liveCell.getParent() == null) {
            viewGroup.addView(liveCell);
        }
        this.cellsByUrl.put((String) map.get("liveURL"), liveCell);
        // The session map itself is returned as the page's key object.
        return map;
    }
}
