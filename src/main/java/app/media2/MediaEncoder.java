/*
 * Builds and configures the video and audio encoders for a stream when it is constructed. The
 * constructor walks codec types, profiles and levels in preference order and configures a
 * VideoCodec for each combination until one yields an encoder input surface. That surface is
 * wrapped in an EglSurface for GL rendering, and only then is an AAC audio encoder configured in
 * the same attempt. If no combination gives a surface, the constructor throws. After construction,
 * microphone PCM arrives through feedAudio and is queued to the audio encoder, zeroed first while
 * audioMuted is set.
 */
package app.media2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import android.util.AndroidRuntimeException;

import app.gl.EglCore;
import app.gl.EglSurface;
import app.media.codec.BaseEncoder;
import app.media.codec.InputChunk;
import app.media.encoder.AudioSink;
import app.media.encoder.VideoCodec;
import app.media.encoder.YuvPixelFormat;
import app.media.input.EncoderCallbacks;
import app.media.input.MicrophoneConfig;
import app.media.output.MediaSink;
import util.ViewFinder;
import app.quality.EncoderType;
import collections.CollectionUtils2;
import u8.KeyValue;
import j9.MapUtils;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaEncoder implements AudioSink, EncoderCallbacks, MediaSink {
    /**
     * Replaced with a fresh instance after every failed attempt in the constructor, so once
     * construction finishes it holds the codec whose input surface was obtained.
     */
    public VideoCodec videoEncoder;
    /**
     * EGL window around the video codec's input surface, assigned only on the successful attempt.
     */
    public EglSurface mediaSurface;
    /**
     * Configured only after a video attempt succeeds; failures in its setup are logged and do not
     * stop construction.
     */
    public final OptionsCallbacks audioEncoder;

    public final int width;
    public final int height;
    /**
     * Holds the requested type on entry; the search loop overwrites it with the type of each
     * attempt, so it ends as the type that succeeded.
     */
    public String mimeType;
    public final int bitrate;
    public final int frameRate;
    public final int audioBitrate;

    public EncoderListener listener;
    // Set by the recorder's audio switch while the live stream runs: the microphone's input is
    // encoded as silence, so the stream keeps its audio track
    public boolean audioMuted;

    /**
     * Profile candidates per type, tried in array order; for AVC that is Main, then High, then
     * Baseline.
     */
    public final Map<String, Integer[]> profiles;
    /**
     * Level candidates per type, tried in array order under each profile.
     */
    public final Map<String, Integer[]> levels;

    public MediaEncoder(EglCore eglCore,
                        MicrophoneConfig microphoneConfig,
                        int width,
                        int height,
                        String mimeType,
                        int bitrate,
                        int frameRate,
                        int audioBitrate) {
        super();

        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.audioBitrate = audioBitrate;
        videoEncoder = new VideoCodec(this);
        audioEncoder = new OptionsCallbacks(this);

        // Select video capabilities

        ArrayList<String> mimeTypes = CollectionUtils2.toArrayList(CollectionsKt.listOf("avc"));
        profiles = MapUtils.mapOf(
                new KeyValue<>("avc", new Integer[]{
                        MediaCodecInfo.CodecProfileLevel.AVCProfileMain,
                        MediaCodecInfo.CodecProfileLevel.AVCProfileHigh,
                        MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                }),
                new KeyValue<>("hevc", new Integer[]{
                        MediaCodecInfo.CodecProfileLevel.HEVCProfileMain,
                })
        );

        // Codec levels, highest first
        var avc = new Integer[]{
                65536, 32768, 16384, 8192, 4096, 2048, 1024, 512, 256, 128, 64, 32
        };

        var hevc = new Integer[]{
                16777216, 4194304, 1048576, 262144, 65536, 16384, 4096, 1024, 256, 64, 16, 4, 1
        };
        levels = MapUtils.mapOf(
                new KeyValue<>("avc", avc),
                new KeyValue<>("hevc", hevc)
        );

        // Try supported codecs

        if (Intrinsics.areEqual(this.mimeType, "hevc")) {
            // With "hevc" requested the list becomes [hevc, avc], so every HEVC combination is
            // tried before any AVC one; any other value leaves only AVC.
            mimeTypes.add(0, this.mimeType);
        }

        // Checked at every nesting level so that a success in the innermost loop unwinds all three
        // loops. With "hevc" requested, HEVC Main is tried at 16777216, then 4194304 and so on
        // down to 1; if none gives a surface, AVC Main is tried from 65536 down to 32, then AVC
        // High, then AVC Baseline.
        boolean encoderFound = false;
        for (String mimeTypeTry : mimeTypes) {
            if (encoderFound) {
                break;
            }

            Integer[] profileList = profiles.get(mimeTypeTry);
            // mimeTypes holds only keys present in profiles; a key without an entry would throw
            // here.
            Intrinsics.checkNotNull(profileList);
            for (int profile : profileList) {
                if (encoderFound) {
                    break;
                }

                Integer[] levelList = levels.get(mimeTypeTry);
                if (levelList == null) {
                    break;
                }

                for (int level : levelList) {
                    if (encoderFound) {
                        break;
                    }

                    // Set before the attempt, so the field ends as the type of the attempt that
                    // stopped the search.
                    this.mimeType = mimeTypeTry;
                    VideoCodec encoder = videoEncoder;
                    encoder.mime = Intrinsics.areEqual(mimeTypeTry, "hevc") ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
                    // The request is surface input; encoder.pixelFormat may change later, but this
                    // local keeps the original request for the input-surface step below.
                    YuvPixelFormat requestedFormat = YuvPixelFormat.SURFACE;
                    encoder.width = this.width;
                    encoder.height = this.height;
                    encoder.fps = this.frameRate;
                    encoder.bitrate = this.bitrate;
                    encoder.pixelFormat = requestedFormat;
                    encoder.profile = profile;
                    encoder.level = level;
                    // Buffer mode is assumed until an input surface is actually created below.
                    encoder.isBufferMode = true;
                    String mime = encoder.mime;

                    // Candidate encoders filtered by the configured encoder type
                    ArrayList<MediaCodecInfo> candidates;
                    // Read from the current VideoCodec instance, which is a fresh one after a
                    // failed attempt.
                    EncoderType encoderType = encoder.encoderType;
                    if (encoderType == EncoderType.HARDWARE) {
                        ArrayList<MediaCodecInfo> allEncoders = ViewFinder.getAllEncoders(mime);
                        candidates = new ArrayList<>();
                        ArrayList<MediaCodecInfo> preferred = new ArrayList<>();
                        for (MediaCodecInfo info : allEncoders) {
                            // API 29 and later report hardware acceleration directly; older
                            // versions fall back to excluding encoders the helper marks as
                            // software-only.
                            if (Build.VERSION.SDK_INT >= 29 ? info.isHardwareAccelerated() : !ViewFinder.isSoftwareOnly(info)) {
                                candidates.add(info);
                            }
                        }
                        candidates.removeAll(preferred);
                        candidates.addAll(0, preferred);
                    } else if (encoderType == EncoderType.SOFTWARE) {
                        ArrayList<MediaCodecInfo> allEncoders = ViewFinder.getAllEncoders(mime);
                        candidates = new ArrayList<>();
                        ArrayList<MediaCodecInfo> preferred = new ArrayList<>();
                        for (MediaCodecInfo info : allEncoders) {
                            if (ViewFinder.isSoftwareOnly(info)) {
                                candidates.add(info);
                            }
                        }
                        candidates.removeAll(preferred);
                        candidates.addAll(0, preferred);
                    } else {
                        // Any other encoder type keeps every encoder for the type, in the order
                        // ViewFinder returns them.
                        candidates = ViewFinder.getAllEncoders(mime);
                    }

                    // First encoder supporting the requested color format
                    MediaCodecInfo selected = null;
                    search:
                    for (MediaCodecInfo info : candidates) {
                        Log.i("VideoEncoder", String.format("VideoEncoder %s", info.getName()));
                        for (int color : info.getCapabilitiesForType(mime).colorFormats) {
                            Log.i("VideoEncoder", "Color supported: " + color);
                            YuvPixelFormat format = encoder.pixelFormat;
                            // Surface input needs the surface color format, while buffer input
                            // accepts either planar or semi-planar YUV 4:2:0. The labeled break
                            // stops at the first matching encoder in candidate order.
                            if (format == YuvPixelFormat.SURFACE ? color == YuvPixelFormat.SURFACE.getFormatCodec()
                                    : color == YuvPixelFormat.YUV420PLANAR.getFormatCodec()
                                    || color == YuvPixelFormat.YUV420SEMIPLANAR.getFormatCodec()) {
                                selected = info;
                                break search;
                            }
                        }
                    }

                    prepare:
                    try {
                        // With no match nothing is created, the surface stays null and the attempt
                        // counts as failed.
                        if (selected != null) {
                            encoder.codec = MediaCodec.createByCodecName(selected.getName());
                            // A dynamic request resolves to whichever of planar or semi-planar the
                            // codec lists first; if it lists neither, the attempt is abandoned
                            // without a surface.
                            if (encoder.pixelFormat == YuvPixelFormat.YUV420Dynamical) {
                                YuvPixelFormat chosen = null;
                                for (int color : selected.getCapabilitiesForType(encoder.mime).colorFormats) {
                                    if (color == YuvPixelFormat.YUV420PLANAR.getFormatCodec()) {
                                        chosen = YuvPixelFormat.YUV420PLANAR;
                                        break;
                                    }
                                    if (color == YuvPixelFormat.YUV420SEMIPLANAR.getFormatCodec()) {
                                        chosen = YuvPixelFormat.YUV420SEMIPLANAR;
                                        break;
                                    }
                                }
                                encoder.pixelFormat = chosen;
                                if (chosen == null) {
                                    Log.e("VideoEncoder", "YUV420 dynamical choose failed");
                                    break prepare;
                                }
                            }
                            String resolution = encoder.width + "x" + encoder.height;
                            MediaFormat format = MediaFormat.createVideoFormat(encoder.mime, encoder.width, encoder.height);
                            Log.i("VideoEncoder", "Prepare video info: " + encoder.pixelFormat.name() + ", " + resolution);
                            format.setInteger("color-format", encoder.pixelFormat.getFormatCodec());
                            format.setInteger("max-input-size", 0);
                            format.setInteger("bitrate", encoder.bitrate);
                            format.setInteger("frame-rate", encoder.fps);
                            // Requests one key frame per second of video.
                            format.setInteger("i-frame-interval", 1);
                            // Mode 2 is the one the log calls CBR; codecs without it keep their
                            // default rate control.
                            if (selected.getCapabilitiesForType(encoder.mime).getEncoderCapabilities()
                                    .isBitrateModeSupported(2)) {
                                Log.i("VideoEncoder", "set bitrate mode CBR");
                                format.setInteger("bitrate-mode", 2);
                            } else {
                                Log.i("VideoEncoder", "bitrate mode CBR not supported using default mode");
                            }
                            // A non-positive profile or level leaves that choice to the codec.
                            if (encoder.profile > 0) {
                                format.setInteger("profile", encoder.profile);
                            }
                            if (encoder.level > 0) {
                                format.setInteger("level", encoder.level);
                            }
                            // Flag 1 configures the codec as an encoder, with no output surface or
                            // crypto.
                            encoder.codec.configure(format, null, null, 1);
                            encoder.running = false;
                            // createInputSurface must come after configure, and the surface it
                            // returns is what the loop tests for below.
                            if (requestedFormat == YuvPixelFormat.SURFACE) {
                                encoder.isBufferMode = false;
                                encoder.mediaSurface = encoder.codec.createInputSurface();
                            }
                            Log.i("VideoEncoder", "prepared");
                        } else {
                            Log.e("VideoEncoder", "Valid encoder not found");
                        }
                    } catch (Exception e) {
                        // A failure in creation or configuration is logged and the codec is
                        // stopped, so the search moves on to the next combination.
                        Log.e("VideoEncoder", "Create VideoEncoder failed.", e);
                        encoder.stop();
                    }

                    // The input surface is the only success test. Without it, this VideoCodec is
                    // discarded for a new one, so the next combination starts from clean fields.
                    Surface inputSurface = videoEncoder.mediaSurface;
                    if (inputSurface == null) {
                        videoEncoder = new VideoCodec(this);
                    } else {
                        // Wraps the codec's input surface for the shared EGL context, so frames
                        // rendered there feed the video encoder.
                        mediaSurface = new EglSurface(eglCore, inputSurface, true);
                        BaseEncoder audio = audioEncoder;
                        audio.isBufferMode = true;
                        try {
                            // Creating by type only serves to find the default AAC encoder's name;
                            // the probe is released and the named codec is created separately.
                            MediaCodec probe = MediaCodec.createEncoderByType("audio/mp4a-latm");
                            MediaCodecInfo codecInfo = probe.getCodecInfo();
                            probe.release();
                            if (codecInfo != null) {
                                audio.codec = MediaCodec.createByCodecName(codecInfo.getName());
                                // Mono AAC at 44.1 kHz and the caller's bitrate; input buffers are
                                // sized to the microphone's largest chunk.
                                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
                                format.setInteger("bitrate", this.audioBitrate);
                                format.setInteger("max-input-size", microphoneConfig.maxInputSize);
                                format.setInteger("aac-profile", 2);
                                audio.codec.configure(format, null, null, 1);
                                audio.running = false;
                                Log.i("AudioEncoder", "prepared");
                            } else {
                                Log.e("AudioEncoder", "Valid encoder not found");
                            }
                        } catch (Exception e) {
                            // Audio failures do not undo the video setup, and the search still
                            // ends as successful.
                            Log.e("AudioEncoder", "Create AudioEncoder failed.", e);
                            audio.stop();
                        }
                        EncoderListener eventListener = listener;
                        if (eventListener != null) {
                            eventListener.onPrepared();
                        }
                        encoderFound = true;
                    }
                }
            }
        }

        // After the loop, videoEncoder is either the successful codec or a fresh one without a
        // surface, so this test catches the case where every combination failed.
        if (videoEncoder.mediaSurface == null) {
            throw new AndroidRuntimeException("no input surface");
        }
    }

    /**
     * Zeroes the first chunk.length bytes of the caller's buffer in place before queueing, so
     * chunks keep flowing at their normal pace while muted.
     */
    @Override
    public final void feedAudio(InputChunk chunk) {
        if (this.audioMuted) {
            java.util.Arrays.fill(chunk.data, 0, chunk.length, (byte) 0);
        }
        audioEncoder.queueInputChunk(chunk);
    }
}
