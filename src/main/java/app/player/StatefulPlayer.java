/*
 * PlayerBase subclass that also keeps the position provider handed to super, exposed as a
 * Function0.
 */
package app.player;

import kotlin.jvm.functions.Function0;

public final class StatefulPlayer extends PlayerBase {

    public final Function0 positionProvider;

    public StatefulPlayer(PositionProvider function0, c0.g_2 collector) {
        super(function0, collector);
        this.positionProvider = function0;
    }
}
