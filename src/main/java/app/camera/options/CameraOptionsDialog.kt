/*
 * Builds a bottom sheet of camera and streaming options. onCreateView reads the saved choices from
 * the JSON preference "cameraOptions" and merges them with overrides from the app configuration,
 * defaults from the constructor's config and built-in fallbacks, filling liveOptions,
 * replayOptions and selectedOptions. It then checks the audio input against MediaHelper's device
 * list and picks video and audio profile keys from the encoding configuration. Finally it passes
 * liveOptions, the visibility map and a text summary to a CameraOptionsFragment on the child back
 * stack. buildSummary reads selectedOptions, so it gives useful text only after that map is
 * filled.
 */
package app.camera.options

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.lanvalio.android.R
import app.billing.AppState
import app.binding.ButtonRowBinding
import app.media.MediaHelper
import app.onboarding.ClickHandler
import util.ViewFinder
import app.bluetooth.BluetoothHolder

class CameraOptionsDialog(private val config: Map<String, Any?> = emptyMap(), val host: BluetoothHolder? = null) : BottomSheetDialogFragment(), CameraOptionsHost {

    private lateinit var binding: ButtonRowBinding
    @JvmField var optionsFragment: CameraOptionsFragment? = null
    private var callback: CameraSettingsFragment? = null
    @JvmField var initialized = true
    var backStackPopped = false

    /**
     * Supplies the "profiles" map used to choose the video and audio profile keys; null when the
     * config lacks it or holds another type.
     */
    val encodingConfig = config["encodingConfiguration"] as? Map<String, Any?>

    private val liveToggleKeys = arrayOf(
        "instantHighlights", "publishLive", "recordEvents", "recordAll"
    )
    private val userOptionKeys = arrayOf(
        "zoomLevel", "orientation", "cameraPosition", "audioInput", "useHEVC", "useSRT",
        "highlightsUpload"
    )
    private val visibilityKeys = arrayOf("instantReplay", "publishLive")
    /**
     * Last step in resolveOption's lookup chain; a non-null entry here also lets saved values
     * apply to hidden keys. It has no profile keys, so those lookups in onCreateView get nothing
     * from it.
     */
    private val fallbackOptions = mapOf(
        "recordAll" to false,
        "audioInput" to 15,
        "zoomLevel" to "",
        "orientation" to "landscape",
        "cameraPosition" to "backCamera",
        "instantHighlights" to true
    )

    /**
     * Filled in onCreateView and handed to CameraOptionsFragment; it holds the publish and
     * recording toggles plus their "Enabled" flags.
     */
    private var liveOptions = mutableMapOf<String, Any?>()
    /**
     * Holds the camera, audio, codec and profile choices that buildSummary reads.
     */
    val selectedOptions = mutableMapOf<String, Any?>()
    val replayOptions = mutableMapOf<String, Any?>()
    var streamingOverrides = mutableMapOf<String, Any?>()
    var savedOptions = mutableMapOf<String, Any?>()
    val defaultOptions = config["optionDefaults"] as? Map<String, Any?> ?: emptyMap()
    private val visibility = config["optionVisibility"] as? Map<String, Any?> ?: emptyMap()

