/*
 * Binds a StatefulPlayer to two observable player slots and announces the first attachments. The
 * constructor seeds basicPlayer with obj and extraPlayer with the holder's current player. It
 * gives each delegate a ValueChangeHandler, kind 0 and kind 1, which handle later changes. It then
 * calls onAttached on the session listener and on every listener in the holder's list.
 */
package app.player;

import java.util.List;

import common.BasicPlayerListener;
import common.ObservableDelegate;
import kotlin.reflect.KProperty;
import stats.PlayerEvents;

public final class PlayerSession {
    public static final KProperty[] properties;

    static {
        // Index 0 keys basicPlayer and index 1 keys extraPlayer; ValueChangeHandler uses the same
        // indexes when reading the delegates.
        KProperty[] props = new KProperty[2];
        h9.k_2 basicPlayerProperty = new h9.k_2(PlayerSession.class, "basicPlayer", "getBasicPlayer()Ljava/lang/Object;", 0);
        h9.u_2 factory = h9.t_2.a;
        props[0] = basicPlayerProperty;
        props[1] = g0.j_2.y(PlayerSession.class, "extraPlayer", "getExtraPlayer()Ljava/lang/Object;", 0, factory);
        properties = props;
    }

    public final StatefulPlayer player;

    public final PlayerEvents events;

    public final ObservableDelegate basicPlayer;

    public final ObservableDelegate extraPlayer;

    public final PlayerListener listener;

    public final PlayerHolder sources;

    public PlayerSession(Object obj, StatefulPlayer player2, PlayerEvents events, BasicPlayerListener listener, PlayerHolder holder) {
        this.player = player2;
        this.events = events;
        this.listener = listener;
        this.sources = holder;
        ValueChangeHandler basicHandler = new ValueChangeHandler(this, 0);
        ObservableDelegate basicDelegate = new ObservableDelegate(obj, 0);
        basicDelegate.onChange = basicHandler;
        this.basicPlayer = basicDelegate;
        // The extra slot starts from the holder's player, and the kind 1 handler writes changes
        // back to the holder, which keeps the two in step.
        Object extra = holder.playerRef.getValue(holder, PlayerHolder.properties[0]);
        ValueChangeHandler extraHandler = new ValueChangeHandler(this, 1);
        ObservableDelegate extraDelegate = new ObservableDelegate(extra, 0);
        extraDelegate.onChange = extraHandler;
        this.extraPlayer = extraDelegate;
        listener.onAttached(obj, player2);
        List list = holder.sources;
        // A null list skips source notification; each element is cast to PlayerListener, so an
        // element of any other type throws ClassCastException.
        if (list != null) {
            for (PlayerListener sourceListener : (Iterable<PlayerListener>) list) {
                PlayerHolder currentHolder = this.sources;
                Object current = currentHolder.playerRef.getValue(currentHolder, PlayerHolder.properties[0]);
                u8.l_2.v(current);
                sourceListener.onAttached(current, this.player);
            }
        }
    }
}
