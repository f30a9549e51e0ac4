/*
 * Callback for a finished download; VideoDownloadTask passes null whenever no file results.
 */
package app.core;

import java.io.File;

public interface DownloadCallback {
    void onComplete(File downloadedFile);
}
