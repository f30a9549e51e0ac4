/*
 * Keeps the clip browser's pager, tab indicator and current clip in step as the user swipes. When
 * scrolling goes idle, it jumps from the first or last page to the matching interior page without
 * animation. The first drag arms selection handling. After that, each page change applies the new
 * clip's tags, stores its key and reports the switch to analytics.
 */
package app.event.ui;

import com.lanvalio.event.EventClipBrowser;

import java.util.Map;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.Moment;
import androidx.viewpager.widget.ViewPager;

public final class ClipBrowserPageListener implements ViewPager.OnPageChangeListener {
    public final EventClipBrowser browser;

    public ClipBrowserPageListener(EventClipBrowser eventClipBrowser) {
        this.browser = eventClipBrowser;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        EventClipBrowser eventClipBrowser = this.browser;
        // wrap around at the padding pages once scrolling settles
        if (i == 0 && eventClipBrowser.clips.size() > 1) {
            if (eventClipBrowser.clipsView.getCurrentItem() == 0) {
                // Example with 5 pages: going idle on page 0 moves to page 3, and going idle on
                // page 4 moves to page 1.
                eventClipBrowser.clipsView.setCurrentItem(eventClipBrowser.clips.size() - 2, false);
            } else if (eventClipBrowser.clipsView.getCurrentItem() == eventClipBrowser.clips.size() - 1) {
                eventClipBrowser.clipsView.setCurrentItem(1, false);
            }
            // Tabs sit one index below pages, so page 1 selects tab 0. This runs on every idle
            // state with more than one page, not only after a jump.
            eventClipBrowser.pageIndicator.getTabAt(eventClipBrowser.clipsView.getCurrentItem() - 1).select();
        }
        // State 1 is dragging. Setting currentIndex to 0 arms onPageSelected, which ignores every
        // selection while currentIndex is negative.
        if (i == 1 && !eventClipBrowser.scrolled) {
            eventClipBrowser.scrolled = true;
            eventClipBrowser.currentIndex = 0;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        EventClipBrowser eventClipBrowser = this.browser;
        // Skips selections made before the first drag and any selection of the stored index.
        if (eventClipBrowser.currentIndex >= 0 && i != eventClipBrowser.currentIndex) {
            Moment moment = (Moment) eventClipBrowser.clips.get(i);
            String recordOrderId = (String) moment.getField("recordOrderID");
            eventClipBrowser.setTagsFromClips((Map) moment.valueForKeyPath("tags"));
            // The clip's key is stored under currentClipKey on the browser's moment, and the
            // clip's record order goes into the analytics event.
            eventClipBrowser.moment.store(moment.getKey(), "currentClipKey");
            Analytics analytics = Analytics.getInstance(eventClipBrowser.context);
            AnalyticsParams analyticsParams = new AnalyticsParams();
            analyticsParams.put(recordOrderId, "recordOrder");
            analytics.track("Switched Video", analyticsParams);
        }
    }
}
