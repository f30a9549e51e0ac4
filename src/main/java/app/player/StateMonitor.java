/*
 * Abstract base storing a PlayerBase, a fixed delay of 150 ms and a scope created once per
 * instance.
 */
package app.player;

public abstract class StateMonitor {
    public final long delayMs;

    public final v9.d_2 scope;

    public final PlayerBase stateCollector;

    public StateMonitor(PlayerBase stateCollector) {
        this.delayMs = 150L;
        this.stateCollector = stateCollector;
        this.scope = u8.l_2.i(q9.d0_2.a);
    }
}
