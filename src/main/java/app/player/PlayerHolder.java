/*
 * Pairs a list of listeners with an observable player reference; PlayerSession and
 * ValueChangeHandler read and replace that reference through the delegate.
 */
package app.player;

import java.util.List;

import common.ObservableDelegate;
import kotlin.reflect.KProperty;

public final class PlayerHolder {
    public static final KProperty[] properties;

    static {
        // Slot 0 is the property key passed to playerRef.getValue and setValue elsewhere.
        KProperty[] props = new KProperty[1];
        h9.k_2 playerProperty = new h9.k_2(PlayerHolder.class, "player", "getPlayer()Ljava/lang/Object;", 0);
        props[0] = playerProperty;
        properties = props;
    }

    public final List sources;

    public final ObservableDelegate playerRef;

    public PlayerHolder(List list, Object obj) {
        this.sources = list;
        this.playerRef = new ObservableDelegate(obj, 0);
    }
}