    /**
     * True when either "instantReplay" or "publishLive" is marked visible; a missing entry counts
     * as false.
     */
    private val instantReplayVisible = visibilityKeys.any { visibility[it] as Boolean? ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (the screen rotated), the sheet has neither the stream's
        // configuration nor its screen, so it closes; adding a camera opens it again
        if (host == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DismissKeyListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_camera_options, container, false)
        val binding = ButtonRowBinding.bind(v)
        this.binding = binding
        binding.backButton.setOnClickListener(ClickHandler(this, 9))

        val settings = ViewFinder.getPreferences(requireActivity())
        val str = settings.getString("cameraOptions", "{}")
        // An absent preference yields "{}", which parses to an empty map, so every key then falls
        // through to overrides, defaults or fallbacks.
        savedOptions = Gson().fromJson<Map<String, Any?>>(str, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any?>>() {}.type).toMutableMap()

        val isStreaming = visibility["instantReplay"] as Boolean? ?: false
        streamingOverrides = (AppState.configurationManager.configRoot?.get("streamingOptionsOverride") as? Map<String, Any?> ?: emptyMap()).toMutableMap()
        // Overrides win over saved and default values in resolveOption, so below API 30 SRT and
        // HEVC always resolve to false.
        if (Build.VERSION.SDK_INT < 30) {
            streamingOverrides["useSRT"] = false
            streamingOverrides["useHEVC"] = false
        }
        // Only an explicit true keeps these options open; a missing or false visibility entry
        // forces them off the same way.
        if (visibility["useSRT"] != true) streamingOverrides["useSRT"] = false
        if (visibility["useHEVC"] != true) streamingOverrides["useHEVC"] = false

        // Without streaming, saved "publishLive" and "orientation" are dropped, so orientation
        // resolves from defaults or falls back to "landscape".
        if (!isStreaming) {
            savedOptions.remove("publishLive")
            savedOptions.remove("orientation")
        }

        // Only an explicit false takes this branch; a missing "enabled" counts as enabled. In this
        // branch replayOptions stays empty and instantHighlightsEnabled is not set.
        if (config["enabled"] == false) {
            liveOptions["publishLiveEnabled"] = false
            liveOptions["publishLive"] = false
            liveOptions["instantHighlights"] = streamingOverrides["instantHighlights"] ?: true
            liveOptions["recordAll"] = streamingOverrides["recordAll"] ?: savedOptions["recordAll"] ?: false
        } else {
            liveOptions["publishLiveEnabled"] = true
            liveToggleKeys.forEach { key -> resolveOption(key)?.let { liveOptions[key] = it } }
            liveOptions["instantHighlightsEnabled"] = isStreaming
            visibilityKeys.forEach { key -> resolveOption(key)?.let { replayOptions[key] = it } }
        }

        userOptionKeys.forEach { key ->
            resolveOption(key)?.let {
                // Gson parses JSON numbers in an untyped map as Double, so a saved 15.0 becomes 15
                // here; the later `as? Int` lookups need the Int.
                selectedOptions[key] = if (key == "audioInput" && it is Number) it.toInt() else it
            }
        }

        // Validate audioInput exists
        if (selectedOptions["audioInput"] !is Number && selectedOptions["audioInput"] !is String) selectedOptions["audioInput"] = 15
        // An empty zoomLevel, the fallback value, is replaced by the first camera id the device
        // reports; with no cameras it stays empty.
        if (selectedOptions["zoomLevel"] == "") {
            val ids = MediaHelper.listCameraIds(requireContext())
            ids.firstOrNull()?.let { selectedOptions["zoomLevel"] = it }
        }
        // a string audio input maps to none (-1) or the default input (15)
        if (selectedOptions["audioInput"] is String) {
            selectedOptions["audioInput"] = if (selectedOptions["audioInput"] == "none") -1 else 15
        }
        val audioId = selectedOptions["audioInput"] as? Int
        val audioInputs = MediaHelper.listAudioInputs()
        // Tries the chosen device, then id 15, then id -1; the `!!` requires listAudioInputs to
        // contain at least one of these.
        val validAudio = audioInputs.find { it.deviceId == audioId }
            ?: audioInputs.find { it.deviceId == 15 }
            ?: audioInputs.find { it.deviceId == -1 }!!
        selectedOptions["audioInput"] = validAudio.deviceId

        // Profile keys
        val profiles = encodingConfig?.get("profiles") as? Map<String, Map<String, Any?>>
        val list = profiles?.values
        val useHEVC = selectedOptions["useHEVC"] as? Boolean ?: false
        val useSRT = selectedOptions["useSRT"] as? Boolean ?: false
        // HEVC is used only when both HEVC and SRT are on; any other mix yields "h264".
        val codec = if (useHEVC && useSRT) "hevc" else "h264"
        val desiredVideoKey = (streamingOverrides["videoProfileKey"] ?: savedOptions["videoProfileKey"] ?: defaultOptions["videoProfileKey"] ?: fallbackOptions["videoProfileKey"]) as? String
        val matchingProfile = if (desiredVideoKey != null && profiles?.get(desiredVideoKey) != null) profiles[desiredVideoKey] else null
        // A requested key must exist in profiles and match the codec: "h264_1080" is kept under
        // h264 but replaced when the codec is "hevc".
        if (desiredVideoKey != null && matchingProfile != null && desiredVideoKey.startsWith(codec)) {
            selectedOptions["videoProfileKey"] = desiredVideoKey
        } else {
            // Sorting by negative pixel area puts the largest profile first: 1920x1080 gives
            // -2073600, which sorts before 1280x720 at -921600.
            val best = list?.filter { it["codec"] == codec }?.sortedBy { -((it["width"] as Number).toInt() * (it["height"] as Number).toInt()) }?.firstOrNull()
            // With no profiles or no match for the codec, the key is built from the codec, e.g.
            // "h264_720".
            selectedOptions["videoProfileKey"] = best?.get("key") as? String ?: "${codec}_720"
        }
        val desiredAudioKey = (streamingOverrides["audioProfileKey"] ?: savedOptions["audioProfileKey"] ?: defaultOptions["audioProfileKey"] ?: fallbackOptions["audioProfileKey"]) as? String
        if (desiredAudioKey != null && profiles?.get(desiredAudioKey) != null) {
            selectedOptions["audioProfileKey"] = desiredAudioKey
        } else {
            // Picks the AAC profile with the highest "audiorate"; a profile without a rate counts
            // as 0.0 and sorts last.
            val bestAudio = list?.filter { it["codec"] == "aac" }?.sortedBy { -((it["audiorate"] as? Number)?.toDouble() ?: 0.0) }?.firstOrNull()
            selectedOptions["audioProfileKey"] = bestAudio?.get("key") as? String ?: "aac"
        }

        // Set up fragments
        val frag = CameraOptionsFragment()
        this.optionsFragment = frag
        frag.options = liveOptions
        frag.capabilities = visibility
        frag.showAdvanced = instantReplayVisible
        frag.setCameraId(buildSummary())
        frag.host = this

        val mgr = childFragmentManager
        val f = mgr.beginTransaction().apply {
            add(R.id.frameLayout, frag, frag.fragmentTag)
            addToBackStack(null)
        }
        f.commit()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener(BottomSheetShowListener())
    }

