/*
 * Serves as either a checkbox callback or the content builder of a lazy column. The builder reads
 * the current comment list once. It pairs a key lookup with a composable that shows one row per
 * index. Then it appends one interval of that size to the scope's interval list, so items appear
 * after any added earlier.
 */
package app.comments;

import common.Strings;

import u8.Checks;

import java.util.List;

import keys.ListItemLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lambdas.ComposableLambda;

import lazylist.LazyListInterval;
import lazylist.LazyListScope;
import lazylist.LazyListScopeImpl;

import intervals.Interval;
import intervals.MutableIntervalList;

import support.ComposeFunctions;
import kotlin.jvm.internal.Lambda;

/** Kind 0 toggles the public flag; any other kind adds the comment rows to a lazy column. */
public final class ListBuilder extends Lambda implements Function1 {
    public final int kind;
    public final EventCommentsViewModel viewModel;

    public ListBuilder(final int kind, final EventCommentsViewModel viewModel) {
        super(1);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    private void invokeInternal(final Object argument) {
        switch (this.kind) {
            // Stores the negation of the passed Boolean, so true stores false. A non-Boolean
            // argument throws ClassCastException.
            case 0 -> this.viewModel.selectedIsPublic.setValue(!((Boolean)argument).booleanValue());
            default -> {
                final LazyListScope scope = (LazyListScope)argument;
                Checks.checkNotNullParameter(scope, "$this$LazyColumn");
                // The list is read once here, and both the lookup and the row content hold this
                // same list.
                final List list = (List)this.viewModel.comments.getValue();
                int size = list.size();
                ListItemLookup itemLookup = new ListItemLookup(list, 5);
                ComposableLambda itemContent = ComposeFunctions.composableLambda(-1091073711, new ListItemContent(list, this.viewModel), true);
                LazyListScopeImpl scopeImpl = (LazyListScopeImpl)scope;
                LazyListInterval interval = new LazyListInterval(itemLookup, itemContent);
                MutableIntervalList intervals = scopeImpl.intervals;
                // A negative size throws IllegalArgumentException, and an empty list adds no
                // interval.
                if (size >= 0) {
                    if (size != 0) {
                        // The new interval starts where the existing ones end.
                        Interval entry = new Interval(intervals.size, size, interval);
                        // Example: existing intervals covering 3 items and 4 comments give an
                        // entry starting at 3, and the total becomes 7.
                        intervals.size += size;
                        intervals.vector.add(entry);
                    }
                } else {
                    String message = Strings.concat("size should be >=0, but was ", size);
                    throw new IllegalArgumentException(message.toString());
                }
            }
        }
        return;
    }

    @Override
    public final Object invoke(Object p) {
        this.invokeInternal(p);
        return Unit.INSTANCE;
    }
}
