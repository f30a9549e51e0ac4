/*
 * Keeps an EventCell in step with its pager. When a page is selected, the cell shows the matching
 * event from its company event list, selects the same tab in the page indicator and stores the
 * index as the company's selectedIndex.
 */
package app.ui2;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.EventCell;

import app.billing.CompanyIndex;
import app.billing.Moment;
import app.billing.PlayableEvent;

import java.util.ArrayList;

public final class EventPageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    public final EventCell cell;

    public EventPageChangeListener(EventCell eventCell) {
        this.cell = eventCell;
    }

    @Override public final void onPageSelected(int position) {
        CompanyIndex companyEvent = this.cell.getCompanyEvent();
        ArrayList events;
        int size;
        if (companyEvent != null && (events = companyEvent.events) != null) {
            size = events.size();
        } else {
            size = 0;
        }
        // A null company or event list gives a size of zero, so every page is ignored; with 3
        // events, position 3 also returns here.
        if (position >= size) {
            return;
        }
        CompanyIndex currentCompanyEvent = this.cell.getCompanyEvent();
        ArrayList currentEvents;
        Moment moment;
        if (currentCompanyEvent != null && (currentEvents = currentCompanyEvent.events) != null) {
            moment = (Moment) currentEvents.get(position);
        } else {
            moment = null;
        }
        // An entry that is not a PlayableEvent clears the cell's event instead of showing one.
        this.cell.setEvent(moment instanceof PlayableEvent ? (PlayableEvent) moment : null);
        TabLayout.Tab tabAt = this.cell.getBinding().pageIndicator.getTabAt(position);
        if (tabAt != null) {
            tabAt.select();
        }
        CompanyIndex selectedCompanyEvent = this.cell.getCompanyEvent();
        if (selectedCompanyEvent != null) {
            selectedCompanyEvent.selectedIndex = position;
        }
    }
}
