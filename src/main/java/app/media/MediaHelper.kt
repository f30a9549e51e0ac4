package app.media

import s0.f_2.Bias as BiasAlignment
import alignment.HorizontalBias
import alignment.VerticalBias
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import annotations.TextInfo
import app.billing.AppState
import app.billing.OperationCallback
import app.camera.options.AudioInput
import app.media2.RecordingInfo
import app.ui.Indication
import bitmap.BitmapPool
import brush.LinearGradient
import okio.Buffer
import com.lanvalio.android.R
import com.lanvalio.support.ImageView
import storage.FileDocument
import retrofit2.Converter
import core.Listener
import events.EventHandler
import geometry.Offset
import input.OffsetMapping
import java.io.IOException
import java.io.Reader
import java.io.Writer
import java.security.MessageDigest
import lazy.ItemSource
import lazy.KeyIndexMap
import node.ContentDrawScope
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.Route
import okhttp3.m_2
import okhttp3.o
import options.CacheKeyUpdater
import androidx.core.util.Pools
import state.Mode
import task.Cancellable
import text.TextDirectionAlgorithm
import unit.ConstraintBits

/**
 * One class stands in for many small callbacks. Several interface methods are empty, return fixed
 * values or map offsets unchanged. onSuccess and onError keep the shared ImageView maps in step
 * with finished downloads. The companion object holds shared instances, alignment and mode values,
 * and static helpers for audio inputs, camera ids, JSON maps and packed size constraints.
 */
