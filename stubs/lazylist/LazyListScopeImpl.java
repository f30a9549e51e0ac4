// Stand-in for Compose foundation's LazyListScopeImpl: the intervals a lazy column's content adds.
package lazylist;

import intervals.MutableIntervalList;

public final class LazyListScopeImpl implements LazyListScope {
    public final MutableIntervalList intervals = new MutableIntervalList();
}
