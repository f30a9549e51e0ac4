/*
 * Mutable row data whose fields stay null or 0 until a caller sets them.
 */
package app.ui2;

/**
 * One list row, holding its type, icon, label and data.
 */
public final class DrawerItem {
    public ListItemType type;
    public int iconRes;
    public String label;
    public RequestCallback data;

}