class MediaHelper()
    : OperationCallback, Indication, Cancellable, BitmapPool, Listener, CacheKeyUpdater, Authenticator, m_2, o,
    EventHandler, KeyIndexMap, ItemSource, Converter<Any?, Any>, OffsetMapping, TextDirectionAlgorithm {

    constructor(context: Context) : this() {
        // The looked-up values are not used any further.
        val annotation = context.javaClass.getAnnotation(TextInfo::class.java)
        // A resText of 0 is treated as absent, so getString is called only for a real resource id.
        val text = annotation?.resText?.takeIf { it != 0 }
        if (text != null) {
            context.getString(text)
        }
        annotation?.length
    }

    /**
     * Offsets map one to one in both directions, so the transformed text is indexed exactly like
     * the original.
     */
    override fun originalToTransformed(offset: Int): Int {
        return offset
    }

    override fun transformedToOriginal(offset: Int): Int {
        return offset
    }

    override fun checkRtl(text: CharSequence?, count: Int): Int {
        // 0 means RTL, 1 means LTR and 2 means undecided; the first strong character decides.
        var state = 2
        var index = 0
        // The scan stops at the first strong character or after count characters. A count of 0
        // returns 2 without touching text. For example "123abc" skips the digits (weak, state
        // stays 2) and returns 1 at 'a'.
        while (index < count && state == 2) {
            state = when (Character.getDirectionality(text!![index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        return state
    }


    /**
     * Buffers the whole body in memory, then wraps it in a new body with the same content type and
     * length. The caller can read it after the network source is gone.
     */
    override fun convert(value: Any?): Any {
        val body = value as ResponseBody
        try {
            val buffer = Buffer()
            body.source().readAll(buffer)
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer)
        } finally {
            // The original body is closed even when reading throws, so its connection is released
            // on failure too.
            body.close()
        }
    }

    override fun update(keyBytes: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    /**
     * A new bitmap is created on every call and nothing is reused. get and getDirty behave the
     * same.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config!!)
        return bitmap
    }

    override fun put(bitmap: Bitmap?) {
        // Returned bitmaps are recycled at once instead of being kept for reuse, so callers must
        // not touch a bitmap after passing it here.
        bitmap!!.recycle()
    }

    override fun cancel() {
    }

    override fun getIndex(key: Any?): Int {
        return -1
    }

    override fun onSuccess(request: FileDocument) {
        // Kind 2 is keyed by imageUrl and any other kind by sourceUrl. onError picks the key the
        // same way, so both clean up the same map entries.
        val url = (if (request.kind == 2) request.imageUrl else request.sourceUrl) as String?

        val image = BitmapFactory.decodeByteArray(request.data, 0, request.data.size)

        // Each shared map is locked on its own object, one after another, and no two locks are
        // ever held at once. The bitmap goes into the cache before waiting views are given it.
        synchronized(ImageView.bitmapCache) {
            ImageView.bitmapCache[url] = image
        }
        // Every view waiting on this url gets the decoded bitmap. The entry is then removed so the
        // same views are not called again.
        synchronized(ImageView.waitingViews) {
            (ImageView.waitingViews[url] as Set<ImageView>?)?.forEach { view -> view.applyBitmap(image) }
            ImageView.waitingViews.remove(url)
        }
        synchronized(ImageView.pendingRequests) {
            ImageView.pendingRequests.remove(url)
        }
    }

    /**
     * On failure nothing is cached and waiting views get no bitmap. They are just dropped from the
     * waiting and pending maps, so a later request for the url starts over.
     */
    override fun onError(request: FileDocument, error: Exception?) {
        val url = (if (request.kind == 2) request.imageUrl else request.sourceUrl) as String?

        synchronized(ImageView.waitingViews) {
            ImageView.waitingViews.remove(url)
        }
        synchronized(ImageView.pendingRequests) {
            ImageView.pendingRequests.remove(url)
        }
    }

    override fun getKey(index: Int): Any? {
        return null
    }

    /**
     * Returning null tells OkHttp not to retry with credentials, so an auth challenge ends the
     * call with the response as it is.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }

    override fun trimMemory(level: Int) {
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config!!)
        return bitmap
    }

    override fun clearMemory() {
    }

    /**
     * Draws only the wrapped content, with nothing added before or after.
     */
    override fun draw(scope: ContentDrawScope) {
        scope.drawContent()
    }

    companion object {
        @JvmField val INSTANCE_A = MediaHelper()
        @JvmField val INSTANCE_B = MediaHelper()
        @JvmField val INSTANCE_C = MediaHelper()
        @JvmField val INSTANCE_D = MediaHelper()
        @JvmField val INSTANCE_E = MediaHelper()
        @JvmField val INSTANCE_F = MediaHelper()
        @JvmField val ALIGN_TOP_LEFT = BiasAlignment(-1f, -1f)
        @JvmField val ALIGN_TOP_CENTER = BiasAlignment(0f, -1f)
        @JvmField val ALIGN_CENTER_LEFT = BiasAlignment(-1f, 0f)
        @JvmField val ALIGN_CENTER = BiasAlignment(0f, 0f)
        @JvmField val ALIGN_BOTTOM_LEFT = BiasAlignment(-1f, 1f)
        @JvmField val ALIGN_BOTTOM_CENTER = BiasAlignment(0f, 1f)
        @JvmField val ALIGN_BOTTOM_RIGHT = BiasAlignment(1f, 1f)
        @JvmField val SCALE_MIN = HorizontalBias(-1f)
        @JvmField val SCALE_ZERO = HorizontalBias(0f)
        @JvmField val SCALE_MAX = HorizontalBias(1f)
        @JvmField val BIAS_MIN = VerticalBias(-1f)
        @JvmField val BIAS_ZERO = VerticalBias(0f)
        @JvmField val BIAS_MAX = VerticalBias(1f)
        @JvmField val INSTANCE_T = MediaHelper()
        @JvmField val MODE_ZERO = Mode(0)
        @JvmField val MODE_ONE = Mode(1)
        @JvmField val INSTANCE_W = MediaHelper()
        @JvmField val INSTANCE_X = MediaHelper()
        @JvmField val INSTANCE_Y = MediaHelper()
        @JvmField val INSTANCE_Z = MediaHelper()
        @JvmField val INSTANCE_A_UPPER = MediaHelper()
        @JvmField val INSTANCE_B_UPPER = MediaHelper()
        /**
         * An androidx pool that keeps at most 8 released objects. Acquire and release are
         * synchronized, so threads can share it.
         */
        @JvmField val BUFFER_POOL = Pools.SynchronizedPool<Any>(8)
        @JvmField val INSTANCE_D_UPPER = MediaHelper()

        @JvmStatic
        fun listAudioInputs(): ArrayList<AudioInput> {
            // The muted entry with id -1 always comes first, even when no devices can be queried.
            val ret = ArrayList<AudioInput>()
            ret.add(
                AudioInput(
                    AppState.getContext().getString(R.string.muted),
                    -1
                )
            )
            // From API 23 the device list decides what is offered. If the AudioManager is missing
            // or returns no devices, the list holds only the muted entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val am = AppState.getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                val devices = am?.getDevices(AudioManager.GET_DEVICES_INPUTS)
                if (devices != null) {
                    // Only the first built-in mic source is added, labelled with the app string
                    // and not the device name.
                    val builtinInputDevice = devices.find { it.isSource && it.type == AudioDeviceInfo.TYPE_BUILTIN_MIC }
                    if (builtinInputDevice != null)
                        ret.add(AudioInput(AppState.getContext().getString(R.string.built_in_mic), builtinInputDevice.type))

                    val blueToothDevices = devices.filter { it.isSource && it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                    // Bluetooth SCO sources are labelled by product name. distinct() drops entries
                    // that compare equal, so a device listed twice can collapse into one.
                    ret.addAll(blueToothDevices.map { AudioInput(it.productName as String, it.type) }.distinct())

                    // USB headsets are only looked up from API 26. On API 23 to 25 they are left
                    // out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val usbHeadsets = devices.filter { it.isSource && it.type == AudioDeviceInfo.TYPE_USB_HEADSET }
                        ret.addAll(usbHeadsets.map { AudioInput(it.productName as String, it.type) }.distinct())
                    }
                }
            } else {
                // Before API 23 only the built-in mic is offered.
                ret.add(AudioInput(AppState.getContext().getString(R.string.built_in_mic), AudioDeviceInfo.TYPE_BUILTIN_MIC))
            }

            return ret
        }

        @JvmStatic
        fun listCameraIds(context: Context): ArrayList<String> {
            val cameraManager: CameraManager? = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
            val cameraIds = cameraManager?.cameraIdList
            val ret = ArrayList<String>()

            var maxFocalLength = 0f
            // Front-facing cameras are skipped. Index 0 sets maxFocalLength and is added when it
            // is not front-facing and reports a focal length. Each later camera is added only if
            // its first focal length is strictly below that value. Example: index 0 at 4.0 and
            // index 1 at 2.5 gives both ids; a camera at 6.0 would be left out. If index 0 is not
            // taken, maxFocalLength stays 0.
            cameraIds?.forEachIndexed { i, cameraId ->
                val characteristics = cameraManager!!.getCameraCharacteristics(cameraId)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) != CameraCharacteristics.LENS_FACING_FRONT) {
                    val focalLength = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull()
                    if (focalLength != null) {
                        if (i == 0) {
                            maxFocalLength = focalLength
                            ret.add(cameraId)
                        } else if (maxFocalLength > focalLength)
                            ret.add(cameraId)
                    }
                }
            }
            return ret
        }


        @JvmStatic
        fun readJsonMap(reader: Reader): LinkedHashMap<String, Any?> {
            // use closes the JsonReader, and with it the given Reader, whether parsing succeeds or
            // throws.
            JsonReader(reader).use { return readJsonObject(it) }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readJsonObject(reader: JsonReader): LinkedHashMap<String, Any?> {
            val ret = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext())
                // A repeated key overwrites the earlier value but keeps its first position in the
                // LinkedHashMap.
                ret[reader.nextName()] = readJsonValue(reader)
            reader.endObject()
            return ret
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readJsonValue(reader: JsonReader): Any? {
            // Nesting is handled by recursion: objects go back to readJsonObject and arrays call
            // this method for each element.
            val token = reader.peek()
            return when (token) {
                JsonToken.BEGIN_OBJECT -> readJsonObject(reader)
                JsonToken.BEGIN_ARRAY -> {
                    val ret = ArrayList<Any?>()
                    reader.beginArray()
                    while (reader.hasNext())
                        ret.add(readJsonValue(reader))
                    reader.endArray()
                    ret
                }
                JsonToken.BOOLEAN -> reader.nextBoolean()
                JsonToken.NULL -> { reader.nextNull(); null }
                // Every number is read as a Double, so 3 comes back as 3.0 and callers must
                // convert whole numbers themselves.
                JsonToken.NUMBER -> reader.nextDouble()
                JsonToken.STRING -> reader.nextString()
                else -> throw IllegalStateException("Invalid token $token")
            }
        }

        @JvmStatic
        fun writeJsonToWriter(map: Map<*, *>?, writer: Writer) {
            // A null map is rejected before the writer is wrapped, so nothing is written for it.
            if (map == null) throw IllegalArgumentException("map == null")
            JsonWriter(writer).use { writeJsonObject(map, it) }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonObject(map: Map<*, *>, writer: JsonWriter) {
            writer.beginObject()
            map.forEach {
                // Keys are written with toString, so non-string keys such as 1 become "1".
                writer.name(it.key.toString())
                writeJsonValue(it.value, writer)
            }
            writer.endObject()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonValue(value: Any?, writer: JsonWriter) {
            // The order of branches matters. Null is tested first because later branches call
            // value.javaClass. Lists are written before the generic array test, and strings, like
            // any other leftover type, fall to the toString branch.
            when {
                value == null       -> writer.nullValue()
                value is Number     -> writer.value(value)
                value is Boolean    -> writer.value(value)
                value is List<*>    -> {
                    writer.beginArray()
                    value.forEach { writeJsonValue(it, writer) }
                    writer.endArray()
                }
                value.javaClass.isArray -> {
                    writer.beginArray()
                    // The element is cast to Array<*>, and each element is written with the same
                    // rules.
                    for (element in value as Array<*>)
                        writeJsonValue(element, writer)
                    writer.endArray()
                }
                value is Map<*, *> -> writeJsonObject(value, writer)
                else                -> writer.value(value.toString())
            }
        }

        @JvmStatic
        fun packSize(width: Int, height: Int): Long {
            // An exact size: minimum and maximum are equal on each axis. For example 100 by 50
            // packs as packConstraints(100, 100, 50, 50).
            require(width >= 0 && height >= 0) { "width($width) and height($height) must be >= 0" }
            return packConstraints(width, width, height, height)
        }

        @JvmStatic
        fun saveRecording(recording: RecordingInfo) {

            val json = RecordingInfo.GSON.toJson(recording)

            recording.getJsonFile().writeText(json)
        }

        @JvmStatic
        fun sizeBitsFor(possibleValue: Int): Int = when {
            possibleValue < 8191 -> 13
            possibleValue < 32767 -> 15
            possibleValue < 65535 -> 16
            possibleValue < 262143 -> 18
            else -> throw IllegalArgumentException(
                "Can't represent a size of $possibleValue in Constraints"
            )
        }

        @JvmStatic
        fun packConstraints(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int
        ): Long {
            // An unbounded maximum is sized by its minimum when choosing the bit widths
            val boundedMaxHeight = if (maxHeight == Int.MAX_VALUE) {
                minHeight
            } else {
                maxHeight
            }
            val heightSizeBits = sizeBitsFor(boundedMaxHeight)
            val boundedMaxWidth = if (maxWidth == Int.MAX_VALUE) {
                minWidth
            } else {
                maxWidth
            }
            val widthSizeBits = sizeBitsFor(boundedMaxWidth)

            // Both sizes together must fit in 31 bits.
            require(widthSizeBits + heightSizeBits <= 31) {
                "Can't represent a width of $boundedMaxWidth and height" +
                        " of $boundedMaxHeight in Constraints"
            }

            // The two lowest bits select the bit layout.
            val mask = when (widthSizeBits) {
                13 -> 3L
                18 -> 1L
                15 -> 2L
                16 -> 0L
                else -> error("Should only have the provided constants.")
            }

            // Maximums are stored plus one, with zero for unbounded.
            val adjustedMaxWidth = if (maxWidth == Int.MAX_VALUE) {
                0
            } else {
                maxWidth + 1
            }

            val adjustedMaxHeight = if (maxHeight != Int.MAX_VALUE) {
                maxHeight + 1
            } else {
                0
            }

            val heightOffset = ConstraintBits.HeightOffsets[mask.toInt()]
            // Max width always sits from bit 33 and min width from bit 2 above the two layout
            // bits. Only the height fields move with the layout. Example: min 0, max 100 by min 0,
            // max 200 gives mask 3, with 101 at bit 33 and 201 at heightOffset + 31.
            return (adjustedMaxWidth.toLong() shl 33) or
                    (mask or (minWidth.toLong() shl 2)) or
                    (minHeight.toLong() shl heightOffset) or
                    (adjustedMaxHeight.toLong() shl (heightOffset + 31))
        }

        // Top-to-bottom gradient with an unbounded end.
        @JvmStatic
        fun verticalGradient(colors: List<*>): LinearGradient {
            val start = Offset.pack(0f, 0f)
            val end = Offset.pack(0f, Float.POSITIVE_INFINITY)
            return LinearGradient(colors, start, end, 0)
        }

        @JvmStatic
        fun checkSubListRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before ordering. So (5, 3, size 2) throws
            // IndexOutOfBoundsException, not IllegalArgumentException. fromIndex equal to toIndex,
            // an empty range, passes both checks.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }
    }
}
