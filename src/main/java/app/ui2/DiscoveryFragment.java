/*
 * Builds a discovery screen as one RecyclerView whose rows come from four sections: nearby events
 * grouped by company, today's events from company public pages, live-now items, and trending clips
 * paired two per row. load sends the discovery request with the last known location, starts the
 * live-now loader and refreshes the public page feeds. The nearby loader's callbacks regroup its
 * zone events through reloadNearbyEvents, and rebuildDisplayItems flattens every section, each
 * under a header string, into displayItems for the adapter. updateVisibleCells maps the rows on
 * screen back to sections to set each loader's topics, choose the video preview cell and slide
 * company-event panels. A Timer started in onResume and cancelled in onPause runs a BitrateTask
 * once a minute.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CirclePhotoEditBinding;
import app.binding.PhotoTitleCellBinding;
import app.billing.Moment;
import app.bowling.scoreboard.BowlingUtilsKt;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.EmptyLists;
import app.circles.EventFeed;
import com.lanvalio.EventCell;
import com.lanvalio.android.R;
import sorting.SortComparator;
import app.companies.CompanyListLoader;
import app.billing.AppState;
import app.billing.CompanyIndex;
import app.billing.PlayableEvent;
import app.billing.ApiClient2;
import app.billing.DatabaseAuth;
import app.billing.AuthManager;
import app.lifecycle.Database;
import app.callback.MapBuilder;
import app.core.BaseActivity;
import app.core.AppConfig;
import app.core.TimeSource;
import j9.MapUtils;
import ordering.CompanyOrder;
import app.circles.TimeFrame;
import app.circles.ListType;
import androidx.core.content.ContextCompat;
import playback.PlaybackCallback;
import app.social.BaseLoader;
import social.EventsListener;
import social.LiveNowLoader;
import app.social.GeoEventsFeed;
import sorting.ItemSorter;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryFragment extends CallbackFragment implements app.social.Callback2 {
    public static final int DEFAULT_INDEX;
    public CirclePhotoEditBinding binding;
    /**
     * Created in onResume and set back to null in onPause, because a cancelled java.util.Timer
     * cannot schedule again; only a null value lets onResume start a fresh one.
     */
    public Timer refreshTask;
    /**
     * Passed to the nearby loader on every load call and, when non-null, sent as userLocation in
     * the discovery request body.
     */
    public Location lastLocation;
    public EventSelectionListener sessionLoader;
    public TimeSource clock;
    public LiveNowLoader liveNowLoader;
    /**
     * Created in onCreateView with this fragment as its listener, so its onLoaded and onRemoved
     * calls come back here and rebuild the nearby section; it is null before the first view
     * exists.
     */
    public GeoEventsFeed nearbyEventsLoader;
    public boolean initialized;
    /**
     * Shown by reloadNearbyEvents while location access is missing and hidden once nearby events
     * have been regrouped.
     */
    public PhotoTitleCellBinding loadingOverlay;
    public DiscoveryAdapter discoveryAdapter;
    public CompanyListLoader pageLoader;
    /**
     * Holds the company key, not an event key, of the cell whose company-events panel
     * updateVisibleCells last slid up; reset to null when no visible cell shows more than one
     * event of its company.
     */
    public String focusedEventKey;
    /**
     * Converts the list's 60 dp bottom padding into pixels.
     */
    public final float density = Resources.getSystem().getDisplayMetrics().density;
    public final DatabaseAuth authService = AppState.getDatabaseAuth();
    public final AppConfig eventRepository;
    public final Database geoZoneFactory;
    public final ApiClient2 eventStore;
    public ArrayList liveNowEvents;
    public ArrayList nearbyGroups;
    public ArrayList myOrganizationGroups;
    /**
     * The rows the adapter shows: header strings, CompanyIndex groups, live-now items, trending
     * DiscoveryEntry rows and a Boolean.TRUE placeholder. rebuildDisplayItems replaces it as a
     * whole rather than editing it in place.
     */
    public ArrayList displayItems;
    /**
     * One EventFeed per distinct default public page key, kept across refreshes and found again by
     * feedId; a feed's index in this list is also its key in the pageKeys map of
     * updateVisibleCells.
     */
    public final ArrayList publicPages;
    /**
     * Orders the NearbyEntry wrappers before grouping, which decides the order in which new nearby
     * groups are appended.
     */
    public final ItemSorter nearbyEntryComparator;

    static {
        DEFAULT_INDEX = 0;
    }

    public DiscoveryFragment() {
        AppState.getClock();
        AppState.getDatabase();
        eventRepository = AppState.getConfigurationManager();
        geoZoneFactory = AppState.eventDatabase;
        eventStore = AppState.getServer();
        liveNowEvents = new ArrayList<>();
        nearbyGroups = new ArrayList<>();
        myOrganizationGroups = new ArrayList<>();
        displayItems = new ArrayList<>();
        publicPages = new ArrayList<>();
        title = "discovery";
        nearbyEntryComparator = new ItemSorter(11);
    }

    /**
     * Rebuilds the public page feeds from the companies of pageLoader and records the user's role
     * in each company; it does nothing while pageLoader is null. Each call replaces the role map
     * on the login manager and asks every feed that is not already loading for its first page of
     * 10.
     */
    public final void refreshPublicPages() {
        CompanyListLoader loader = pageLoader;
        if (loader == null) {
            return;
        }
        Set companyKeys = loader.companies;
        ArrayList companies = new ArrayList<>();
        Map roles = new LinkedHashMap<>();
        Iterator iterator = companyKeys.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            String role = null;
            if (!hasNext) {
                break;
            }
            Moment company = loader.getItem((String) iterator.next());
            // Companies not loaded yet, or loaded without a value, are skipped, so they get
            // neither a role nor a page feed.
            if (company == null || company.value() == null) {
                continue;
            }
            companies.add(company);
            // The current id token is used as the key into the company's members map; when it is
            // null no role is recorded for any company.
            String userId = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
            Object members = company.getField("members");
            Map memberMap;
            if (members instanceof Map) {
                memberMap = (Map) members;
            } else {
                memberMap = null;
            }
            // A role is stored only when the members map holds the token, its entry is itself a
            // map with a String role, and the company has a key.
            if (userId != null && memberMap != null && memberMap.containsKey(userId)) {
                Object member = MapUtils.getValue(userId, memberMap);
                Map memberFields;
                if (member instanceof Map) {
                    memberFields = (Map) member;
                } else {
                    memberFields = null;
                }
                if (memberFields != null && memberFields.containsKey("role")) {
                    Object roleValue = MapUtils.getValue("role", memberFields);
                    if (roleValue instanceof String) {
                        role = (String) roleValue;
                    }
                    String key = company.getKey();
                    if (role != null && key != null) {
                        // A repeated company key overwrites its earlier role.
                        roles.put(key, role);
                    }
                }
            }
        }
        // A fresh map is built on each call, so roles of companies no longer listed by the loader
        // disappear from the extras.
        AppState.getLoginManager().extras = roles;
        CompanyOrder order = CompanyOrder.INSTANCE;
        // Sorting before page keys are collected fixes the order in which new feeds are appended
        // to publicPages, and so the order of organization groups built from them.
        Collections.sort(companies, new androidx.compose.ui.platform.w_2(order, 1));
        int capacity = CollectionUtils2.collectionSizeOrDefault(companies, 10);
        ArrayList pageKeys = new ArrayList<>(capacity);
        for (Moment company : (ArrayList<Moment>) companies) {
            Object pageKey = company.getField("defaultPublicPageKey");
            // A company without a String page key contributes null; the search below then matches
            // a feed whose feedId is null, so every such company shares one feed with a null id.
            pageKeys.add(pageKey instanceof String ? (String) pageKey : null);
        }
        for (String pageKey : (ArrayList<String>) pageKeys) {
            ArrayList pages = this.publicPages;
            Iterator pageIterator = pages.iterator();
            Object candidate;
            do {
                if (!pageIterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = pageIterator.next();
            } while (!Objects.equals(((EventFeed) candidate).feedId, pageKey));
            EventFeed section = (EventFeed) candidate;
            if (section == null) {
                TimeFrame source = TimeFrame.Current;
                ListType type = ListType.PublicPage;
                getContext();
                // A new feed gets the Current time frame and PublicPage list type here; the result
                // of getContext is not used.
                section = new EventFeed(source, type);
                section.feedId = pageKey;
                section.listener = new ObjectStoreListener(this, 1);
                pages.add(section);
            }
            ContentPageListener callback = new ContentPageListener(this, 1);
            // The loading guard stops overlapping fetches when refresh runs again before a page
            // returns; the page is reset to 0 each time, so this always reloads the first page.
            // loadEvents sets the loading flag itself.
            if (!section.loading) {
                section.page = 0;
                section.pageSize = 10;
                section.timeFrame = TimeFrame.Current;
                section.loadEvents(callback);
            }
        }
    }

    /**
     * Recomputes which groups each loader follows from the rows now on screen, then chooses the
     * cell for video preview and the cell whose company-events panel is slid up. The topic part
     * runs under this fragment's lock, the same one rebuildDisplayItems holds while it builds and
     * swaps displayItems.
     */
    public final void updateVisibleCells() {
        synchronized (this) {
            Set nearbyKeys = new LinkedHashSet<>();
            Set liveKeys = new LinkedHashSet<>();
            LinkedHashMap pageKeys = new LinkedHashMap<>();
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.discoveryList).getLayoutManager();
            LinearLayoutManager manager;
            if (layoutManager instanceof LinearLayoutManager) {
                manager = (LinearLayoutManager) layoutManager;
            } else {
                manager = null;
            }
            if (manager != null) {
                int firstVisible = Math.max(1, manager.findFirstVisibleItemPosition());
                int lastVisible = manager.findLastVisibleItemPosition();
                // Starts at 1 because position 0 can never be an event group: when any section is
                // present, a header string is at the top, and the rows under it are scanned also
                // while it is shown.
                if (firstVisible <= lastVisible) {
                    int end = lastVisible + 1;
                    for (; firstVisible < end; firstVisible++) {
                        DiscoveryAdapter adapter = this.discoveryAdapter;
                        Object item;
                        if (adapter != null) {
                            // Rows are read by position, so the section arithmetic below depends
                            // on the order in which rebuildDisplayItems lays sections out.
                            item = adapter.getFragment().displayItems.get(firstVisible);
                        } else {
                            item = null;
                        }
                        CompanyIndex group;
                        if (item instanceof CompanyIndex) {
                            group = (CompanyIndex) item;
                        } else {
                            group = null;
                        }
                        // Only groups with events count; groups emptied during regrouping stay in
                        // their lists but add no topic.
                        if (group != null && group.events.size() != 0) {
                            int nearbyCount = nearbyGroups.size();
                            boolean noOrganizations = myOrganizationGroups.isEmpty();
                            int headerRows = 2;
                            // Positions below the nearby count plus 2 are treated as nearby. For
                            // example, 3 nearby groups with organizations present gives 0..4. When
                            // there are no organizations the offset is 1, the nearby header's row,
                            // so the last nearby group is watched too.
                            if (firstVisible < nearbyCount + (noOrganizations ? 1 : 2)) {
                                // Each group is identified to its loader by the key of its first
                                // event.
                                String key = ((Moment) group.events.get(0)).getKey();
                                nearbyKeys.add(key);
                            } else {
                                int nearbyCountAgain = nearbyGroups.size();
                                if (myOrganizationGroups.isEmpty()) {
                                    headerRows = 0;
                                }
                                int organizationsStart = nearbyCountAgain + headerRows;
                                // Upper bound of the organization range. Example: 3 nearby groups,
                                // 2 organization groups and live items present put organizations
                                // at 5 and 6 and give 2 + 3 + 2 + 1 = 8, so position 7, the live
                                // header string, also falls here but is not a group. With no
                                // organizations the header rows are 0, and since this branch
                                // starts past the nearby rows, every group reaching it goes to
                                // live.
                                if (firstVisible < myOrganizationGroups.size() + organizationsStart + (!liveNowEvents.isEmpty() ? 1 : 0)) {
                                    String groupCompanyKey = group.companyKey;
                                    if (groupCompanyKey != null) {
                                        int pageCount = publicPages.size();
                                        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                                            // A page is tied to the group through the company key
                                            // of the page's first sorted item; a page with no
                                            // items never matches.
                                            PlayableEvent firstItem = (PlayableEvent) CollectionUtils.firstOrNull(((EventFeed) publicPages.get(pageIndex)).getSortedItems());
                                            Object pageCompany;
                                            if (firstItem != null) {
                                                pageCompany = firstItem.inner.getField("companyKey");
                                            } else {
                                                pageCompany = null;
                                            }
                                            String pageCompanyKey;
                                            if (pageCompany instanceof String) {
                                                pageCompanyKey = (String) pageCompany;
                                            } else {
                                                pageCompanyKey = null;
                                            }
                                            if (pageCompanyKey != null && Objects.equals(pageCompanyKey, groupCompanyKey)) {
                                                // Keys are gathered per page index, so one group can
                                                // be added to several pages whose first items share
                                                // its company.
                                                List keys = (List) pageKeys.get(pageIndex);
                                                List updatedKeys;
                                                if (keys != null) {
                                                    updatedKeys = CollectionUtils.toMutableList((Collection) keys);
                                                } else {
                                                    updatedKeys = null;
                                                }
                                                if (updatedKeys == null) {
                                                    updatedKeys = new ArrayList<>();
                                                }
                                                String key = ((Moment) group.events.get(0)).getKey();
                                                updatedKeys.add(key);
                                                pageKeys.put(pageIndex, updatedKeys);
                                            }
                                        }
                                    }
                                } else {
                                    String key = ((Moment) group.events.get(0)).getKey();
                                    liveKeys.add(key);
                                }
                            }
                        }
                    }
                }
                BaseLoader nearbyLoader = nearbyEventsLoader;
                if (nearbyLoader != null) {
                    // Each loader is handed the set built on this pass, which may be empty.
                    nearbyLoader.setTopics(nearbyKeys);
                }
                BaseLoader liveLoader = this.liveNowLoader;
                if (liveLoader != null) {
                    liveLoader.setTopics(liveKeys);
                }
                int pageCount = publicPages.size();
                for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                    List keys = (List) pageKeys.get(pageIndex);
                    // Only pages that matched a visible group get new topics; a page with no match
                    // keeps the topics it had before.
                    if (keys != null) {
                        ((EventFeed) publicPages.get(pageIndex)).setTopics(new LinkedHashSet((List) keys));
                    }
                }
            }
        }
        RecyclerView discoveryList = (RecyclerView) binding.discoveryList;
        // The topmost fully visible child decides which cell plays a preview.
        View topView = BowlingUtilsKt.findTopmostFullyVisibleChild(discoveryList, new ViewFilterFunction(0));
        EventCell cell;
        if (topView instanceof EventCell) {
            cell = (EventCell) topView;
        } else {
            cell = null;
        }
        // A top cell without a preview that holds an event is remembered as the previous source
        // and asked to resolve a playback source; otherwise, including when no event cell is on
        // top, the remembered source is cleared and the cell, possibly null, is bound.
        if ((cell != null ? cell.getVideoPreview() : null) == null && cell != null) {
            PlayableEvent event = cell.getEvent();
            if (event != null) {
                AppState.getVideoPreviewLoader().previousSource = cell;
                event.resolvePlaybackSource(cell, getActivity(), new PlaybackCallback(8, this, cell));
            }
        } else {
            AppState.getVideoPreviewLoader().previousSource = null;
            AppState.getVideoPreviewLoader().bindSource(cell);
        }
        // Visible cells that show more than one event of their company
        ArrayList companyCells = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.discoveryList).getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // Unlike the topic scan, this loop starts at the first visible position itself and
            // includes the last one.
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            if (firstVisible <= lastVisible) {
                while (true) {
                    RecyclerView.ViewHolder holder = ((RecyclerView) binding.discoveryList)
                            .findViewHolderForAdapterPosition(firstVisible);
                    View itemView;
                    if (holder != null) {
                        itemView = holder.itemView;
                    } else {
                        itemView = null;
                    }
                    EventCell itemCell;
                    if (itemView instanceof EventCell) {
                        itemCell = (EventCell) itemView;
                    } else {
                        itemCell = null;
                    }
                    if (itemCell != null && itemCell.getTotalCompanyEvents() > 1) {
                        companyCells.add(itemCell);
                    }
                    if (firstVisible != lastVisible) {
                        firstVisible++;
                        continue;
                    }
                    break;
                }
            }
        }
        // Forgetting the key means the next multi-event cell to appear is treated as a newly
        // focused company.
        if (companyCells.isEmpty()) {
            focusedEventKey = null;
        } else {
            RecyclerView list = (RecyclerView) binding.discoveryList;
            View fullyVisible = BowlingUtilsKt.findTopmostFullyVisibleChild(list, new ViewFilterFunction(0));
            EventCell focusedCell;
            if (fullyVisible instanceof EventCell) {
                focusedCell = (EventCell) fullyVisible;
            } else {
                focusedCell = null;
            }
            // With no fully visible event cell, the still-visible cell of the stored company gets
            // runAfterSlideIn with n1_2.q and the method returns with focusedEventKey unchanged.
            if (focusedCell == null) {
                Object previous = null;
                for (Object candidate : companyCells) {
                    PlayableEvent event = ((EventCell) candidate).getEvent();
                    if (Objects.equals(event != null ? event.getCompanyKey() : null, focusedEventKey) && focusedEventKey != null) {
                        previous = candidate;
                        break;
                    }
                }
                EventCell previousCell = (EventCell) previous;
                if (previousCell != null) {
                    previousCell.runAfterSlideIn(androidx.compose.ui.platform.n1_2.q);
                }
                return;
            }
            // The focused cell need not be one of companyCells; only a non-empty list leads here.
            // When its company equals the stored key nothing further happens.
            PlayableEvent event = focusedCell.getEvent();
            if (!Objects.equals(event != null ? event.getCompanyKey() : null, focusedEventKey)) {
                Iterator iterator = companyCells.iterator();
                Object previous;
                PlayableEvent previousEvent;
                do {
                    if (!iterator.hasNext()) {
                        previous = null;
                        break;
                    }
                    previous = iterator.next();
                    previousEvent = ((EventCell) previous).getEvent();
                } while (!(Objects.equals(previousEvent != null ? previousEvent.getCompanyKey() : null, focusedEventKey) && focusedEventKey != null));
                // The cell of the previously focused company, if it is still visible, gets
                // runAfterSlideIn with n1_2.p.
                EventCell previousCell = (EventCell) previous;
                if (previousCell != null) {
                    previousCell.runAfterSlideIn(androidx.compose.ui.platform.n1_2.p);
                }
                boolean hidden = focusedCell.companyEventsViewHidden;
                // When the focused cell's panel is hidden its key is not stored, so the next pass
                // compares against the old key again.
                if (!hidden) {
                    // The panel slides up by 30 dp over 300 ms unless its translation is already
                    // negative, so a repeated pass does not start the animation again.
                    if (!hidden && !(focusedCell.getBinding().companyEventsPanel.getTranslationY() < 0.0F)) {
                        focusedCell.getBinding().companyEventsPanel.animate().translationY(-BowlingUtilsKt.dpToPx(30)).setDuration(300L);
                    }
                    String companyKey = null;
                    PlayableEvent focusedEvent = focusedCell.getEvent();
                    if (focusedEvent != null) {
                        companyKey = focusedEvent.getCompanyKey();
                    }
                    focusedEventKey = companyKey;
                }
            }
        }
    }

    /**
     * Regroups the nearby loader's zone events by company into nearbyGroups and redraws the list.
     * Without location access it only shows the loading overlay, leaving the groups and
     * displayItems as they were.
     */
    public final void reloadNearbyEvents() {
        if (hasLocationPermission()) {
            GeoEventsFeed nearbyLoader = nearbyEventsLoader;
            Iterable zones;
            if (nearbyLoader != null) {
                synchronized (nearbyLoader) {
                    // The zone collection is read under the loader's own lock.
                    zones = nearbyLoader.zones;
                }
            } else {
                zones = null;
            }
            Object moments;
            if (zones != null) {
                ArrayList momentList = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(zones, 10));
                moments = momentList;
                for (String zone : (Iterable<String>) zones) {
                    BaseLoader loader = nearbyEventsLoader;
                    // A zone's key comes before its event is read (and an ended event is never
                    // kept), so a zone without its moment is left out until the moment arrives.
                    Moment item = loader != null ? loader.getItem(zone) : null;
                    if (item != null) {
                        momentList.add(item);
                    }
                }
            } else {
                moments = null;
            }
            if (!(moments instanceof List)) {
                moments = null;
            }
            ArrayList events = CollectionUtils.toList((Iterable) (moments == null ? EmptyLists.EMPTY : moments));
            // Keep only events of today that have not ended
            ArrayList todayEvents = new ArrayList<>();
            for (Object candidate : events) {
                PlayableEvent event = (PlayableEvent) candidate;
                if (event.inner.getField("endTime") == null && BowlingUtilsKt.isSameDay(new Date(event.startTimeOr(0L).longValue()), new Date())) {
                    todayEvents.add(candidate);
                }
            }
            ArrayList entries = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(todayEvents, 10));
            for (PlayableEvent event : (ArrayList<PlayableEvent>) todayEvents) {
                entries.add(new NearbyEntry(event));
            }
            // Entries are sorted with nearbyEntryComparator and then unwrapped, so events reach
            // the grouping loop in that order.
            Iterable sortedEntries = (Iterable) CollectionUtils.sortedWith(entries, nearbyEntryComparator);
            ArrayList sortedEvents = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(sortedEntries, 10));
            for (NearbyEntry entry : (Iterable<NearbyEntry>) sortedEntries) {
                sortedEvents.add(entry.event);
            }
            ArrayList groups = this.nearbyGroups;
            // Existing groups are emptied, not removed, so they keep their positions across
            // reloads and a company with no event today stays as an empty group, which
            // updateVisibleCells skips.
            int index = groups.size() - 1;
            if (index >= 0) {
                while (true) {
                    int next = index - 1;
                    ((CompanyIndex) groups.get(index)).events.clear();
                    if (next < 0) {
                        break;
                    }
                    index = next;
                }
            }
            for (PlayableEvent event : (ArrayList<PlayableEvent>) sortedEvents) {
                Object companyField = event.inner.getField("companyKey");
                String groupKey;
                if (companyField instanceof String) {
                    groupKey = (String) companyField;
                } else {
                    groupKey = null;
                }
                // An event without a String company key forms a group keyed by its own event key.
                if (groupKey == null) {
                    groupKey = event.getKey();
                }
                CompanyIndex matching = null;
                for (Object candidate : groups) {
                    CompanyIndex group = (CompanyIndex) candidate;
                    // A group matches on either its companyKey or its companyName, and the first
                    // match wins; an unmatched key creates a group at the end.
                    if (Objects.equals(group.companyKey, groupKey) || Objects.equals(group.companyName, groupKey)) {
                        matching = group;
                        break;
                    }
                }
                if (matching != null) {
                    matching.add(event);
                } else {
                    CompanyIndex created = new CompanyIndex();
                    created.add(event);
                    groups.add(created);
                }
            }
            Iterator groupIterator = groups.iterator();
            while (groupIterator.hasNext()) {
                // Sorting within each group happens after all events are added, so the order
                // inside a group comes from SortComparator(21) rather than from nearbyEntryComparator.
                Collections.sort(((CompanyIndex) groupIterator.next()).events, new SortComparator(21));
            }
            this.nearbyGroups = groups;
            // displayItems is rebuilt before the overlay is hidden and the adapter is notified, so
            // the redraw sees the new rows.
            rebuildDisplayItems();
            PhotoTitleCellBinding overlay = loadingOverlay;
            if (overlay != null) {
                ((ConstraintLayout) overlay.rootView).setVisibility(View.GONE);
            }
            DiscoveryAdapter adapter = this.discoveryAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        PhotoTitleCellBinding overlay = loadingOverlay;
        if (overlay != null) {
            ((ConstraintLayout) overlay.rootView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any load or removal reported by the nearby loader rebuilds the whole nearby section rather
     * than one group.
     */
    @Override
    public final void onLoaded(Moment item, Set keys) {
        reloadNearbyEvents();
    }

    @Override
    public final void onRemoved(Moment object) {
        reloadNearbyEvents();
    }

    /**
     * A result with request code 4 and result code 1 starts a new load without a completion state.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4 && resultCode == 1) {
            load(null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The nearby row's prompt (request 23): once it is granted the host follows the location.
        if (requestCode == 23 && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).hasLocationPermission()) {
            ((BaseActivity) getActivity()).startLocationUpdates();
        }
    }

    /**
     * On first attach the nearby and live-now loaders, created in onCreateView, are still null, so
     * load skips the location update and the live-now start.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        load(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_discovery, group, false);
        RecyclerView discoveryList = (RecyclerView) ViewFinder.findChildView(R.id.discovery_list, view);
        // A missing list view fails at once with its resource name in the message.
        if (discoveryList == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.discovery_list));
            throw new NullPointerException(message);
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        (this.binding = new CirclePhotoEditBinding(6, layout, discoveryList)).asConstraintLayout().setId(R.id.fragment_discovery);
        // Loaders are created with each new view rather than in the constructor; nearby events
        // report to this fragment, live-now events to an ObjectStoreListener.
        Context context = requireContext();
        (nearbyEventsLoader = new GeoEventsFeed(context, this.geoZoneFactory)).listener = this;
        Context liveContext = requireContext();
        (liveNowLoader = new LiveNowLoader(liveContext)).listener = new ObjectStoreListener(this, 0);
        RecyclerView list = (RecyclerView) binding.discoveryList;
        // Orientation 1 is RecyclerView's vertical layout, not reversed.
        list.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        Context adapterContext = requireContext();
        // After the adapter is set, scroll and layout-change listeners are attached and 60 dp of
        // bottom padding, converted with density, keeps the last rows clear.
        DiscoveryAdapter adapter = discoveryAdapter = new DiscoveryAdapter(this, adapterContext);
        ((RecyclerView) binding.discoveryList).setAdapter(adapter);
        ((RecyclerView) binding.discoveryList).addOnScrollListener(new RecyclerScrollListener(this));
        ((RecyclerView) binding.discoveryList).addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
        ((RecyclerView) binding.discoveryList).setPadding(0, 0, 0, (int) (60 * density));
        return binding.asConstraintLayout();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling and clearing the timer stops the periodic task while paused and lets onResume
        // create a new one.
        Timer timer = refreshTask;
        if (timer != null) {
            timer.cancel();
            refreshTask = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The nearby section is rebuilt on every resume, so a permission or provider gained while
        // paused shows at once.
        reloadNearbyEvents();
        // The period of 60000 ms is one minute with the first run at once; the null check keeps a
        // second timer from starting when onResume runs without a pause in between.
        if (refreshTask == null) {
            (refreshTask = new Timer()).scheduleAtFixedRate(new BitrateTask(this, 0), 0L, 60000L);
        }
    }

    /**
     * Sends the discovery request and then refreshes the live-now and page sources; state, when
     * given, hears when the request ends. The nearby loader gets the location before any guard, so
     * it is updated even when the request is skipped. A skipped request also skips the live-now
     * start and the page refresh.
     */
    @Override
    public final void load(Callback2 state) {
        GeoEventsFeed nearbyLoader = nearbyEventsLoader;
        if (nearbyLoader != null) {
            nearbyLoader.updateLocation(this.lastLocation);
        }
        // GlobalState.loading is shared state; while it is true this method starts no request,
        // live-now load or page refresh.
        if (GlobalState.loading) {
            return;
        }
        AuthManager session = (AuthManager) this.authService;
        if (session.getCurrentSession() == null) {
            return;
        }
        // The flag is set only after this check, so a call while detached leaves loading as it was.
        if (!isAdded()) {
            return;
        }
        GlobalState.loading = true;
        // The request path is the discovery endpoint joined with the signed-in user's id.
        String path = MapBuilder.concat("video-clips-discovery/", session.getCurrentSession().getUserId());
        JSONObject body = new JSONObject();
        // With no known location the body is sent as an empty JSON object.
        if (this.lastLocation != null) {
            JSONObject location = new JSONObject();
            try {
                location.putOpt("lat", this.lastLocation.getLatitude());
                location.putOpt("lng", this.lastLocation.getLongitude());
                body.putOpt("userLocation", location);
            } catch (JSONException e) {
                // org.json rejects NaN or infinite numbers with a JSONException, which is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        ContentPageListener onLoaded = new ContentPageListener(this, 0);
        com.google.android.exoplayer2.video.a_2 onError = new com.google.android.exoplayer2.video.a_2(18);
        // The state hears the load's end, answered or failed (the refresh button stops spinning).
        eventStore.post(path, body, response -> { onLoaded.onResponse(response); if (state != null) state.onComplete(); },
                error -> { onError.onErrorResponse(error); if (state != null) state.onComplete(); });
        startLiveNowLoad();
        CompanyListLoader loader = pageLoader;
        if (loader != null) {
            // refreshPublicPages reads loader.companies right after loadCompanies is called, so it
            // works with whatever companies the loader holds at that moment.
            loader.loadCompanies();
            refreshPublicPages();
        }
    }

    /**
     * Turns GlobalState.pendingCount clip slots into two-per-row DiscoveryEntry rows in
     * GlobalState.items, then rebuilds displayItems and redraws. Example: 5 slots give rows (0,
     * 1), (2, 3) and (4) with an empty right side.
     */
    public final void buildTrendingRows() {
        ArrayList rows = new ArrayList<>();
        DiscoveryEntry row = new DiscoveryEntry();
        int count = GlobalState.pendingCount;
        int rowComplete = 0;
        // Pairs clips into rows; slots past the loaded clips get empty objects
        for (int index = 0; index < count; index++) {
            JSONObject clip;
            if (index < GlobalState.pendingClips.length()) {
                // optJSONObject gives null for an entry that is not an object; a null in the left
                // slot is overwritten by the next clip, while one in the right slot stays as an
                // empty right side.
                clip = GlobalState.pendingClips.optJSONObject(index);
            } else {
                clip = new JSONObject();
            }
            // rowComplete only flips when a row is finished, so it is 1 at the start of every
            // second row. That row still takes its first slot before its second.
            if (rowComplete != 0 && row.left != null) {
                row.right = clip;
                rowComplete ^= 1;
                rows.add(row);
                row = new DiscoveryEntry();
            } else if (row.left == null) {
                row.left = clip;
            } else {
                row.right = clip;
                rowComplete ^= 1;
                rows.add(row);
                row = new DiscoveryEntry();
            }
        }
        // A trailing half row is kept; a count of 0 leaves no rows and so no trending section.
        if (row.left != null) {
            rows.add(row);
        }
        GlobalState.items = rows;
        rebuildDisplayItems();
        DiscoveryAdapter adapter = this.discoveryAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when the host is a BaseActivity with a best location provider and fine location is
     * granted; without an activity it is always false.
     */
    public final boolean hasLocationPermission() {
        FragmentActivity activity = getActivity();
        BaseActivity locationActivity;
        if (activity instanceof BaseActivity) {
            locationActivity = (BaseActivity) activity;
        } else {
            locationActivity = null;
        }
        boolean hasProvider = locationActivity != null && locationActivity.getBestProvider() != null;
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when access is granted; without a
        // context this part counts as granted, but then there is no activity either and the
        // provider check fails.
        boolean granted = !(getContext() != null
                && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0);
        return hasProvider && granted;
    }

    /**
     * Builds a new list in fixed order, nearby, my organizations, live now and trending, each
     * under its header string and left out when empty. It returns early when detached because
     * getString needs an attached fragment.
     */
    public final synchronized void rebuildDisplayItems() {
        if (!isAdded()) {
            return;
        }
        ArrayList items = new ArrayList<>();
        if (!nearbyGroups.isEmpty()) {
            items.add(getString(R.string.nearby_events));
            if (hasLocationPermission()) {
                items.addAll(nearbyGroups);
            } else {
                // Without location access the nearby groups are replaced by one Boolean.TRUE
                // placeholder row under the nearby header.
                items.add(Boolean.TRUE);
            }
        }
        if (!myOrganizationGroups.isEmpty()) {
            items.add(getString(R.string.my_organizations));
            items.addAll(myOrganizationGroups);
        }
        if (!liveNowEvents.isEmpty()) {
            items.add(getString(R.string.live_now));
            items.addAll(liveNowEvents);
        }
        int count = GlobalState.pendingCount;
        if (!((Collection) GlobalState.items).isEmpty()) {
            items.add(getString(R.string.whats_trending));
            items.addAll((Collection) GlobalState.items);
        }
        // The new list is swapped in whole; the adapter is not notified here.
        displayItems = items;
    }

    /**
     * Starts the live-now loader when a session exists and it is not already loading; setting
     * isLoading before load makes a second call during a load do nothing.
     */
    public final void startLiveNowLoad() {
        if (((AuthManager) authService).getCurrentSession() == null) {
            return;
        }
        LiveNowLoader loader = this.liveNowLoader;
        if (loader != null) {
            com.google.android.exoplayer2.video.a_2 completion = new com.google.android.exoplayer2.video.a_2(17);
            if (!loader.isLoading) {
                loader.isLoading = true;
                loader.completion = completion;
                loader.load();
            }
        }
    }

    /**
     * Rebuilds myOrganizationGroups from each public page feed's events of today that have not
     * ended, matching groups by label against the feed id, then rebuilds displayItems. Unlike
     * reloadNearbyEvents it does not notify the adapter.
     */
    public final void updateOrganizationGroups() {
        ArrayList groups = this.myOrganizationGroups;
        // Groups are emptied, not removed, so a page with nothing today leaves an empty group in
        // place.
        int index = groups.size() - 1;
        if (index >= 0) {
            while (true) {
                int next = index - 1;
                ((CompanyIndex) groups.get(index)).events.clear();
                if (next < 0) {
                    break;
                }
                index = next;
            }
        }
        for (EventFeed section : (ArrayList<EventFeed>) publicPages) {
            ArrayList sortedItems = section.getSortedItems();
            ArrayList todayEvents = new ArrayList<>();
            for (Object candidate : sortedItems) {
                PlayableEvent event = (PlayableEvent) candidate;
                if (event.inner.getField("endTime") == null && BowlingUtilsKt.isSameDay(new Date(event.startTimeOr(0L).longValue()), new Date())) {
                    todayEvents.add(candidate);
                }
            }
            // A page with no qualifying events neither creates nor fills a group.
            if (!todayEvents.isEmpty()) {
                Iterator iterator = groups.iterator();
                Object candidate;
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!Objects.equals(((CompanyIndex) candidate).label, section.feedId));
                CompanyIndex group = (CompanyIndex) candidate;
                // A null feedId is passed to addAll as an empty string, while the lookup above
                // compares label with the raw feedId.
                String feedId = "";
                if (group != null) {
                    String sectionFeedId = section.feedId;
                    if (sectionFeedId != null) {
                        feedId = sectionFeedId;
                    }
                    group.addAll(feedId, todayEvents);
                } else {
                    CompanyIndex created = new CompanyIndex();
                    String sectionFeedId = section.feedId;
                    if (sectionFeedId != null) {
                        feedId = sectionFeedId;
                    }
                    created.addAll(feedId, todayEvents);
                    groups.add(created);
                }
            }
        }
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            // Each group is sorted with SortComparator(21) only after every page has been merged
            // in, so events from different pages interleave by that order.
            Collections.sort(((CompanyIndex) iterator.next()).events, new SortComparator(21));
        }
        this.myOrganizationGroups = groups;
        rebuildDisplayItems();
    }
}
