/*
 * Moves a browser screen's pager straight to one page without the smooth-scroll animation. For two
 * of the three host kinds it also selects the matching indicator tab. The constructor only stores
 * its arguments; all work runs in run, so the object can be handed to anything that executes a
 * Runnable.
 */
package app.event.ui;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.event.EventRecordBrowser;
import com.lanvalio.event.HighlightsBrowser;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 expects host to be an EventRecordBrowser, kind 3 an EventLiveBrowser, and any other value a HighlightsBrowser. A
 * mismatch fails on the cast.
 */
public final class RecordPageSelector implements Runnable {
    public final int kind;
    public final androidx.percentlayout.widget.PercentRelativeLayout host;
    public final int page;
    /**
     * Used only as a flag: any value above zero triggers tab selection, and the value itself is
     * never used as an index.
     */
    public final int tab;

    public RecordPageSelector(androidx.percentlayout.widget.PercentRelativeLayout host, int page, int tab, int kind) {
        this.kind = kind;
        this.host = host;
        this.page = page;
        this.tab = tab;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0:
            {
                EventRecordBrowser eventRecordBrowser = (EventRecordBrowser) this.host;
                int page = this.page;
                int tab = this.tab;
                Intrinsics.checkNotNullParameter(eventRecordBrowser, "this$0");
                ViewPager viewPager = eventRecordBrowser.getViewPager();
                Intrinsics.checkNotNull(viewPager);
                viewPager.setCurrentItem(page, false);
                // The tab chosen is page - 1, so page 3 selects tab 2. With tab above zero, page 0
                // asks for tab -1: getTabAt returns null and checkNotNull throws. The same happens
                // for a page past the last tab.
                if(tab > 0){
                    TabLayout tabLayout = eventRecordBrowser.getPageIndicator();
                    Intrinsics.checkNotNull(tabLayout);
                    TabLayout.Tab selectedTab = tabLayout.getTabAt(page - 1);
                    Intrinsics.checkNotNull(selectedTab);
                    selectedTab.select();
                }
                return;
            }
            // The live browser only moves its clipsPager; tab is ignored.
            case 3:
                ((com.lanvalio.event.EventLiveBrowser) this.host).clipsPager.setCurrentItem(this.page, false);
                return;
            default:
            {
                HighlightsBrowser highlightsBrowser = (HighlightsBrowser) this.host;
                int page = this.page;
                int tab = this.tab;
                Intrinsics.checkNotNullParameter(highlightsBrowser, "this$0");
                ViewPager viewPager = highlightsBrowser.viewPager;
                Intrinsics.checkNotNull(viewPager);
                viewPager.setCurrentItem(page, false);
                // Same page - 1 rule as the EventRecordBrowser branch.
                if(tab > 0){
                    TabLayout tabLayout = highlightsBrowser.pageIndicator;
                    Intrinsics.checkNotNull(tabLayout);
                    TabLayout.Tab selectedTab = tabLayout.getTabAt(page - 1);
                    Intrinsics.checkNotNull(selectedTab);
                    selectedTab.select();
                }
                return;
            }
        }
    }
}
