package reel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.DownloadCallback
import app.core.VideoDownloadTask

/**
 * Saves a reel's converted MP4 through the app's download task, named after the reel.
 */
class ReelDownloader(val context: Context) {
    fun download(activity: AppCompatActivity?, url: String, name: String, callback: DownloadCallback): VideoDownloadTask {
        val task = VideoDownloadTask(activity, url, null, name, 1, callback)
        task.startDownload()
        return task
    }
}
