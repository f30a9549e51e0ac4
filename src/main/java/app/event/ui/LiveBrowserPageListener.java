/*
 * Keeps the live session pager and its tab indicator in step as the user swipes through live
 * sessions. When scrolling goes idle, it jumps from the first or last page to the matching
 * interior page without animation. The first drag arms selection handling. After that, each page
 * change stores the session's liveURL as the session key, reports it to analytics and, when a
 * listener is set, passes it to the event activity.
 */
package app.event.ui;

import com.lanvalio.event.EventLiveBrowser;

import java.util.Map;

import analytics.Analytics;
import analytics.AnalyticsParams;
import androidx.viewpager.widget.ViewPager;

public final class LiveBrowserPageListener implements ViewPager.OnPageChangeListener {
    public final EventLiveBrowser browser;

    public LiveBrowserPageListener(EventLiveBrowser eventLiveBrowser) {
        this.browser = eventLiveBrowser;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        EventLiveBrowser eventLiveBrowser = this.browser;
        // wrap around at the padding pages once scrolling settles
        if (i == 0 && eventLiveBrowser.sessions.size() > 1) {
            if (eventLiveBrowser.clipsPager.getCurrentItem() == 0) {
                // Example with 4 pages: going idle on page 0 moves to page 2, and going idle on
                // page 3 moves to page 1.
                eventLiveBrowser.clipsPager.setCurrentItem(eventLiveBrowser.sessions.size() - 2, false);
            } else if (eventLiveBrowser.clipsPager.getCurrentItem() == eventLiveBrowser.sessions.size() - 1) {
                eventLiveBrowser.clipsPager.setCurrentItem(1, false);
            }
            // The tab index is the page index minus one, so page 1 selects tab 0.
            eventLiveBrowser.pageIndicator.getTabAt(eventLiveBrowser.clipsPager.getCurrentItem() - 1).select();
        }
        // On the first drag (state 1), selectedIndex becomes 0, so onPageSelected stops ignoring
        // page changes.
        if (i == 1 && !eventLiveBrowser.pendingSelect) {
            eventLiveBrowser.pendingSelect = true;
            eventLiveBrowser.selectedIndex = 0;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        EventLiveBrowser eventLiveBrowser = this.browser;
        // A negative selectedIndex means selection is not armed yet; selecting the stored index is
        // ignored as well.
        if (eventLiveBrowser.selectedIndex >= 0 && i != eventLiveBrowser.selectedIndex) {
            eventLiveBrowser.sessionKey = (String) ((Map) eventLiveBrowser.sessions.get(i)).get("liveURL");
            Analytics analytics = Analytics.getInstance(eventLiveBrowser.context);
            AnalyticsParams analyticsParams = new AnalyticsParams();
            analyticsParams.put(eventLiveBrowser.sessionKey, "liveURL");
            analytics.track("Switched Live", analyticsParams);
            LiveBrowserListener liveSelectionListener = eventLiveBrowser.listener;
            if (liveSelectionListener != null) {
                // The listener is treated as the event field setter, whose controller leads to the
                // activity that receives the live session ID.
                String str = eventLiveBrowser.sessionKey;
                ((EventFieldSetter) liveSelectionListener).controller.activity.liveSessionId = str;
            }
        }
    }
}
