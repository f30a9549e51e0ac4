// Stands in for the location library's dialog theme ids.
package app.theme;

public final class Theme {
    public static final int DEFAULT_STYLE = 0;
}
