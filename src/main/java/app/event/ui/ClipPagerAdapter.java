/*
 * Pager adapter that shows a list of clip moments as recycled clip cells. When the adapter is
 * built, each clip gets a position number counting up from 1. That number is the key for finding a
 * clip's view, for placing the clip again after data changes and for releasing its cell. Destroyed
 * cells go into the browser's shared entries list, and instantiateItem takes cells from there
 * before it inflates new ones.
 */
package app.event.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvalio.android.R;
import com.lanvalio.event.ClipCell;
import com.lanvalio.event.EventClipBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.billing.Moment;
import cells.ClipCellListener;

public final class ClipPagerAdapter extends PagerAdapter {
    /**
     * Maps a clip's position number, boxed as Long, to the cell currently shown for it.
     */
    public final HashMap cellsById;
    public ArrayList<Moment> clips;
    public final EventClipBrowser browser;
    /**
     * Next position number to hand out; after construction it is one more than the clip count.
     */
    public int nextOrder;

    public ClipPagerAdapter(EventClipBrowser eventClipBrowser, List<Moment> list) {
        this.browser = eventClipBrowser;
        this.nextOrder = 1;
        this.cellsById = new HashMap();
        // Copies the list, so later changes to the caller's list do not change the pages. The
        // Moment objects are shared, and each one gets its position set.
        this.clips = new ArrayList<>(list);
        Iterator<Moment> it = this.clips.iterator();
        while (it.hasNext()) {
            it.next().setPosition(this.nextOrder);
            this.nextOrder++;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Example: a clip with position 3 that now sits at index 1 returns 1. A clip that is not
        // found returns -2, which is PagerAdapter.POSITION_NONE, so the pager destroys its page.
        long position = ((Moment) obj).getPosition();
        int i = 0;
        while (true) {
            if (i >= this.clips.size()) {
                // the clip is no longer in the list
                i = -2;
                break;
            }
            if (this.clips.get(i).getPosition() == position) {
                break;
            }
            i++;
        }
        return i;
    }

    @Override
    public int getCount() {
        synchronized (this) {
            ArrayList<Moment> arrayList = this.clips;
            return arrayList != null ? arrayList.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Matches by identity against the cell registered for this clip's position.
        return this.cellsById.get(Long.valueOf(((Moment) obj).getPosition())) == view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        View view = (View) this.cellsById.remove(Long.valueOf(((Moment) obj).getPosition()));
        if (view != null) {
            // keep the cell for reuse
            this.browser.entries.add(view);
            viewGroup.removeView(view);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Moment moment;
        synchronized (this) {
            // Reads under the same lock that getCount uses.
            moment = this.clips.get(i);
        }
        ClipCell clipCell;
        if (!this.browser.entries.isEmpty()) {
            clipCell = (ClipCell) this.browser.entries.remove(0);
        } else {
            clipCell = (ClipCell) this.browser.inflater.inflate(R.layout.cell_clip, viewGroup, false);
            // Only newly inflated cells get a listener; a recycled cell keeps the listener it was
            // given when first inflated.
            clipCell.listener = new ClipCellListener(this);
        }
        // The tag holds the page index, which the scan below uses to order children.
        clipCell.setTag(Integer.valueOf(i));
        clipCell.setEvent(this.browser.event);
        clipCell.moment = this.browser.moment;
        clipCell.clipFavorite = this.browser.isFavorite(moment);
        clipCell.setClip(moment);
        // insert before the first later page, keeping children ordered by their tag
        int childCount = viewGroup.getChildCount();
        // Scans children from the last one down to index 1; when none of them has a larger tag,
        // the cell is appended below.
        while (--childCount > 0) {
            if (i < ((Integer) viewGroup.getChildAt(childCount).getTag()).intValue()) {
                viewGroup.addView(clipCell, childCount);
                break;
            }
        }
        if (clipCell.getParent() == null) {
            viewGroup.addView(clipCell);
        }
        // Registering the cell by position ties it to this clip for isViewFromObject and
        // destroyItem.
        this.cellsById.put(Long.valueOf(moment.getPosition()), clipCell);
        // The moment itself is the page's key object, later passed back to getItemPosition,
        // isViewFromObject and destroyItem.
        return moment;
    }
}
