/*
 * Makes the record browser's ViewPager loop and reports record switches. The entries carry a copy
 * at each end. When scrolling stops on a copy, the pager jumps without animation to the matching
 * real page and the tab indicator follows. A page selection updates the browser's current key,
 * logs an analytics event and passes the key to the browser's listener.
 */
package app.event.ui;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import analytics.AnalyticsParams;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.event.EventRecordBrowser;

import java.util.List;

public final class EventRecordPageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final EventRecordBrowser browser;

    public EventRecordPageListener(EventRecordBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        EventRecordBrowser browser = this.browser;
        // State 0 is SCROLL_STATE_IDLE, so the jumps happen only after a swipe settles.
        if (state == 0) {
            List<EventRecord> eventRecords = browser.getEntries();
            u8.l_2.v(eventRecords);
            if (eventRecords.size() > 1) {
                ViewPager viewPager = browser.getViewPager();
                if (viewPager == null) {
                    return;
                }
                // With 5 entries (3 records plus the 2 copies), resting on 0 jumps to 3 and
                // resting on 4 jumps to 1.
                if (viewPager.getCurrentItem() == 0) {
                    List<EventRecord> eventRecords2 = browser.getEntries();
                    u8.l_2.v(eventRecords2);
                    viewPager.setCurrentItem(eventRecords2.size() - 2, false);
                } else {
                    ViewPager viewPager2 = browser.getViewPager();
                    u8.l_2.v(viewPager2);
                    int itemIndex = viewPager2.getCurrentItem();
                    List<EventRecord> eventRecords3 = browser.getEntries();
                    u8.l_2.v(eventRecords3);
                    if (itemIndex == eventRecords3.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                TabLayout pageIndicator = browser.getPageIndicator();
                u8.l_2.v(pageIndicator);
                // The tabs leave out the leading copy, so the tab index is the page index minus
                // one.
                TabLayout.Tab tabAt = pageIndicator.getTabAt(viewPager.getCurrentItem() - 1);
                u8.l_2.v(tabAt);
                tabAt.select();
            }
        }
        // State 1 is SCROLL_STATE_DRAGGING; the first drag by the user sets orgPage to 0.
        if (state == 1 && !browser.getHasBeenSwiped()) {
            browser.setHasBeenSwiped(true);
            browser.setOrgPage(0);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // nop
    }

    @Override
    public final void onPageSelected(int position) {
        EventRecordBrowser browser = this.browser;
        // While orgPage is negative, or when the selected position equals it, the selection
        // neither changes the key nor logs anything.
        if (browser.getOrgPage() < 0 || position == browser.getOrgPage()) {
            return;
        }
        List<EventRecord> eventRecords = browser.getEntries();
        u8.l_2.v(eventRecords);
        browser.setCurrentKey(eventRecords.get(position).getKey());
        Analytics analytics = Analytics.getInstance(browser.getContext());
        AnalyticsParams params = new AnalyticsParams();
        params.put(browser.getCurrentKey(), "videoURL");
        analytics.track("Switched Event Record", params);
        RecordSwitchListener listener = browser.getListener();
        if (listener != null) {
            String currentKey = browser.getCurrentKey();
            ((EventFieldSetter) listener).onStringSet(currentKey);
        }
    }
}
