/*
 * The constant names are lowercase, so name() gives open, closed, processing and processed.
 */
package app.billing;

/**
 * The "status" of a moment: open while clicks are recorded, closed after, then processing and
 * processed while and once its video clips are cut.
 */
public enum OrderStatus {
    open,
    closed,
    processing,
    processed
}
