// Stands in for the parts of a phone's camera and video encoders that Robolectric lacks (registered in robolectric.properties).
package camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/**
 * Stand-in for the parts of a phone's camera and video encoders that Robolectric lacks, for every
 * Robolectric run (robolectric.properties): a shown TextureView has its SurfaceTexture, and an
 * encoder its input surface (both plain surfaces: nothing draws into them here); a codec made
 * by type is the list's first codec of that type; a capture session asked for without a handler
 * is reported on the caller's thread, as camera2 does. configure and addEncoders give a camera the
 * stream configurations, frame rates, zoom and sensor area that a phone's camera reports, and the
 * codec list an H.264 and an AAC encoder (Robolectric's codecs, which pass their input on).
 */
public final class PhoneCamera {
    private PhoneCamera() {
    }

    /** A 16:9 camera with 720p and 1080p outputs at up to 30 fps. */
    public static void configure(CameraCharacteristics camera) {
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).build());
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 2250));
    }

    /** An H.264 encoder that takes a surface's frames, and an AAC encoder. */
    public static void addEncoders() {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        addEncoder("c2.phone.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, new MediaCodecInfo.CodecProfileLevel[] {level},
                new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}, 1 << 20);
        addEncoder("c2.phone.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC, new MediaCodecInfo.CodecProfileLevel[0], new int[0], 8192);
    }

    private static void addEncoder(String name, String mime, MediaCodecInfo.CodecProfileLevel[] levels, int[] colors, int bufferSize) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).setProfileLevels(levels).setColorFormats(colors).build())
                .build());
        ShadowMediaCodec.addEncoder(mime, new ShadowMediaCodec.CodecConfig(bufferSize, bufferSize, (in, out) -> out.put(in)));
    }

    /** A capture session without a handler: its callbacks come on the calling thread's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class Device extends ShadowCameraDeviceImpl {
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
        private SurfaceTexture texture;

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            if (texture == null) {
                texture = new SurfaceTexture(0);
            }
            return texture;
        }
    }

    /** An encoder's input surface; a codec made by type is named as the list's codec of that type. */
    @Implements(MediaCodec.class)
    public static class Encoder extends ShadowMediaCodec {
        private String name;

        @Override
        @Implementation
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            super.__constructor__(name, nameIsType, encoder);
            this.name = name;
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
            return new Surface(new SurfaceTexture(0));
        }
    }
}
