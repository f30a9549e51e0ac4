/*
 * Orders SortItem objects by passing each item's key through keySelector and handing the two
 * selected values to u8.l_2.E. The direction field only decides which item's value goes first, so
 * the same selector can sort either way.
 */
package layout;

import java.util.Comparator;

import content.BaseFragment2;

public final class KeyComparator implements Comparator {

    public final int direction;

    public final BaseFragment2 keySelector;

    public KeyComparator(BaseFragment2 keySelector, int direction) {
        this.direction = direction;
        this.keySelector = keySelector;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int direction = this.direction;
        BaseFragment2 keySelector = this.keySelector;
        // Directions 0 and 1 pass o1's value first, and 2 passes o2's value first; any other
        // value, such as -1 or 3, falls through to the o2-first call.
        switch (direction) {
            case 0:
                return u8.l_2.E(keySelector.select(((SortItem) o1).key), keySelector.select(((SortItem) o2).key));
            case 1:
                return u8.l_2.E(keySelector.select(((SortItem) o1).key), keySelector.select(((SortItem) o2).key));
            case 2:
                return u8.l_2.E(keySelector.select(((SortItem) o2).key), keySelector.select(((SortItem) o1).key));
        }
        return u8.l_2.E(keySelector.select(((SortItem) o2).key), keySelector.select(((SortItem) o1).key));
    }
}
