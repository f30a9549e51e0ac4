package app.core;

/**
 * An adapter whose rows are grouped under date headers that StickyDateHeaderDecoration keeps
 * pinned at the top of the list.
 */
public interface StickyHeaderHost {
}
