package app.event.ui;

/**
 * Marker interface with no members.
 */
public interface RecordsSelectable {
}
