/*
 * Callback that attaches itself to an UploadQueue through bind.
 */
package app.upload;

public interface Binder {
    void bind(UploadQueue queue);
}
