/*
 * Task states; the lowercase constant names are themselves the stored values.
 */
package app.upload;

/**
 * The state of an upload task, as stored in the upload queue's file by name.
 */
public enum UploadState {
    queued,
    running,
    paused,
    done,
    cancelled,
    error
}
