// Stand-in for Compose foundation's MutableIntervalList: the intervals of a lazy list and their total item count.
package intervals;

import java.util.ArrayList;

public final class MutableIntervalList {
    public int size;
    public final ArrayList<Interval> vector = new ArrayList<>();

    // The interval holding the item at index.
    public final Interval get(int index) {
        for (Interval interval : vector) {
            if (index >= interval.startIndex && index < interval.startIndex + interval.size) {
                return interval;
            }
        }
        throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
    }
}
