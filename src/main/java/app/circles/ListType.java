/*
 * Lists the kinds of event feed, each with the path segment that EventFeed.loadEvents puts first
 * in its request URL.
 */
package app.circles;

public enum ListType {
    Circle("circles"),
    PublicPage("public-pages");

    private static final a9.a_2 entries = u8.l_2.N(values());
    private final String value;

    private ListType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static a9.a_2 getEntries() {
        return entries;
    }
}
