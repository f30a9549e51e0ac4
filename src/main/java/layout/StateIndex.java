/*
 * Pairs an ActivityRunnable with an int index, both kept in final fields.
 */
package layout;

public final class StateIndex {

    public final ActivityRunnable state;

    public final int index;

    public StateIndex(ActivityRunnable state, int index) {
        this.state = state;
        this.index = index;
    }
}
