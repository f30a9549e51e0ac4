package app.ui2;

/**
 * One list row, holding its type, position, label and data.
 */
public final class ListRow {
    public ListItemType type;
    public int position;
    public String label;
    public RequestCallback data;

}
