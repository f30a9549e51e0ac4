/*
 * A listener added here is called back through OperationCallback once the fetch ends, whether it
 * succeeded or failed.
 */
package app.billing;

/**
 * A stored file whose bytes can be fetched; listeners hear once they are there or failed.
 */
public interface DataDocument {
    void addListener(OperationCallback listener);
}
