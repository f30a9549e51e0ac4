/*
 * Constants are declared in the order a task passes them, and cancelled is the only side exit.
 */
package app.upload;

/**
 * Where an upload task stands: queued until the server has announced it, then uploading to S3,
 * uploaded until the final PATCH is answered, then done; or cancelled. Saved by name.
 */
public enum UploadStep {
    queued,
    announced,
    uploading,
    uploaded,
    done,
    cancelled
}
