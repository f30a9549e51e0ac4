// Stands in for the video-analytics SDK's player state collector base (renamed): the position source and the stats core it reports to.
package app.player;

public abstract class PlayerBase {
    public final PositionProvider positionSource;
    public final c0.g_2 dispatcher;

    public PlayerBase(PositionProvider positionSource, c0.g_2 dispatcher) {
        this.positionSource = positionSource;
        this.dispatcher = dispatcher;
    }
}
