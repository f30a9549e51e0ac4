package app.core;

/**
 * Told when a tag of a TagSelectorView is selected or cleared.
 */
public interface TagSelectionCallback {
    void updateTagFilter(String name, boolean selected);
}
