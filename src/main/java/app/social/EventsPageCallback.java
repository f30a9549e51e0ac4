/*
 * Runs after a page of events has been added to a FilterableDataSource, advancing its page offset,
 * clearing its loaded flag and reporting to the caller. The constructor's argument order picks the
 * variant: owner first gives variant 0, events first gives variant 1.
 */
package app.social;

import org.json.JSONArray;

public final class EventsPageCallback implements ReadyCallback {
    public final int classId;
    public final FilterableDataSource owner;
    public final BooleanCallback callback;
    public final JSONArray events;

    public EventsPageCallback(FilterableDataSource filterableDataSource, BooleanCallback booleanCallback, JSONArray jSONArray) {
        this.classId = 0;
        this.owner = filterableDataSource;
        this.callback = booleanCallback;
        this.events = jSONArray;
    }

    @Override // app.social.ReadyCallback
    public final void onReady() {
        switch (this.classId) {
            case 0:
                FilterableDataSource filterableDataSource = this.owner;
                // Variant 0 always advances one page and reports true only when the batch was null
                // or empty.
                filterableDataSource.offset++;
                filterableDataSource.loaded = false;
                BooleanCallback booleanCallback = this.callback;
                if (booleanCallback != null) {
                    JSONArray jSONArray = this.events;
                    booleanCallback.onResult(!(jSONArray != null && jSONArray.length() != 0));
                }
                break;
            default:
                JSONArray jSONArray2 = this.events;
                BooleanCallback booleanCallback2 = this.callback;
                FilterableDataSource filterableDataSource2 = this.owner;
                // A null batch counts as 0 events; with pageSize 20, 45 events advance the offset
                // by 2 and 15 events by 0, since integer division drops a partial page.
                int length = jSONArray2 != null ? jSONArray2.length() : 0;
                // Advance by the number of whole pages received
                filterableDataSource2.offset = length / filterableDataSource2.pageSize + filterableDataSource2.offset;
                filterableDataSource2.loaded = false;
                // An empty batch triggers another loadMore with the same callback instead of
                // reporting; any other batch reports false.
                if (length == 0) {
                    filterableDataSource2.loadMore(booleanCallback2);
                } else if (booleanCallback2 != null) {
                    booleanCallback2.onResult(!(length != 0));
                }
                break;
        }
    }

    public EventsPageCallback(JSONArray jSONArray, FilterableDataSource filterableDataSource, BooleanCallback booleanCallback) {
        this.classId = 1;
        this.events = jSONArray;
        this.owner = filterableDataSource;
        this.callback = booleanCallback;
    }
}
