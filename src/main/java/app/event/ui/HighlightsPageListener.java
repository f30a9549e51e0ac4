/*
 * Page listener for the HighlightsBrowser pager, which holds duplicate first and last pages so
 * that swiping loops. When the pager settles on a duplicate, the listener jumps without animation
 * to the matching real page and selects the page indicator tab. After the first swipe, each
 * selected page updates the browser's current video URL, logs an analytics event and informs the
 * browser's listener.
 */
package app.event.ui;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import analytics.AnalyticsParams;
import com.google.android.material.tabs.TabLayout;
import com.lanvalio.event.HighlightsBrowser;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class HighlightsPageListener implements ViewPager.OnPageChangeListener {
    public final HighlightsBrowser browser;

    public HighlightsPageListener(HighlightsBrowser highlightsBrowser) {
        this.browser = highlightsBrowser;
    }

    @Override
    public void onPageSelected(int i) {
        // orgPage stays negative until the first drag sets it to 0. Selections before any swipe
        // are skipped, and so is reselecting orgPage.
        if (this.browser.getOrgPage() >= 0 && i != this.browser.getOrgPage()) {
            List<Map<String, Object>> files = this.browser.getFiles();
            Intrinsics.checkNotNull(files);
            // A "videoURL" entry that is not a String becomes a null current URL.
            Object obj = files.get(i).get("videoURL");
            HighlightsBrowser highlightsBrowser = this.browser;
            highlightsBrowser.setCurrentURL(obj instanceof String ? (String) obj : null);
            Analytics analytics = Analytics.getInstance(this.browser.getContext());
            AnalyticsParams analyticsParams = new AnalyticsParams();
            analyticsParams.put(this.browser.getCurrentURL(), "videoURL");
            analytics.track("Switched Event Record", analyticsParams);
            DateHeaderViewHolder listener = this.browser.getListener();
            if (listener != null) {
                String currentURL = this.browser.getCurrentURL();
                // The listener is cast to EventFieldSetter, so any other DateHeaderViewHolder here
                // throws ClassCastException.
                EventFieldSetter eventBrowserHolder = (EventFieldSetter) listener;
                eventBrowserHolder.onStringSet(currentURL);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, and state 1 is SCROLL_STATE_DRAGGING.
        if (i == 0) {
            List files = this.browser.getFiles();
            Intrinsics.checkNotNull(files);
            // With one file or none, both the wrap and the tab sync are skipped.
            if (files.size() > 1) {
                // Wrap around when scrolled onto the duplicate first or last page
                ViewPager viewPager = this.browser.getViewPager();
                Intrinsics.checkNotNull(viewPager);
                if (viewPager.getCurrentItem() == 0) {
                    ViewPager viewPager2 = this.browser.getViewPager();
                    Intrinsics.checkNotNull(viewPager2);
                    List files2 = this.browser.getFiles();
                    Intrinsics.checkNotNull(files2);
                    // Example with 5 files: settling on page 0 jumps to page 3, and settling on
                    // page 4 jumps to page 1. The jump is instant, and onPageSelected runs again
                    // for the new page.
                    viewPager2.setCurrentItem(files2.size() - 2, false);
                } else {
                    ViewPager viewPager5 = this.browser.getViewPager();
                    Intrinsics.checkNotNull(viewPager5);
                    int currentItem = viewPager5.getCurrentItem();
                    List files3 = this.browser.getFiles();
                    Intrinsics.checkNotNull(files3);
                    if (currentItem == files3.size() - 1) {
                        ViewPager viewPager8 = this.browser.getViewPager();
                        Intrinsics.checkNotNull(viewPager8);
                        viewPager8.setCurrentItem(1, false);
                    }
                }
                TabLayout pageIndicator = this.browser.getPageIndicator();
                Intrinsics.checkNotNull(pageIndicator);
                ViewPager viewPager10 = this.browser.getViewPager();
                Intrinsics.checkNotNull(viewPager10);
                // Tabs are offset by one from pager pages, so page 1 selects tab 0. The tab must
                // exist, or the null check throws.
                TabLayout.Tab tabAt = pageIndicator.getTabAt(viewPager10.getCurrentItem() - 1);
                Intrinsics.checkNotNull(tabAt);
                tabAt.select();
            }
        }
        if (i == 1 && !this.browser.getHasBeenSwiped()) {
            this.browser.setHasBeenSwiped(true);
            // The first drag marks the browser as swiped and sets orgPage to 0. This enables
            // onPageSelected for later pages other than 0.
            this.browser.setOrgPage(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }
}
