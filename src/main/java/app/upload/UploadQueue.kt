/*
 * Keeps a saved, priority-ordered queue of video uploads to S3 in which only the head task is
 * meant to run. The constructor registers the queue in AppState, builds a TransferUtility against
 * the app's own Cognito and S3 endpoints, restores the tasks and the running flag from queueFile,
 * and resumes the head. Tasks report back through onTaskStateChanged, onTaskSucceeded and
 * onTaskFailed. Each of these updates the byte counters or the order, writes the whole queue back
 * with saveState and posts a change to the listeners on the main thread. The tasks list is locked
 * on itself, so callers should read it through snapshotTasks.
 */
package app.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import analytics.Analytics
import analytics.AnalyticsParams
import app.billing.AppState
import app.bowling.scoreboard.JsonUtils
import app.core2.Completion
import app.media2.RecordingInfo
import app.util.scaled
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lanvalio.android.R
import java.io.ByteArrayOutputStream
import java.io.File

class UploadQueue(val queueFile: File): TaskQueue {
    private val logTag = "SP_UploadQueue"
    val listeners = mutableListOf<Binder>()
    /**
     * Width of a priority band: enqueueTask multiplies the caller's priority by it, and failures
     * bump a task only inside its own band.
     */
    private val retryStep = 100

    /**
     * Cap on finishedTasks; onTaskSucceeded drops the oldest entries beyond it.
     */
    private val maxHistorySize = 5

    // Queued tasks, kept sorted
    private var tasks = mutableListOf<VideoUploadTask>()

    // Recently finished tasks
    private val finishedTasks = mutableListOf<VideoUploadTask>()

    // Sum of all tasks sizes for progress (0 when empty)
    var totalBytes: Long = 0

    // Queue running state. If true, queue resumes first task automatically
    @JvmField var running: Boolean = true

    /**
     * resumeNext proceeds only while this is true, and isBlocked counts false as blocked.
     */
    @JvmField var systemPaused: Boolean = true

    // Total number of bytes uploaded for all completed tasks. Resets to 0 when empty.
    private var completedBytes: Long = 0

    // Shared S3 transfer utility
    private val transferUtility: TransferUtility

