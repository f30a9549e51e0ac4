/*
 * Applies a list of search results, delivered as a Kotlin callback, to a SearchController and
 * refreshes its adapter. CircleSuggestionAdapter creates kind 0 when its loading row is bound, so
 * each further page grows the existing list. Other kinds replace the whole list and then update
 * the controller's empty state.
 */
package app.search;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

import collections.CollectionUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CircleListCallback extends Lambda implements Function1 {
    // 0 appends a loaded page to the results, otherwise the results are replaced
    public final int kind;
    public final SearchController owner;

    public CircleListCallback(SearchController searchController, int i) {
        super(1);
        this.kind = i;
        this.owner = searchController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both branches make the same call, because onResultsLoaded reads the kind again to pick
        // its behaviour.
        switch (this.kind) {
            case 0:
                onResultsLoaded((List) obj);
                return unit;
            default:
                onResultsLoaded((List) obj);
                return unit;
        }
    }

    public final void onResultsLoaded(List list) {
        int i = this.kind;
        SearchController searchController = this.owner;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(list, "res");
                List results = searchController.results;
                // If results is still null, the page is dropped, but the adapter is notified
                // anyway.
                if (results != null) {
                    results.addAll((Collection) list);
                }
                BaseAdapter baseAdapter = searchController.adapter;
                // The controller's adapter must be set before any results arrive, otherwise this
                // throws.
                if (baseAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                baseAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(list, "circles");
                // While resultsReady is set, one delivery is skipped and the flag is reset, so the
                // next delivery is applied.
                if (searchController.resultsReady) {
                    searchController.resultsReady = false;
                } else {
                    // A mutable copy is stored so that later kind 0 pages can be added to it with
                    // addAll.
                    searchController.results = CollectionUtils2.toMutableList((Collection) list);
                    searchController.filtered = false;
                    BaseAdapter baseAdapter = searchController.adapter;
                    if (baseAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    baseAdapter.notifyDataSetChanged();
                    searchController.updateEmptyState();
                }
                return;
            }
        }
    }
}
