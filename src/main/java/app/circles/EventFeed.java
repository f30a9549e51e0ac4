/*
 * Keeps a paged list of events for one circle or public page and loads pages from the server.
 * getSortedItems filters the inherited items down to PlayableEvent instances and orders them with
 * EventOrderComparator. loadEvents builds the request path from eventType, feedId, timeFrame, page
 * and pageSize, and sends a GET to the shared server. The loading flag blocks overlapping
 * requests; it is set here, and nothing in this class clears it.
 */
package app.circles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.billing.AppState;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.social.EventListBase;
import app.social.ReadyCallback;
import app.ui2.EventOrderComparator;

public final class EventFeed extends EventListBase {
    public String feedId;
    public final ListType eventType;
    public TimeFrame timeFrame;
    public boolean loading;
    public boolean hasMore;
    /**
     * The page number sent in the query; this class never advances it.
     */
    public int page;
    /**
     * The number of events per page, sent as pageSize.
     */
    public int pageSize = 10;
    public int selectedIndex = -1;

    public EventFeed(TimeFrame state, ListType eventType) {
        u8.l_2.y(state, "state");
        u8.l_2.y(eventType, "eventType");
        this.timeFrame = state;
        this.eventType = eventType;
    }

    public final ArrayList getSortedItems() {
        ArrayList events = new ArrayList();
        if (getItems() != null) {
            // Keys that are missing from the store or that map to other Moment types are skipped,
            // and a null item set gives an empty list.
            for (String key : (HashSet<String>) getItems()) {
                Moment moment = getItem(key);
                if ((moment != null) && (moment instanceof PlayableEvent)) {
                    events.add(moment);
                }
            }
        }
        Collections.sort(events, new EventOrderComparator(this, 1));
        return events;
    }

    public final void loadEvents(ReadyCallback callback) {
        if (this.loading) {
            return;
        }
        // With no feed id nothing is sent and the flag stays clear for a later call.
        if (this.feedId == null) {
            return;
        }
        this.loading = true;
        StringBuilder sb = new StringBuilder();
        // Example: Circle, feed "abc", Future, page 0 gives
        // circles/abc/events?state=future&page=0&pageSize=10.
        sb.append(this.eventType.getValue());
        sb.append('/');
        String id = this.feedId;
        u8.l_2.v(id);
        sb.append(id);
        sb.append("/events?state=");
        sb.append(this.timeFrame.getValue());
        sb.append("&page=");
        sb.append(this.page);
        sb.append("&pageSize=");
        sb.append(this.pageSize);
        // Both listeners are EventPageCallback instances sharing this feed and callback; the first
        // one is built with an extra 1.
        AppState.getServer().get(sb.toString(), new EventPageCallback(this, callback, 1), new EventPageCallback(this, callback));
    }
}
