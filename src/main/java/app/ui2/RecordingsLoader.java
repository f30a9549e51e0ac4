/*
 * Loads the next page of a sectioned list, choosing the request by kind. Kind 0 extends an event
 * list backwards in time from its last loaded item, and kind 1 fetches the next page of the user's
 * favorite clips. Kind 2, set by the recordings constructor, loads nothing here. Kinds 0 and 1
 * each use a flag on their data source or fragment to avoid sending a second request.
 */
package app.ui2;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Seekable;
import app.callback.MapBuilder;
import u8.Intrinsics;
import app.social.EventsResponseHandler;
import app.social.FilterableDataSource;
import app.callback.MapBuilder;

import com.lanvalio.RecordingsFragment;
import com.lanvalio.SectionsTableFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class RecordingsLoader extends GroupedVideoAdapter {
    public final int kind;
    /**
     * Cast to EventListFragment for kind 0 and to FavoritesFragment for kind 1, so the kind passed
     * to the constructor must match the fragment.
     */
    public final SectionsTableFragment fragment;

    public RecordingsLoader(RecordingsFragment recordingsFragment, List recordings) {
        super(recordings, "recordings");
        this.kind = 2;
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        this.fragment = recordingsFragment;
    }

    public RecordingsLoader(SectionsTableFragment sectionsTableFragment, ArrayList list, String name, int kind) {
        super(list, name);
        this.kind = kind;
        this.fragment = sectionsTableFragment;
    }

    @Override
    public final void loadMore() {
        final int kind = this.kind;
        SectionsTableFragment sectionsTableFragment = this.fragment;
        switch (kind) {
            case 0:
                final EventListFragment eventListFragment = (EventListFragment) sectionsTableFragment;
                GroupedVideoAdapter adapter = eventListFragment.adapter;
                final TimeRange timeRange = adapter.unit;
                // The all range hands paging over entirely to the data source's loadAll.
                if (timeRange == TimeRange.all) {
                    FilterableDataSource filterableDataSource = (FilterableDataSource) eventListFragment.eventSource;
                    filterableDataSource.loadAll(new BooleanNegatingCallback(this, 0));
                    return;
                }

                final ArrayList arrayList = (ArrayList) adapter.videos;
                // With no loaded items there is no anchor time, so nothing is requested.
                if (arrayList.size() > 0) {
                    Seekable seekable = (Seekable) arrayList.get(arrayList.size() - 1);
                    Long lastTime = seekable.getTime(0L);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(lastTime.longValue()));
                    // Clears the seconds, minutes and hour fields, then moves the start back one
                    // period. Year goes to day 1 of the previous year, month to day 1 of the
                    // previous month, and day one day earlier. For example, with the month range,
                    // a last item mid-month gives a start on day 1 of the month before.
                    calendar.set(13, 0);
                    calendar.set(12, 0);
                    calendar.set(10, 0);
                    if (timeRange == TimeRange.year) {
                        calendar.set(6, 1);
                        calendar.add(1, -1);
                    } else if (timeRange == TimeRange.month) {
                        calendar.set(5, 1);
                        calendar.add(2, -1);
                    } else if (timeRange == TimeRange.day) {
                        calendar.add(6, -1);
                    }
                    FilterableDataSource filterableDataSource2 = (FilterableDataSource) eventListFragment.eventSource;
                    long time = calendar.getTime().getTime();
                    // The upper bound is one millisecond before the last item, so that item is not
                    // fetched again.
                    long longValue2 = lastTime - 1L;
                    BooleanNegatingCallback booleanNegatingCallback2 = new BooleanNegatingCallback(this, 1);
                    // loaded is set before sending, so further calls send nothing while it stays
                    // true.
                    if (!filterableDataSource2.loaded) {
                        filterableDataSource2.loaded = true;
                        String url = MapBuilder.appendAndBuild(MapBuilder.startBuilder("/v2/events?n=1000&from=", time, "&to="), longValue2, "&withData=true");
                        // One callback is shared by two handlers of the same class: kind 2 for
                        // success and kind 3 for errors.
                        AppState.getServer().request(0, url, null, new EventsResponseHandler(filterableDataSource2, booleanNegatingCallback2, 2), new EventsResponseHandler(filterableDataSource2, booleanNegatingCallback2, 3));
                    }
                }
                return;
            case 1:
                FavoritesFragment favoritesFragment = (FavoritesFragment) sectionsTableFragment;
                // pending blocks repeat requests until it is cleared. Without an id token nothing
                // is sent and pending stays false.
                if (!favoritesFragment.pending) {
                    String userId = ((AuthManager) AppState.databaseAuth).getIdToken();
                    if (userId != null) {
                        favoritesFragment.pending = true;
                        // Requests page pageIndex with two clips per page.
                        String url = MapBuilder.appendAndBuild(MapBuilder.startBuilder("/v2/users/", userId, "/video-clips/search?p="), favoritesFragment.pageIndex, "&n=2&withData=true");
                        // The stored filter body is sent only while showFavoriteFilter is on;
                        // otherwise the body is an empty JSON object.
                        JSONObject body = favoritesFragment.showFavoriteFilter ? favoritesFragment.extras : new JSONObject();
                        AppState.lanvalioServer.request(1, url, body, new FavoritesLoader(favoritesFragment), new FavoritesLoader(favoritesFragment));
                    }
                }
                return;
            default:
                return;
        }
    }
}
