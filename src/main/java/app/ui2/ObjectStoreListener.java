/*
 * Refreshes the Discovery screen when a watched data store reports a change, with the work chosen
 * by mode. Mode 0 handles live events: it drops an event that no longer has a live-published
 * recording session, then rebuilds the fragment's company groups from the events still held by its
 * live-now loader. Other modes recompute the organization groups while holding the fragment's
 * lock. Both paths end by telling the adapter, if one is attached, that all data changed.
 */
package app.ui2;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.CompanyIndex;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.social.BaseLoader;
import app.social.Callback2;
import app.social.EventListBase;
import sorting.SortComparator;
import social.LiveNowLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectStoreListener implements Callback2 {
    /**
     * 0 selects live-now handling; any other value selects the organization refresh.
     */
    public final int mode;
    public final DiscoveryFragment fragment;

    public ObjectStoreListener(DiscoveryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(Moment object, Set keys) {
        switch (mode) {
            case 0: {
                Log.d("Highlights", "liveNowDataStore onObjectValueChanged");
                LiveNowLoader loader = fragment.liveNowLoader;
                // Drop an event once none of its recording sessions is published live
                if (loader != null && object != null && (object instanceof PlayableEvent)) {
                    PlayableEvent event = (PlayableEvent) object;
                    List<Map<String, Object>> sessions = event.getActiveRecordingSessions();
                    List<Map<String, Object>> publishedSessions = new ArrayList<>();
                    for (Map<String, Object> next : sessions) {
                        Object value = next.get("publishLive");
                        // A publishLive value that is missing or not a Boolean counts as false.
                        Boolean bool = value instanceof Boolean ? (Boolean) value : null;
                        if (bool != null ? bool : false) {
                            publishedSessions.add(next);
                        }
                    }
                    // With no published session the event leaves the loader's topics and item map,
                    // so the rebuild below no longer sees it.
                    if ((((ArrayList) publishedSessions).size() > 0) == false) {
                        loader.removeTopic(event.getKey());
                        ((BaseLoader) loader).items.remove(event.getKey());
                        loader.items.remove(event.getKey());
                    }
                }
                // Only items that are PlayableEvents are grouped; a missing loader leaves this
                // list empty, so every group is emptied and then removed.
                List<PlayableEvent> events = new ArrayList<>();
                EventListBase listBase = fragment.liveNowLoader;
                Set<String> itemKeys = listBase != null ? listBase.getItems() : null;
                if (itemKeys != null) {
                    for (String key : itemKeys) {
                        BaseLoader loader1 = fragment.liveNowLoader;
                        Moment object1 = loader1 != null ? loader1.getItem(key) : null;
                        if (object1 != null && (object1 instanceof PlayableEvent)) {
                            events.add((PlayableEvent) object1);
                        }
                    }
                }
                ArrayList<CompanyIndex> organizationGroups = fragment.liveNowEvents;
                // Groups are emptied but kept until regrouping, so the company order stays stable across updates.
                for (int i = organizationGroups.size() - 1; i >= 0; i--) {
                    organizationGroups.get(i).events.clear();
                }
                // Group the live events by company, falling back to the event's own key
                for (PlayableEvent event2 : events) {
                    Object companyKeyValue = event2.inner.getField("companyKey");
                    String other = companyKeyValue instanceof String ? (String) companyKeyValue : null;
                    // An event without a String companyKey is grouped under its own key.
                    if (other == null) {
                        other = event2.getKey();
                    }
                    CompanyIndex companyGroup = null;
                    // Takes the first group whose companyKey or companyName the comparison accepts
                    // for that key.
                    for (CompanyIndex group : organizationGroups) {
                        if (u8.l_2.m(group.companyKey, other) || u8.l_2.m(group.companyName, other)) {
                            companyGroup = group;
                            break;
                        }
                    }
                    // An empty key or no matching group starts a new group, so two events with an
                    // empty companyKey end up in two groups.
                    if ((other.length() > 0) == true && companyGroup != null) {
                        companyGroup.add(event2);
                    } else {
                        CompanyIndex newGroup = new CompanyIndex();
                        newGroup.add(event2);
                        organizationGroups.add(newGroup);
                    }
                }
                // Groups left empty after regrouping are removed; the rest are sorted with
                // SortComparator mode 21.
                Iterator<CompanyIndex> it = organizationGroups.iterator();
                while (it.hasNext()) {
                    CompanyIndex nextGroup = it.next();
                    if (nextGroup.events.isEmpty()) {
                        it.remove();
                        continue;
                    }
                    Collections.sort(nextGroup.events, new SortComparator(21));
                }
                fragment.liveNowEvents = organizationGroups;
                fragment.rebuildDisplayItems();
                RecyclerView.Adapter adapter = fragment.discoveryAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                // Locks on the fragment so regrouping and the adapter refresh run as one step
                // against other code that synchronizes on it.
                synchronized (fragment) {
                    fragment.updateOrganizationGroups();
                    RecyclerView.Adapter adapter = fragment.discoveryAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void onRemoved(Moment object) {
        switch (mode) {
            case 0: {
                u8.l_2.y(object, "object");
                return;
            }
            default: {
                u8.l_2.y(object, "object");
            }
        }
    }
}
