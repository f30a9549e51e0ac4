package app.upload;

/**
 * What a VideoUploadTask reports to: the upload queue, which tasks cast back to UploadQueue for
 * onTaskStateChanged, onTaskSucceeded and onTaskFailed.
 */
public interface TaskQueue {
}
