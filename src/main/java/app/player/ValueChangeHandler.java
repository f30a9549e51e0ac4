/*
 * Change callback that PlayerSession installs on its two player delegates, moving listener
 * attachments from the old player object to the new one. invoke hands off to handleChange for
 * either kind and returns Unit. Kind 0 serves the session's own listener. Kind 1 serves the
 * holder's listener list and then copies the new value into the holder's playerRef.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueChangeHandler extends kotlin.jvm.internal.Lambda implements Function1 {

    // 0 reacts to basic player changes, 1 to extra player changes
    public final int kind;
    public final PlayerSession session;

    public ValueChangeHandler(PlayerSession playerSession, int i) {
        // Arity one, matching the single argument of invoke.
        super(1);
        this.kind = i;
        this.session = playerSession;
    }

    public final void handleChange(Object obj) {
        int i = this.kind;
        PlayerSession playerSession = this.session;
        switch (i) {
            case 0:
                StatefulPlayer statefulPlayer = playerSession.player;

                // Reads the value the delegate currently holds; when it is non-null the listener
                // is detached from it before obj is attached, and a null obj attaches nothing.
                Object oldPlayer = playerSession.basicPlayer.getValue(playerSession, PlayerSession.properties[0]);
                PlayerListener listener = playerSession.listener;
                if (oldPlayer != null) {
                    listener.onDetached(oldPlayer, statefulPlayer);
                }
                if (obj != null) {
                    listener.onAttached(obj, statefulPlayer);
                    return;
                }
                return;
            default:
                StatefulPlayer statefulPlayer2 = playerSession.player;
                PlayerHolder holder = playerSession.sources;
                if (holder != null) {
                    Object oldExtraPlayer = playerSession.extraPlayer.getValue(playerSession, PlayerSession.properties[1]);
                    List list = holder.sources;
                    if (oldExtraPlayer != null && list != null) {
                        // All listeners are detached first, then all are attached: switching A to
                        // B with two listeners yields detach A, detach A, attach B, attach B.
                        for (PlayerListener sourceListener : (Iterable<PlayerListener>) list) {
                            sourceListener.onDetached(oldExtraPlayer, statefulPlayer2);
                        }
                    }
                    if (obj != null && list != null) {
                        for (PlayerListener sourceListener : (Iterable<PlayerListener>) list) {
                            sourceListener.onAttached(obj, statefulPlayer2);
                        }
                    }
                    // Stored even when the list is null, but skipped entirely when the holder is
                    // null.
                    holder.playerRef.setValue(holder, obj, PlayerHolder.properties[0]);
                    return;
                }
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handleChange(obj);
                return unit;
            default:
                handleChange(obj);
                return unit;
        }
    }
}
