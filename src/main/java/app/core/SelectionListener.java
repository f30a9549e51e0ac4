/*
 * Receives the current selected count and whether any entries exist.
 */
package app.core;

public interface SelectionListener {
    void onSelectionCountChanged(int selectedCount, boolean hasItems);
}
