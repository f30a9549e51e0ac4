/*
 * Callback that is handed each Moment once it has been read.
 */
package app.billing;

/**
 * Receives a node once it has been read.
 */
public interface NodeVisitor {
    void onNode(Moment moment);
}
