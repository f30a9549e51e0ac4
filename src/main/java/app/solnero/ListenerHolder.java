/*
 * Holds a mutable list that SolneRoUtils attaches to a view as its listener store.
 */
package app.solnero;

import java.util.ArrayList;

public final class ListenerHolder {
    public final ArrayList listeners;

    public ListenerHolder() {
        listeners = new ArrayList();
    }
}
