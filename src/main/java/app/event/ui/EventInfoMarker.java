package app.event.ui;

/**
 * Interface with no members; implementing it adds no methods or behavior.
 */
public interface EventInfoMarker {
}