    init {
        // The queue is registered before anything else, because resumeNext reaches this instance
        // through AppState.uploadQueue.
        AppState.uploadQueue = this

        val context = AppState.context
        val region = com.amazonaws.regions.Regions.fromName(context.getString(R.string.s3_region))
        // The identity and its credentials come from the app's server too, not from AWS
        val cognito = com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient(com.amazonaws.auth.AnonymousAWSCredentials())
        cognito.setRegion(com.amazonaws.regions.Region.getRegion(region))
        cognito.setEndpoint(transfer.Config.endpoint(context, "cognito/"))
        val sts = CognitoCachingCredentialsProvider(context, null, context.getString(R.string.s3_cognito_identity_pool_id), null, null, cognito, null)
        val s3 = com.amazonaws.services.s3.AmazonS3Client(sts, com.amazonaws.regions.Region.getRegion(region))
        s3.setEndpoint(transfer.Config.endpoint(context, "s3/"))
        transferUtility = com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility.builder()
            .s3Client(s3)
            .context(context)
            .build()

        // Restore active queue
        try {
            // If the file is missing or unreadable, the exception skips the rest of the restore:
            // tasks stay empty, running keeps its default and resumeNext is not called.
            val dic = JsonUtils.parse(queueFile.readText()) ?: emptyMap()
            val tasks = (dic["tasks"]) as? List<*> ?: emptyList<Any?>()
            running = (dic["running"]) as? Boolean ?: true
            this.tasks = tasks
                .map {
                    // An entry that is not a map or that VideoUploadTask rejects becomes null and
                    // is filtered out, so one bad entry does not drop the rest.
                    try {
                        val it = it as Map<String, Any>
                        return@map VideoUploadTask(it, transferUtility, this)
                    } catch(e: Exception) {
                        Log.e(logTag, "Failed to restore upload task from dictionary", e)
                        return@map null
                }
        }.filterNotNull().toMutableList()

        // The total counts only restored tasks; completedBytes starts at 0, so progress after a
        // restart covers only what is still queued.
        totalBytes = this.tasks.map { it.fileSize }.sum()
        resumeNext()
    } catch(e: Exception) {
    Log.e(logTag, "Failed to restore Upload Queue from file", e)
}
}

fun enqueueTask(
    file: File,
    thumbnail: Bitmap?,
    creationTime: Long,
    priority: Int,
    announcePath: String,
    announceParams: LinkedHashMap<String, Any>,
    s3Bucket: String,
    s3Key: String,
    deleteAfterUpload: Boolean) {

    try {
        // For example, priority 1 becomes 100. Retries can then raise it up to 199 but never into
        // band 200.
        val task = VideoUploadTask(
            file = file,
            image = thumbnail,
            creationTime = creationTime,
            priority = priority * retryStep,
            announcePath = announcePath,
            announceParams = announceParams,
            s3Bucket = s3Bucket,
            s3Key = s3Key,
            deleteAfterUpload = deleteAfterUpload,
            transferUtility = transferUtility,
            listener = this)
        totalBytes += task.fileSize
        // Every task except the first one after sorting is paused.
        synchronized(tasks) {
            tasks.add(task)
            sortTasks()
            val first = tasks.first().taskId
            tasks.filter { it.taskId != first }.forEach { it.pause() }
        }
        task.announce(Completion(this, 6))
    } catch(e: Exception) {
        Log.e(logTag, "Failed to create task ${file.name}", e)
        // On failure the task was never added to the list, so the file is left as it was.
        return
    }
    saveState()
}

// Shortcut to build VideoUploadTask for recording sessions
public fun enqueueRecording(recording: RecordingInfo) {
    // Any missing owner key, size, start or end time makes the call return without queueing
    // anything.
    val eventID = recording.ownerKey ?: return
    val fileSize = recording.fileSize ?: return
    val startTime = recording.startTime ?: return
    val endTime = recording.endTime ?: return
    val bucket = AppState.context.getString(R.string.s3_bucket)

    val sessionKey = recording.path
    // Key is bucket/event/startTime_event_sessionKey.mp4, with the device ID when there is no session key
    val key = "$bucket/$eventID/${startTime}_${eventID}_${sessionKey ?: AppState.deviceId}.mp4"
    val endpoint = "events/$eventID/media-file-uploads"

    val params = linkedMapOf<String, Any>()
    if (sessionKey != null) {
        params["recordingSessionKey"] = sessionKey
    }
    params["deviceID"] = AppState.deviceId
    params["startTime"] = startTime
    params["duration"] = (endTime - startTime)
    params["size"] = fileSize

    val orientation = recording.orientation
    if (orientation != null) {
        params["orientation"] = orientation
    } else {
        params["orientation"] = "landscape"
    }

    if (recording.ownerName != null) params["eventName"] = recording.ownerName

    enqueueTask(
        file = recording.videoFile,
        thumbnail = BitmapFactory.decodeFile(recording.thumbnailFile.path)?.scaled(0.0625f),
        creationTime = startTime,
        priority = 1,
        announcePath = endpoint,
        announceParams = params,
        s3Bucket = bucket,
        s3Key = key,
        deleteAfterUpload = !recording.isFromCameraDirectory
    )
}

/// Adds listener for changes to queue
fun addListener(listener: Binder) {
    synchronized(listeners) {
        listeners.add(listener)
    }
}

/**
 * Clears every task's error, which makes hasFirstTaskError false. It does not restart the head
 * task.
 */
fun detachTasks() {
    synchronized(tasks) {
        tasks.forEach {
            it.error = null
        }
    }
}

fun logDebugState(message: String, params: AnalyticsParams) {
    // Logging is off unless the remote configuration sets uploadQueueDebug to true.
    val enableEventLogs = AppState.configurationManager.configRoot?.get("uploadQueueDebug") as? Boolean ?: false;
    if (!enableEventLogs) {
        return
    }

    val p = AnalyticsParams()
    p.put(!running, "paused")
    p.put(!systemPaused, "systemPaused")
    p.put(snapshotTasks().size, "count")
    p.putAll(params)
    Analytics.getInstance(AppState.context).track(message, p)
    Log.d(logTag, "[DEBUG] $message $p")
}

/// Props are not thread-safe. Make a copy to perform any action on queue.
fun snapshotTasks(): ArrayList<VideoUploadTask> {
    // The copy is taken under the lock, so callers can iterate it while tasks are added or
    // removed.
    return synchronized(tasks) {
        ArrayList<VideoUploadTask>(tasks)
    }
}

fun removeListener(listener: Binder) {
    synchronized(listeners) {
        listeners.remove(listener)
    }
}

// Posts an update to the main thread after a change to the queue
fun notifyChanged() {
    // Listeners are bound on the main looper, whatever thread made the change.
    Handler(Looper.getMainLooper()).post { listeners.forEach { it.bind(this) } }
}

fun maxQueuedSize() : Long {
    return synchronized(tasks) {
        // Looks only at tasks still in the queued step and returns 0 when none are.
        return tasks
            .filter({ it.step == UploadStep.queued })
            .map { it.fileSize }
            .maxOrNull() ?: 0
    }
}

/// Progress of the whole batch, starting from 0 if not run before
fun progress(): Double {
    // This guard returns 0 for an empty batch before any division happens.
    if (totalBytes <= 0) {
        return 0.0
    }

    return synchronized(tasks) {
        // For example, total 300, completed 100 and one 200-byte task at progress 0.5 give (100 +
        // 100) / 300 ≈ 0.67.
        val uploaded = completedBytes + tasks.map { t -> (t.progress * t.fileSize).toLong() }.sum()
        return uploaded.toDouble() / totalBytes.toDouble()
    }
}

fun firstTask(): VideoUploadTask? {
    return synchronized(tasks) {
        tasks.firstOrNull()
    }
}

fun hasFirstTaskError(): Boolean {
    return firstTask()?.error != null
}

fun isBlocked(): Boolean {
    // The queue is blocked when the user stopped it, when systemPaused is false, or when the head
    // task holds an error.
    return !running || !systemPaused || (firstTask()?.error != null)
}

fun findTaskForRecording(recording: RecordingInfo): VideoUploadTask? {
    // Tasks are matched by video file name only.
    return snapshotTasks().find { it.file.name == recording.videoFile.name }
}

// Callback from task state changed
fun onTaskStateChanged(task: VideoUploadTask) {
    saveState()
    notifyChanged()
}

/**
 * Cancelled tasks also arrive here. They leave totalBytes instead of counting as completed, and
 * they are kept out of the history.
 */
fun onTaskSucceeded(task: VideoUploadTask) {
    Log.d(logTag, "Task ${task.file.name} successful")
    synchronized(tasks) {
        tasks.remove(task)
        if (task.step == UploadStep.cancelled) {
            totalBytes -= task.fileSize
        } else {
            completedBytes += task.fileSize
            Log.d(logTag, "Removed task ${task.file.name} from queue, remaining ${tasks.size}")
            finishedTasks.add(task)

            // Keep only the last few finished tasks
            while (finishedTasks.size > maxHistorySize) {
                finishedTasks.removeFirst()
            }
        }
    }
    saveState()

    // An empty queue resets both counters, so the next batch starts its progress from 0.
    if (tasks.isEmpty()) {
        totalBytes = 0
        completedBytes = 0
    }

    // After a cancel the next task is not started automatically.
    if (task.step != UploadStep.cancelled) {
        resumeNext()
    }

    notifyChanged()
}

/// Handler for task error
fun onTaskFailed(task: VideoUploadTask) {
    Log.e(logTag, "Task ${task.file.name} produced errpr", task.error)
    // The task moves up one within its band and stops at the band's top. For example, 100 with
    // band 100–199 becomes 101, and 199 stays 199. This sorts it behind same-band tasks without
    // passing lower-priority bands.
    val maxPriority = (task.priority / retryStep + 1) * retryStep - 1
    val newPriority = (task.priority + 1)
    task.priority = if (newPriority > maxPriority) maxPriority else newPriority
    sortTasks()
    saveState()

    // If the failed task is still first after sorting, the queue stays stalled until its error is
    // cleared.
    if (!hasFirstTaskError()) {
        resumeNext()
    }

    notifyChanged()
}

/// Restarts the queue the user stopped
fun resume() {
    // Clears the user stop only; systemPaused still has to be true for the head task to run.
    running = true
    resumeNext()
}

/// Cancels every task; with allowUndo they stay queued and only the queue stops, for resume()
fun cancelAllTasks(allowUndo: Boolean) {
    // Undo pauses the head and keeps every task, so resume() continues from it. Without undo, each
    // task is cancelled and then reports through onTaskSucceeded.
    if (allowUndo) {
        running = false
        firstTask()?.pause()
    } else {
        snapshotTasks().forEach { it.cancel() }
    }
    saveState()
}

// Resumes the first task while the queue is running
fun resumeNext() {
    // Does nothing while stopped by the user or while systemPaused is false. It still does not
    // save in that case.
    if (!running || !systemPaused) {
        return
    }

    firstTask()?.let {
        it.paused = false
        // The S3 transfer is resumed only when the task already has an observer for it.
        it.observer?.let { aws ->
            it.transferUtility.resume(aws.id)
        }
        val params = AnalyticsParams()
        params.set(it.uploadKey, "uploadKey")
        AppState.uploadQueue.logDebugState("UQ - task resumed", params)
        it.announceUpdate()
        it.advance()
    }

    saveState()
}

fun sortTasks() {
    synchronized(tasks) {
        // Lower priority comes first, then the newer creation time, then the earlier queuing time.
        tasks.sortWith(compareBy({ it.priority }, { - it.creationTime }, { it.queuingTime }))
    }
}

// Dump whole queue to disk for resumption
fun saveState() {
    // Serialization works on a copy, so the lock is not held during encoding and file I/O.
    val workingTasks = snapshotTasks()

    val tasksDic = workingTasks.map {
        val dic = linkedMapOf<String, Any?>()
        dic["filePath"] = it.file.path
        dic["size"] = it.fileSize
        dic["queuingTime"] = it.queuingTime
        dic["time"] = it.creationTime
        dic["priority"] = it.priority
        dic["announcePath"] = it.announcePath
        dic["announceParams"] = it.announceParams
        dic["s3Bucket"] = it.s3Bucket
        dic["s3Key"] = it.s3Key
        dic["progress"] = it.progress
        dic["step"] = it.step.name
        dic["paused"] = it.paused
        dic["deleteAfterUpload"] = it.deleteAfterUpload

        if (it.error != null) {
            dic["error"] = it.error.toString()
        }
        if (it.uploadKey != null) {
            dic["uploadKey"] = it.uploadKey
        }

        val transferId = it.transferId
        if (transferId != null) {
            dic["transferID"] = transferId
        }

        val thumbnail = it.thumbnail;
        if (thumbnail != null) {
            val tOut = ByteArrayOutputStream()
            // The thumbnail is stored as JPEG at quality 80 and Base64-encoded without line
            // breaks.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, tOut)
            val encoded: String = android.util.Base64.encodeToString(tOut.toByteArray(), android.util.Base64.NO_WRAP)
            dic["thumbnail"] = encoded
        }

        dic
    }
    val dic = linkedMapOf<String, Any?>()
    dic["running"] = running
    dic["tasks"] = tasksDic
    val value = JsonUtils.stringify(dic)
    // Each save overwrites the whole file with the current snapshot and running flag.
    queueFile.writeText(value)
    notifyChanged()
}

}
