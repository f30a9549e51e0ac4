/*
 * Uploads one video file to S3 and reports its progress to the app server, moving through
 * UploadStep stages that getState folds into a coarser UploadState. advance drives the stages: a
 * queued task is announced with a POST, an announced task starts a TransferUtility upload, and an
 * uploaded task sends a completion PATCH. TransferListener callbacks then move the task on or mark
 * it failed. A task is built either from fresh values or from a saved dictionary, which can
 * re-attach it to a transfer already in progress. The TaskQueue listener is cast to UploadQueue
 * for state, success and failure notices, while AppState.uploadQueue only receives debug logs.
 */
package app.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import analytics.AnalyticsParams
import app.billing.AppState
import app.core2.Completion
import app.media.MediaHelper
import app.util.scaled
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.google.gson.Gson
import com.lanvalio.android.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.UUID
import org.json.JSONObject

/**
 * The primary constructor sets only the transfer utility and listener, so one of the secondary
 * constructors must fill the lateinit fields before any method reads file, announcePath,
 * announceParams, s3Bucket or s3Key.
 */
class VideoUploadTask(
    val transferUtility: TransferUtility,
    @JvmField val listener: TaskQueue
) : TransferListener {
    private val apiClient = AppState.lanvalioServer
    lateinit var file: File
    @JvmField var fileSize: Long = 0
    @JvmField var image: Bitmap? = null
    var thumbnail: Bitmap? = null
    var creationTime: Long = 0
    var priority = 0
    /**
     * Current stage of the task; getState derives the reported state from it, but cancellation,
     * pause and error take priority over it.
     */
    @JvmField var step: UploadStep = UploadStep.queued
    /**
     * Stops announce from posting twice; advance also returns at once while this is true, so it
     * has to be cleared before the task can move past its current step.
     */
    @JvmField var announced = false
    var deleteAfterUpload = true
    val taskId: UUID = UUID.randomUUID()
    lateinit var announcePath: String
    lateinit var announceParams: Map<String, Any>
    lateinit var s3Bucket: String
    lateinit var s3Key: String
    var queuingTime: Long = 0
    /**
     * Server identifier for this upload; announceComplete and announceUpdate return early while it
     * is null, and it is the last segment of their PATCH path.
     */
    @JvmField var uploadKey: String? = null
    var transferId: Int? = null
    @JvmField var progress: Double = 0.0
    @JvmField var error: Throwable? = null
    var paused: Boolean = false
    var observer: TransferObserver? = null
    /**
     * Time and progress of the last announceUpdate, used by onProgressChanged to throttle reports.
     */
    private var lastUpdateTime: Long = 0
    private var lastUpdateProgress: Double = 0.0

    private val gson = Gson()

    @JvmField val logTag = "SP_VideoUploadTask"
    /**
     * Example: last report at progress 0.30; a callback at 0.45 arriving 6000 ms later passes both
     * checks (0.15 > 0.1 and 6000 > 5000) and reports, but the same callback after 3000 ms does
     * not.
     */
    private val progressThreshold = 0.1
    private val updateIntervalMs = 5000

    constructor(
        file: File, image: Bitmap?, creationTime: Long,
        priority: Int, announcePath: String, announceParams: LinkedHashMap<String, Any>,
        s3Bucket: String, s3Key: String,
        deleteAfterUpload: Boolean,
        transferUtility: TransferUtility,
        listener: TaskQueue
    ) : this(transferUtility, listener) {
        this.file = file
        fileSize = file.length()
        this.image = image
        // The quarter-scale copy is what announce compresses and sends to the server.
        thumbnail = image?.scaled(0.25f)
        this.creationTime = creationTime
        this.priority = priority
        this.announcePath = announcePath
        this.announceParams = announceParams
        this.s3Bucket = s3Bucket
        this.s3Key = s3Key
        this.deleteAfterUpload = deleteAfterUpload

        Log.d(logTag, "New upload: ${file.name} to $s3Bucket/$s3Key")
    }

    /**
     * Restores a saved task. A missing or mistyped required key makes its cast throw, and
     * FileNotFoundException is thrown when an unfinished task has no file or an empty one, or when
     * a finished task has neither its file nor a "size" entry.
     */
    @Throws(FileNotFoundException::class)
    constructor(
        dict: Map<String, Any?>, transferUtility: TransferUtility,
        listener: TaskQueue
    ) : this(transferUtility, listener) {
        file = File(dict["filePath"] as String)

        val base64Thumbnail = dict["thumbnail"] as? String
        if (base64Thumbnail != null) {
            // The saved thumbnail becomes both image and thumbnail, so a restored task never has a
            // full-size image.
            val decodedString = Base64.decode(base64Thumbnail, Base64.DEFAULT)
            image = BitmapFactory.decodeByteArray(
                decodedString, 0,
                decodedString.size
            )
            thumbnail = image
        }

        queuingTime = (dict["queuingTime"] as Number).toLong()
        creationTime = (dict["time"] as Number).toLong()
        priority = (dict["priority"] as Number).toInt()
        announcePath = dict["announcePath"] as String
        @Suppress("UNCHECKED_CAST")
        announceParams = dict["announceParams"] as Map<String, Any>
        s3Bucket = dict["s3Bucket"] as String
        s3Key = dict["s3Key"] as String

        uploadKey = dict["uploadKey"] as? String

        val transferId = dict["transferID"] as? Number
        this.transferId = transferId?.toInt()
        progress = (dict["progress"] as Number).toDouble()

        // When "state" holds an UploadState name, it is mapped back to a step; otherwise the
        // "step", "paused" and "error" keys are read. Any unknown name falls back to queued.
        val state = dict["state"] as? String
        if (state != null) {
            val uploadState = try {
                UploadState.valueOf(
                    state
                )
            } catch (ignored: java.lang.Exception) {
                UploadState.queued
            }
            when (uploadState) {
                UploadState.queued -> step =
                    UploadStep.queued
                // Running maps to announced, not uploading, so a restored running task starts a
                // new S3 transfer in advance instead of waiting for callbacks.
                UploadState.running -> step =
                    UploadStep.announced
                UploadState.paused -> {
                    step = UploadStep.uploading
                    paused = true
                }
                UploadState.done -> step =
                    UploadStep.done
                // A saved error becomes announced with a generic error; advance does nothing while
                // error is set.
                UploadState.error -> {
                    step = UploadStep.announced
                    error = Error("S3 Upload error")
                }
                UploadState.cancelled -> step =
                    UploadStep.cancelled
            }
        } else {
            step = try {
                UploadStep.valueOf(dict["step"] as String)
            } catch (ignored: java.lang.Exception) {
                UploadStep.queued
            }

            // This branch requires "paused"; a missing key makes the Boolean cast throw.
            paused = dict["paused"] as Boolean

            val err = dict["error"] as? String
            if (err != null) {
                error = Error(err)
            }
        }

        // Finished or cancelled tasks may have had their file deleted, so the saved size stands
        // in; pending tasks need the real, non-empty file.
        if (step == UploadStep.uploaded || step == UploadStep.done || step == UploadStep.cancelled) {
            fileSize = if (file.exists()) {
                file.length()
            } else {
                (dict["size"] as? Number ?: throw FileNotFoundException()).toLong()
            }
        } else {
            if (!file.exists()) {
                throw FileNotFoundException()
            }
            fileSize = file.length()
            if (fileSize == 0L) {
                throw FileNotFoundException()
            }
        }

        deleteAfterUpload = dict["deleteAfterUpload"] as? Boolean ?: true

        // Re-attaches to the saved transfer. If TransferUtility no longer knows the id, the task
        // drops back to announced so advance starts a fresh upload.
        if (transferId != null && step == UploadStep.uploading) {
            observer = transferUtility.getTransferById(transferId.toInt())
            observer?.setTransferListener(this)

            if (observer == null) {
                this.transferId = null
                step = UploadStep.announced
            }
        }
    }

    /**
     * Checks run in priority order. Example: step uploading, paused true and error set gives
     * paused; with paused false it gives error.
     */
    fun getState(): UploadState {
        if (step == UploadStep.cancelled) {
            return UploadState.cancelled
        }
        if (paused) {
            return UploadState.paused
        }
        if (error != null) {
            return UploadState.error
        }
        return when (step) {
            UploadStep.queued -> UploadState.queued
            UploadStep.announced -> UploadState.running
            UploadStep.uploading -> UploadState.running
            UploadStep.uploaded -> UploadState.done
            UploadStep.done -> UploadState.done
            UploadStep.cancelled -> UploadState.cancelled
        }
    }

    /**
     * Posts the task to announcePath once. The body is announceParams plus uploadState, progress
     * and, when a thumbnail exists, the thumbnail as a JPEG at quality 80 in unwrapped Base64.
     * queuingTime is set only if it is still 0, so a restored value is kept.
     */
    fun announce(completion: Completion) {
        if (announced) {
            return
        }
        announced = true
        Log.d(logTag, "Announce task ${file.name} at $queuingTime")
        AppState.uploadQueue.logDebugState(
            "UQ - new task",
            AnalyticsParams().apply { put(priority, "priority") }
        )
        if (queuingTime == 0L) {
            queuingTime = Date().time
        }
        val params = LinkedHashMap<String, Any?>()
        params.putAll(announceParams)
        params["uploadState"] = getState().name
        params["progress"] = progress
        thumbnail?.let {
            val bytes = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 80, bytes)
            val encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
            params["thumbnail"] = encoded
        }

        // Gson serialises the map, and the result is parsed again into the JSONObject that post
        // takes. Two separate AnnounceListener instances receive the response, both sharing the
        // same completion.
        val json = JSONObject(gson.toJson(params))
        apiClient.post(
            announcePath, json,
            AnnounceListener(this, completion),
            AnnounceListener(this, completion)
        )
    }

    /**
     * Sends the final PATCH with the S3 region from resources, bucket and key. It logs before
     * checking uploadKey, so without a key it only logs and returns. Setting announced makes
     * advance return early from then on.
     */
    fun announceComplete() {
        Log.d(logTag, "Announcing done ${file.name}")
        AppState.uploadQueue.logDebugState(
            "UQ - task complete",
            AnalyticsParams().apply { put(uploadKey, "uploadKey") }
        )
        if (uploadKey == null) {
            return
        }
        announced = true

        val params = java.util.LinkedHashMap<String, Any?>()
        params.putAll(announceParams)
        params["uploadState"] = getState().name
        params["progress"] = progress
        params["s3Region"] = AppState.context.getString(R.string.s3_region)
        params["s3Bucket"] = s3Bucket
        params["s3Key"] = s3Key
        val json = JSONObject(gson.toJson(params))
        Log.d(logTag, "Announcing $announcePath/$uploadKey: $params")
        apiClient.patchJson(
            "$announcePath/$uploadKey", json,
            ApiResponseHandler(
                this, 0
            ), ApiResponseHandler(this, 1)
        )
    }

    /**
     * Records time and progress before sending, so the onProgressChanged throttle counts from this
     * call even if the request fails. Success goes to EmptyCallback and failure to
     * ApiResponseHandler tag 2.
     */
    fun announceUpdate() {
        if (uploadKey == null) return

        Log.d(logTag, "Announce update ${file.name}: ${step.name}")

        lastUpdateTime = Date().time
        lastUpdateProgress = progress

        AppState.uploadQueue.logDebugState(
            "UQ - task update",
            AnalyticsParams().apply {
                put(uploadKey, "uploadKey")
                put(progress, "progress")
                put(step.name, "step")
            }
        )

        val params = LinkedHashMap<String, Any?>()
        params.putAll(announceParams)
        params["uploadState"] = getState().name
        params["progress"] = progress
        val json = JSONObject(gson.toJson(params))
        apiClient.patchJson(
            "$announcePath/$uploadKey",
            json,
            EmptyCallback
                (0), ApiResponseHandler(this, 2)
        )
    }

    /**
     * Does nothing for cancelled or done tasks. The step is set first, so a late COMPLETED
     * callback skips the uploaded promotion. Clearing observer makes later onStateChanged calls
     * return early. The queue is told through onTaskSucceeded, and the file is deleted only when
     * no recording matches this task.
     */
    fun cancel() {
        if (step == UploadStep.cancelled || step == UploadStep.done) {
            return
        }
        AppState.uploadQueue.logDebugState(
            "UQ - task cancelled",
            AnalyticsParams().apply { put(uploadKey, "uploadKey") }
        )
        step = UploadStep.cancelled

        observer?.let {
            transferUtility.cancel(it.id)
        }
        observer?.cleanTransferListener()
        observer = null
        transferId = null

        announceUpdate()

        (listener as UploadQueue).onTaskSucceeded(this)

        if (deleteAfterUpload) {
            val recording = AppState.recordingsManager.findRecording(this)
            if (recording == null) {
                file.delete()
            }
        }
    }

    /**
     * Sets the flag and pauses any transfer, but leaves step unchanged; getState then reports
     * paused and advance returns early.
     */
    fun pause() {
        paused = true
        observer?.let {
            transferUtility.pause(it.id)
        }
        AppState.uploadQueue.logDebugState(
            "UQ - task paused",
            AnalyticsParams().apply { put(uploadKey, "uploadKey") }
        )
    }

    /**
     * Runs at most one stage per call. It returns while announced, paused or error is set, and
     * otherwise notifies the queue before acting on step. Uploading, done and cancelled need
     * nothing here.
     */
    fun advance() {
        if (announced || paused) {
            return
        }

        if (error != null) {
            return
        }

        val tq = listener as UploadQueue
        tq.onTaskStateChanged(this)

        when (step) {
            UploadStep.uploaded -> {
                announceComplete()
            }
            UploadStep.queued -> {
                announce(Completion(this, 7))
            }
            UploadStep.announced -> {
                if (observer != null) { // already running
                    return
                }

                Log.d(
                    logTag,
                    "Starting task ${file.name} state: ${getState().toString()} ready: ${uploadKey != null}"
                )

                val metadata = ObjectMetadata()
                // max-age is in seconds, so caches may keep the object for 3650 days; the object
                // is also uploaded with a public-read ACL.
                metadata.cacheControl = "max-age=315360000"

                observer = transferUtility.upload(
                    s3Bucket, s3Key, file,
                    metadata, CannedAccessControlList.PublicRead
                )
                if (observer != null) {
                    observer?.setTransferListener(this)
                    transferId = observer?.getId()
                    step = UploadStep.uploading
                    AppState.uploadQueue.logDebugState(
                        "UQ - task started",
                        AnalyticsParams().apply {
                            put(uploadKey, "uploadKey")
                            put(transferId, "transferID")
                        }
                    )
                }

                if (observer == null) {
                    Log.e(logTag, "Failed to create upload task")
                    error = Error("Failed to create upload task")
                    AppState.uploadQueue.logDebugState(
                        "UQ - failed to start task",
                        AnalyticsParams().apply { put(uploadKey, "uploadKey") }
                    )
                }

                // The recursive advance either returns because error is set or, with step now
                // uploading, only notifies the queue again.
                tq.onTaskStateChanged(this)
                announceUpdate()

                advance()
            }
            UploadStep.uploading -> {}
            UploadStep.done -> {}
            UploadStep.cancelled -> {}
        }
    }

    /**
     * Drops the transfer and returns to announced with the error kept, so advance stays stopped
     * until error is cleared. Unlike the FAILED branch of onStateChanged, this sends no
     * announceUpdate.
     */
    override fun onError(id: Int, e: Exception?) {
        error = e
        observer?.cleanTransferListener()
        observer = null
        transferId = null
        step = UploadStep.announced
        (listener as UploadQueue).onTaskFailed(this)
        AppState.uploadQueue.logDebugState(
            "UQ - transfer error",
            AnalyticsParams().apply {
                put(uploadKey, "uploadKey")
                put(e.toString(), "error")
            }
        )
    }

    /**
     * Progress is a fraction of bytesTotal; a bytesTotal of 0 gives NaN or Infinity from the
     * Double division. Unlike onStateChanged, this does not check observer.
     */
    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        progress = bytesCurrent.toDouble() / bytesTotal
        Log.d(logTag, "Upload ${file.name} progress: $progress")
        (listener as UploadQueue).onTaskStateChanged(this)

        val progressed = progress - lastUpdateProgress > progressThreshold
        val elapsed = Date().time - lastUpdateTime > updateIntervalMs
        if (progressed && elapsed) {
            announceUpdate()
        }
    }

    /**
     * Callbacks after observer is cleared (by cancel, onError or a failure) are ignored.
     */
    override fun onStateChanged(id: Int, state: TransferState?) {
        Log.d(logTag, "Upload ${file.name} state change: ${state.toString()}")
        if (observer == null) {
            return
        }
        when (state) {
            TransferState.IN_PROGRESS -> {
                Log.d(logTag, "Upload ${file.name} running")
                AppState.uploadQueue.logDebugState(
                    "UQ - transfer running",
                    AnalyticsParams().apply { put(uploadKey, "uploadKey") }
                )
            }
            TransferState.PAUSED -> {
                Log.d(logTag, "Upload ${file.name} paused")
                AppState.uploadQueue.logDebugState(
                    "UQ - transfer paused",
                    AnalyticsParams().apply { put(uploadKey, "uploadKey") }
                )
            }
            TransferState.COMPLETED -> {
                Log.d(logTag, "Upload ${file.name} completed")
                AppState.uploadQueue.logDebugState(
                    "UQ - transfer complete",
                    AnalyticsParams().apply { put(uploadKey, "uploadKey") }
                )
                // The file or recording is handled even when the task was cancelled. A kept
                // recording has unusedCount stamped with the current time and is saved again.
                val recording = AppState.recordingsManager.findRecording(this)
                if (recording != null) {
                    if (deleteAfterUpload) {
                        AppState.recordingsManager.delete2(recording)
                    } else {
                        recording.unusedCount = System.currentTimeMillis()
                        MediaHelper.saveRecording(recording)
                    }
                } else if (deleteAfterUpload) {
                    file.delete()
                }
                if (step != UploadStep.cancelled) {
                    progress = 1.0
                    step = UploadStep.uploaded
                    (listener as UploadQueue).onTaskStateChanged(this)
                    announceComplete()
                }
            }
            TransferState.CANCELED -> {
                Log.d(logTag, "Upload ${file.name} cancelled")
                AppState.uploadQueue.logDebugState(
                    "UQ - transfer cancelled",
                    AnalyticsParams().apply { put(uploadKey, "uploadKey") }
                )
                // This is handled in cancel
            }
            // Mirrors onError but uses a generic error and also sends announceUpdate, so the
            // server receives the error state.
            TransferState.FAILED -> {
                Log.d(logTag, "Upload ${file.name} in error")
                error = Error("Upload ${file.name} failed")
                AppState.uploadQueue.logDebugState(
                    "UQ - transfer failed",
                    AnalyticsParams().apply {
                        put(uploadKey, "uploadKey")
                        put(error.toString(), "error")
                    }
                )
                observer?.cleanTransferListener()
                observer = null
                transferId = null
                step = UploadStep.announced
                (listener as UploadQueue).onTaskFailed(this)
                announceUpdate()
            }
            else -> {}
        }
    }
}
