/*
 * Ordered lifecycle stages, from Created through Initialized and Starting to Started.
 */
package app.billing;

public enum LifecycleState {
    Created,
    Initialized,
    Starting,
    Started;

    private static final a9.a_2 $ENTRIES = u8.l_2.N(values());

    public static a9.a_2 getEntries() {
        return $ENTRIES;
    }
}
