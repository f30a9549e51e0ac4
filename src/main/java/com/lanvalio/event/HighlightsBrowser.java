/*
 * Shows an event's highlights as a looping pager row. setHighlights copies the list, pads it at
 * both ends when it has more than one entry, installs a HighlightsPagerAdapter and builds one
 * indicator tab per real highlight. setCurrentKey then selects a page by its videoURL, at once for
 * a null key or through a RecordPageSelector posted to the main looper. A HighlightsPageListener,
 * registered once, is handed this browser and can reach orgPage, hasBeenSwiped and currentURL
 * through the accessors. Each cell is tagged with its adapter position, which is how
 * getPreviewCell finds the visible one.
 */
package com.lanvalio.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.android.R;

import app.core.VideoHolder;
import app.event.ui.DateHeaderViewHolder;
import app.event.ui.EventFieldSetter;
import app.event.ui.EventInfoMarker;
import app.event.ui.HighlightsPageListener;
import app.event.ui.RecordPageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed row paging through an event's custom highlights, one HighlightBrowserCell a page. Like
 * EventRecordBrowser, more than one highlight is wrapped with copies of the last and first at the
 * ends so the pager loops.
 */
public class HighlightsBrowser extends PercentRelativeLayout implements EventInfoMarker {

    public LayoutInflater inflater;
    public ViewPager viewPager;
    public TabLayout pageIndicator;
    public DateHeaderViewHolder browserListener;
    public List<Map<String, Object>> files;
    public String currentURL;
    /**
     * Reset to -1, along with hasBeenSwiped, whenever setHighlights replaces the list.
     */
    public int orgPage = -1;
    public boolean hasBeenSwiped = false;
    public boolean showDownload = false;
    public boolean showShare = false;
    /**
     * Guards the one-time view lookup and listener registration in setHighlights.
     */
    public boolean initialized = false;

    public HighlightsBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Cell of the current page, found by its position tag. */
    public VideoHolder getPreviewCell() {
        if (viewPager == null) {
            return null;
        }
        // Tags are boxed Integer positions set in instantiateItem, so the boxed current item
        // matches by equals; a page that is not yet instantiated yields null.
        View current = viewPager.findViewWithTag(viewPager.getCurrentItem());
        return current instanceof VideoHolder ? (VideoHolder) current : null;
    }

    public void setListener(DateHeaderViewHolder listener) {
        this.browserListener = listener;
    }

    public DateHeaderViewHolder getListener() {
        return browserListener;
    }

    public void setHighlights(List<Map<String, Object>> highlights) {
        // Only the first call looks up the pager and indicator and adds the page listener, so
        // repeated calls do not stack listeners; the child views must already be inflated by then.
        if (!initialized) {
            initialized = true;
            viewPager = findViewById(R.id.clips_view);
            pageIndicator = findViewById(R.id.page_indicator);
            viewPager.addOnPageChangeListener(new HighlightsPageListener(this));
        }
        // Padding works on a copy, so the caller's list is never modified.
        files = new ArrayList<>(highlights);
        // A,B,C becomes [C,A,B,C,A]: real highlights sit at 1..n.
        if (files.size() > 1) {
            // The padding pages get their own shallow HashMap copies rather than sharing the end
            // entries.
            Map<String, Object> first = new HashMap<>(files.get(0));
            Map<String, Object> last = new HashMap<>(files.get(files.size() - 1));
            files.add(first);
            files.add(0, last);
        }
        viewPager.setAdapter(new HighlightsPagerAdapter(this, files));
        // Tabs cover only the real highlights: 3 highlights make 5 files and 3 tabs (5 - 2), and
        // tab 0 stands for file 1.
        if (files.size() > 1) {
            pageIndicator.removeAllTabs();
            for (int i = 0; i < files.size() - 2; i++) {
                pageIndicator.addTab(pageIndicator.newTab(), false);
            }
            pageIndicator.getTabAt(0).select();
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            // With zero or one highlight there is no padding and no indicator.
            pageIndicator.setVisibility(View.INVISIBLE);
        }
        hasBeenSwiped = false;
        orgPage = -1;
    }

    /**
     * A null key selects the first real page and reports its URL to the listener; otherwise the
     * page whose videoURL matches is selected after the current layout pass.
     */
    public void setCurrentKey(String key) {
        currentURL = key;
        if (files == null || files.isEmpty()) {
            return;
        }
        // Bounds of the real pages: 5 files give 1..3, while a single file gives 0..0.
        int first = files.size() > 1 ? 1 : 0;
        int last = files.size() > 1 ? files.size() - 2 : 0;
        if (key == null) {
            viewPager.setCurrentItem(first, false);
            // A missing or non-String videoURL leaves currentURL null.
            Object url = files.get(first).get("videoURL");
            currentURL = url instanceof String ? (String) url : null;
            // The listener must also implement EventFieldSetter, or this cast throws.
            if (browserListener != null) {
                ((EventFieldSetter) browserListener).onStringSet(currentURL);
            }
            return;
        }
        for (int i = first; i <= last; i++) {
            if (key.equals(files.get(i).get("videoURL"))) {
                // The match is selected 10 ms later on the main thread; if no page matches,
                // nothing is selected but currentURL still holds the key.
                new Handler(Looper.getMainLooper()).postDelayed(new RecordPageSelector(this, i, first, 1), 10);
                break;
            }
        }
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public List<Map<String, Object>> getFiles() {
        return files;
    }

    public String getCurrentURL() {
        return currentURL;
    }

    public void setCurrentURL(String currentURL) {
        this.currentURL = currentURL;
    }

    public int getOrgPage() {
        return orgPage;
    }

    public void setOrgPage(int orgPage) {
        this.orgPage = orgPage;
    }

    public boolean getHasBeenSwiped() {
        return hasBeenSwiped;
    }

    public void setHasBeenSwiped(boolean hasBeenSwiped) {
        this.hasBeenSwiped = hasBeenSwiped;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getPageIndicator() {
        return pageIndicator;
    }

    /** One HighlightBrowserCell a page, tagged with its position. */
    public static final class HighlightsPagerAdapter extends PagerAdapter {
        public final HighlightsBrowser browser;
        public final List<Map<String, Object>> highlights;

        public HighlightsPagerAdapter(HighlightsBrowser browser, List<Map<String, Object>> highlights) {
            this.browser = browser;
            this.highlights = highlights;
        }

        @Override
        public int getCount() {
            return highlights.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The root of cell_highlight_browser must be a HighlightBrowserCell for this cast to
            // succeed.
            HighlightBrowserCell cell = (HighlightBrowserCell) browser.inflater.inflate(R.layout.cell_highlight_browser, container, false);
            cell.setTag(position);
            cell.setListener(browser);
            // The flags are copied when a cell is created, so changing them later affects only
            // cells instantiated afterwards.
            cell.setShowDownload(browser.showDownload);
            cell.setShowShare(browser.showShare);
            cell.setHighlight(highlights.get(position));
            container.addView(cell);
            return cell;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cell itself is the page object, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }
    }
}
