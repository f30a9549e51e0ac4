/*
 * An immutable holder for one menu row. All three values are fixed at construction and are read
 * directly as public fields.
 */
package app.reels;

/** One row of a reel's action menu: its shown title, the action key and its icon. */
public final class ReelMenuItem {
    public final String title;
    public final String key;
    public final int icon;

    public ReelMenuItem(String title, String key, int icon) {
        this.title = title;
        this.key = key;
        this.icon = icon;
    }
}
