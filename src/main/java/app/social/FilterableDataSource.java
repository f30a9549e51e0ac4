/*
 * Builds a paged GET URL from path, offset and pageSize, and gives one EventsResponseHandler both
 * the reply and the error. load and loadMore send kind 0, and loadAll sends kind 1. The handler
 * moves offset on and ends the loaded state.
 */
package app.social;

import app.billing.AppState;

/**
 * Events read page by page from the server at path (as /v2/events, queried with p = page and
 * n = page size). offset is the next page to ask for; loaded is set while a request runs, so
 * a second request waits for the first to end. The event lists call load after a reset and
 * loadMore when scrolled to the end.
 */
public class FilterableDataSource extends EventListBase {
    public final String path;
    public final int pageSize;
    public int offset;

    public FilterableDataSource(String path, int pageSize) {
        this.path = path;
        this.pageSize = pageSize;
    }

    public final void load(BooleanCallback callback) {
        loadMore(callback);
    }

    /** One page; EventsPageCallback moves offset on by one page. */
    public final void loadMore(BooleanCallback callback) {
        request(callback, 0);
    }

    /** One page; EventsPageCallback moves offset on by the whole pages received. */
    public final void loadAll(BooleanCallback callback) {
        request(callback, 1);
    }

    public final void request(BooleanCallback callback, int kind) {
        // loaded is checked and set under the instance lock, so two racing calls send only one
        // request. The losing call returns without ever calling its callback.
        synchronized (this) {
            if (this.loaded) {
                return;
            }
            this.loaded = true;
        }
        // For the path "/v2/events", offset 2 and pageSize 20, the URL is
        // "/v2/events?p=2&n=20&withData=true".
        String url = this.path + "?p=" + this.offset + "&n=" + this.pageSize + "&withData=true";
        EventsResponseHandler handler = new EventsResponseHandler(this, callback, kind);
        AppState.getServer().get(url, handler, handler);
    }
}
