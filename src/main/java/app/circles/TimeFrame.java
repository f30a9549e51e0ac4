/*
 * Lists the event time windows a feed can request, each with the text EventFeed.loadEvents sends
 * as the state query parameter.
 */
package app.circles;

public enum TimeFrame {
    Current("current"),
    Future("future"),
    Past("past");

    private static final a9.a_2 entries = u8.l_2.N(values());
    private final String value;

    private TimeFrame(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static a9.a_2 getEntries() {
        return entries;
    }
}
