// Stands in for the parts of a phone's camera and video encoders that Robolectric lacks (registered in robolectric.properties).
package camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the parts of a phone's camera and video encoders that Robolectric lacks, for every
 * Robolectric run (robolectric.properties): a shown TextureView has its SurfaceTexture, and an
 * encoder its input surface (both plain surfaces: nothing draws into them here); a codec made
 * by type is the list's first codec of that type; a capture session asked for without a handler
 * is reported on the caller's thread, as camera2 does. A repeating request tells its surfaces'
 * SurfaceTextures of a frame at the request's frame rate until it is stopped or its session closes, and a frame
 * swapped into an encoder's input surface fills an input buffer that the encoder offers, which
 * Robolectric's codec passes on as one output buffer. configure and addEncoders give a camera the
 * stream configurations, frame rates, zoom and sensor area that a phone's camera reports, and the
 * codec list an H.264 and an AAC encoder (Robolectric's codecs, which pass their input on).
 */
public final class PhoneCamera {
    /**
     * Holds only static setup helpers and nested shadows; never instantiated.
     */
    private PhoneCamera() {
    }

    /** A 16:9 camera with 720p and 1080p outputs at up to 30 fps. */
    public static void configure(CameraCharacteristics camera) {
        // Values set on the extracted shadow are what camera.get(key) returns for those keys.
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        // Two outputs, both 16:9 (1920/1080 = 1280/720 = 16/9).
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).build());
        // A variable 15–30 range and a fixed 30. Session paces frames by a request's upper bound,
        // so either gives 1000 / 30 = 33 ms between frames in integer division.
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // 4000 by 2250 keeps the outputs' 16:9 ratio (4000 / 16 = 250 = 2250 / 9).
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 2250));
    }

    /** An H.264 encoder that takes a surface's frames, and an AAC encoder. */
    public static void addEncoders() {
        // The only profile and level the AVC encoder advertises: High at level 4.1.
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        // COLOR_FormatSurface says frames come from a surface, which Encoder.createInputSurface
        // supplies. Input and output buffers are 1 << 20 = 1,048,576 bytes each.
        addEncoder("c2.phone.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, new MediaCodecInfo.CodecProfileLevel[] {level},
                new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}, 1 << 20);
        // No profile levels and no color formats; 8192-byte buffers.
        addEncoder("c2.phone.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC, new MediaCodecInfo.CodecProfileLevel[0], new int[0], 8192);
    }

    /**
     * Registers the codec in two places, both keyed by the MIME type: the codec list, which
     * MediaCodecList and Encoder's type lookup read, and ShadowMediaCodec's per-type config, which
     * a created codec runs with.
     */
    private static void addEncoder(String name, String mime, MediaCodecInfo.CodecProfileLevel[] levels, int[] colors, int bufferSize) {
        // The capabilities' format carries only the MIME type.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).setProfileLevels(levels).setColorFormats(colors).build())
                .build());
        // The lambda copies each input buffer's remaining bytes into the output buffer unchanged,
        // so an output holds exactly what was queued, such as the five bytes of FRAME.
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(bufferSize, bufferSize, (in, out) -> out.put(in)));
    }

    /** A capture session without a handler: its callbacks come on the calling thread's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class Device extends ShadowCameraDeviceImpl {
        /**
         * Without a handler, callbacks go to a Handler on the calling thread's Looper, so the call
         * must come from a thread that has one, such as a Robolectric test's main thread.
         */
        @Override
        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** A shown TextureView's SurfaceTexture, as the display gives it. */
    @Implements(TextureView.class)
    public static class Display extends ShadowTextureView {
        /**
         * Made on first request and kept, so every caller gets the same texture. A frame-available
         * listener set on it and a Surface made over it therefore refer to one object.
         */
        private SurfaceTexture texture;

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            if (texture == null) {
                // Texture name 0; nothing renders into it.
                texture = new SurfaceTexture(0);
            }
            return texture;
        }
    }

    /**
     * An encoder's input surface, whose frames fill the input buffers the encoder offers; a codec
     * made by type is named as the list's codec of that type.
     */
    @Implements(MediaCodec.class)
    public static class Encoder extends ShadowMediaCodec {
        /**
         * What getCanonicalName reports: the name given at construction, or the matched list
         * codec's name when built by type.
         */
        private String name;
        // the codec, and the input buffers it offers once it takes a surface's frames
        @RealObject
        private MediaCodec codec;
        /**
         * Input buffer indexes taken from the codec's events while it has an input surface;
         * frame() polls them. A concurrent queue, since adds come from codec events and polls from
         * whichever thread swaps buffers.
         */
        private final LinkedBlockingQueue<Integer> offered = new LinkedBlockingQueue<>();
        /**
         * Maps each input surface to its encoder. Weak keys drop a surface nobody references any
         * more, and the synchronized wrapper serves the GL and codec threads.
         */
        private static final Map<Surface, Encoder> inputs = Collections.synchronizedMap(new WeakHashMap<>());
        // a frame as it reaches the stream: a start code and a slice's NAL header (nothing is drawn or encoded here)
        private static final byte[] FRAME = {0, 0, 0, 1, 0x65};

        /**
         * super runs first so ShadowMediaCodec sets itself up before the name is overwritten.
         */
        @Override
        @Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            super.__constructor__(name, nameIsType, encoder);
            this.name = name;
            // By type, the first listed codec whose encoder flag matches and that supports the
            // type wins; after addEncoders, "video/avc" becomes "c2.phone.avc.encoder". With no
            // match the type string stays as the name.
            if (nameIsType) {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                    if (info.isEncoder() == encoder && java.util.Arrays.asList(info.getSupportedTypes()).contains(name)) {
                        this.name = info.getName();
                        break;
                    }
                }
            }
        }

        @Implementation
        protected String getCanonicalName() {
            return name;
        }

        @Implementation
        protected Surface createInputSurface() {
            // new Surface(SurfaceTexture) goes through Window's constructor, so the surface also
            // records its texture. The inputs entry is what makes postEventFromNative hold back
            // buffers and lets Gl's swaps reach this codec.
            Surface surface = new Surface(new SurfaceTexture(0));
            inputs.put(surface, this);
            return surface;
        }

        /** A callback set after configure makes the codec asynchronous all the same, as on a phone. */
        @Override
        @Implementation
        protected void native_start() {
            // Reads ShadowMediaCodec's private "callback" field at start and sets "isAsync" from
            // it, so setting a callback before or after configure both end up asynchronous.
            ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", ReflectionHelpers.getField(this, "callback") != null);
            super.native_start();
        }

        /** An encoder with an input surface takes the input buffers it offers itself, for the surface's frames. */
        @Implementation
        protected void postEventFromNative(int what, int arg1, int arg2, Object obj) {
            // For an encoder with an input surface, an event with what 1 and arg1 1 carries an
            // input buffer index in arg2. It goes to offered instead of to the app, so the app is
            // never asked to fill input buffers itself.
            if (what == 1 && arg1 == 1 && inputs.containsValue(this)) {
                offered.add(arg2);
            } else {
                // The event's map is changed in place before being passed on, so the app sees both
                // entries; an encoder without an input surface passes it untouched.
                if (what == 1 && arg1 == 4 && inputs.containsValue(this)) {
                    // its format's parameter sets, as an H.264 encoder reports them (a sequence and a picture set)
                    ((Map<String, Object>) obj).put("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x67, 0x64, 0, 0x29}));
                    ((Map<String, Object>) obj).put("csd-1", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xee, 0x3c, (byte) 0x80}));
                }
                // @Direct calls MediaCodec's real method and bypasses this shadow; calling
                // codec.postEventFromNative here would recurse into this method.
                reflector(Events.class, codec).postEventFromNative(what, arg1, arg2, obj);
            }
        }

        /** A frame swapped into the surface: the next offered input buffer takes it (none free, it is dropped). */
        static void frame(Object surface) {
            // A surface that is not an encoder input, or a null from Gl's lookup, finds no
            // encoder, and nothing happens.
            Encoder encoder = inputs.get(surface);
            // poll never waits: with no buffer offered, the frame is lost.
            Integer index = encoder != null ? encoder.offered.poll() : null;
            if (index != null) {
                // Writes FRAME at the buffer's position and queues 5 bytes. The presentation time
                // is microseconds from nanoTime / 1000, with flags 0.
                encoder.codec.getInputBuffer(index).put(FRAME);
                encoder.codec.queueInputBuffer(index, 0, FRAME.length, System.nanoTime() / 1000, 0);
            }
        }

        /**
         * Lets the reflector reach MediaCodec's own postEventFromNative.
         */
        @ForType(MediaCodec.class)
        interface Events {
            @Direct
            void postEventFromNative(int what, int arg1, int arg2, Object obj);
        }
    }

    /** A capture session's repeating request: each target surface's SurfaceTexture is told of a frame. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        /**
         * The current repeating request, null when stopped. The posted loop rereads it on every
         * tick, so replacing it changes targets and rate without a second loop, and clearing it
         * ends the loop.
         */
        private CaptureRequest repeating;

        @Override
        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            // Checked before the assignment, so only the first call after a stop posts a loop.
            // Calling twice in a row runs one loop using the second request.
            boolean started = repeating != null;
            repeating = request;
            if (!started) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A cleared request ends the loop: nothing is reposted.
                        if (repeating == null) {
                            return;
                        }
                        for (Surface target : repeating.getTargets()) {
                            // A Surface's shadow is either Window or Robolectric's ShadowSurface,
                            // depending on the picker; both lead to the texture, and surfaces
                            // without one are skipped.
                            Object surface = Shadow.extract(target);
                            SurfaceTexture texture = surface instanceof Window ? ((Window) surface).texture
                                    : surface instanceof ShadowSurface ? ((ShadowSurface) surface).getSurfaceTexture() : null;
                            if (texture != null) {
                                // SurfaceTexture's static postEventFromNative takes a weak
                                // reference to the texture and tells its frame-available listener
                                // of a frame, as a real camera frame would.
                                ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                                        ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
                            }
                        }
                        // Delay is 1000 / upper bound in integer milliseconds. (15, 30) gives 33
                        // ms, and a request without a range falls back to 30, also 33 ms.
                        Range<Integer> fps = repeating.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
                        new Handler(Looper.getMainLooper()).postDelayed(this, 1000L / (fps != null ? fps.getUpper() : 30));
                    }
                });
            }
            // The superclass still records the request and callback.
            return super.setRepeatingRequest(request, callback, handler);
        }

        /** The repeating request ends: no more frames. */
        @Implementation
        protected void stopRepeating() {
            // The next tick sees null and stops; at most one already posted tick still runs and
            // returns at once.
            repeating = null;
        }

        /** Pending captures are dropped, the repeating request with them. */
        @Implementation
        protected void abortCaptures() {
            // Like stopRepeating: the loop ends on its next tick.
            repeating = null;
        }

        /** The session's end is reported after close returns, as camera2 reports it on the session's handler. */
        @Override
        @Implementation
        protected void close() {
            // Cleared first so no frame follows close; the superclass close is posted to the main
            // looper and runs after this method returns.
            repeating = null;
            new Handler(Looper.getMainLooper()).post(() -> super.close());
        }
    }

    /** A surface remembers the SurfaceTexture it is made over, which the camera's frames reach (as Robolectric's legacy one does). */
    @Implements(value = Surface.class, isInAndroidSdk = false, callNativeMethodsByDefault = true, shadowPicker = Window.Picker.class)
    public static class Window extends ShadowNativeSurface {
        /**
         * Chooses between ShadowSurface and Window according to Robolectric's graphics mode, so
         * Window only applies where native surfaces are in use.
         */
        public static final class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ShadowSurface.class, Window.class);
            }
        }

        @RealObject
        private Surface surface;
        /**
         * The texture the surface was made over; Session reads it directly.
         */
        private SurfaceTexture texture;

        @Implementation
        protected void __constructor__(SurfaceTexture texture) {
            this.texture = texture;
            // The texture is stored before the real Surface constructor runs through
            // invokeConstructor, so the native surface is still made as usual.
            Shadow.invokeConstructor(Surface.class, surface, ClassParameter.from(SurfaceTexture.class, texture));
        }
    }

    /** EGL's window surfaces: a frame swapped into an encoder's input surface reaches the encoder. */
    @Implements(EGL14.class)
    public static class Gl extends ShadowEGL14 {
        /**
         * Starts at 100, so the first window surface gets handle 101. EGLSurface equality goes by
         * handle, so distinct handles keep the map's keys apart; atomic for concurrent creation.
         */
        private static final AtomicLong handles = new AtomicLong(100);
        /**
         * EGL surface to the window object it was made for; weak keys, synchronized like inputs.
         */
        private static final Map<EGLSurface, Object> windows = Collections.synchronizedMap(new WeakHashMap<>());

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            // EGLSurface's long-handle constructor is not public, hence reflection.
            EGLSurface surface = ReflectionHelpers.callConstructor(EGLSurface.class, ClassParameter.from(long.class, handles.incrementAndGet()));
            windows.put(surface, window);
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            // Only a window that is an encoder's input surface receives a frame; any other swap
            // does nothing. Success is reported either way.
            Encoder.frame(windows.get(surface));
            return true;
        }
    }
}