    fun buildSummary(): String {
        val bits = mutableListOf<String>()
        val camId = selectedOptions["zoomLevel"] as? String
        // Returns an empty summary when the fragment is not attached to a context.
        val ctx = context ?: return ""
        // Camera id "0" is shown as the regular angle; every other id is shown as wide.
        if (camId != null) bits.add(if (camId == "0") ctx.getString(R.string.camera_angle_regular) else ctx.getString(R.string.camera_angle_wide))
        (selectedOptions["orientation"] as? String)?.let { bits.add(getString(if (it == "landscape") R.string.landscape else R.string.portrait)) }
        (selectedOptions["cameraPosition"] as? String)?.let { bits.add(getString(if (it == "frontCamera") R.string.front_camera else R.string.back_camera)) }
        val ai = selectedOptions["audioInput"]
        val audioInputs = MediaHelper.listAudioInputs()
        // Falls back only to device 15 here; when neither device is listed, no audio text is
        // added.
        val validAudio = audioInputs.find { it.deviceId == ai as? Int } ?: audioInputs.find { it.deviceId == 15 }
        validAudio?.let { bits.add(it.name) }
        (selectedOptions["useSRT"] as? Boolean)?.let { bits.add("${getString(R.string.option_useSRT)}: ${if (it) getString(R.string.on) else getString(R.string.off)}") }
        (selectedOptions["useHEVC"] as? Boolean)?.let { bits.add("${getString(R.string.option_useHEVC)}: ${if (it) getString(R.string.on) else getString(R.string.off)}") }
        (selectedOptions["highlightsUpload"] as? String)?.let { bits.add("${getString(R.string.highlights_upload)}: ${if (it == "device") getString(R.string.device) else getString(R.string.servercam)}") }
        // Each part appears only when its option is set, so an empty selectedOptions gives an
        // empty string.
        return bits.joinToString(", ")
    }

    /**
     * Looks a key up in the order overrides, saved, defaults, fallback. Saved values count only
     * when the key is visible or has a fallback. For example, a hidden "useSRT" skips the saved
     * value, and onCreateView has already set its override to false.
     */
    private fun resolveOption(key: String): Any? {
        val isVisible = visibility[key] == true
        return if (isVisible || fallbackOptions[key] != null) {
            streamingOverrides[key] ?: savedOptions[key] ?: defaultOptions[key] ?: fallbackOptions[key]
        } else {
            streamingOverrides[key] ?: defaultOptions[key] ?: fallbackOptions[key]
        }
    }

    companion object {
        // The stability marker the Java side reads (BitrateComparator), as CameraSettingsFragment has.
        @JvmField val `$stable`: Int = 0
    }
}
