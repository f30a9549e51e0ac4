/*
 * Supplies one shared OptionsListener instance that reports no children: a count of zero and an
 * empty list.
 */
package layout;

import java.util.List;

import app.sync.Orientation;

import collections.EmptyLists;

public final class EmptyChildren implements OptionsListener {
    public static final EmptyChildren INSTANCE = new EmptyChildren();

    static {
        Orientation orientation = Orientation.Vertical;
    }

    /**
     * The count stays 0 so that it agrees with the empty list from getChildren.
     */
    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final List getChildren() {
        return EmptyLists.INSTANCE;
    }
}
