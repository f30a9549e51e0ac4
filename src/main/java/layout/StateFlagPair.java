/*
 * Pairs an ActivityRunnable with a boolean enabled flag, both kept in final fields.
 */
package layout;

public final class StateFlagPair {

    public final ActivityRunnable state;

    public final boolean isEnabled;

    public StateFlagPair(ActivityRunnable state, boolean isEnabled) {
        this.state = state;
        this.isEnabled = isEnabled;
    }
}
