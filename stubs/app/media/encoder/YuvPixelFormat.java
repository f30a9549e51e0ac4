// Stands in for the encoder library's colour-format enum (renamed): each value carries its MediaCodecInfo colour format.
package app.media.encoder;

import android.media.MediaCodecInfo;

public enum YuvPixelFormat {
    YUV420PLANAR(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar),
    YUV420SEMIPLANAR(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar),
    YUV420Dynamical(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible),
    SURFACE(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

    private final int formatCodec;

    YuvPixelFormat(int formatCodec) {
        this.formatCodec = formatCodec;
    }

    public int getFormatCodec() {
        return formatCodec;
    }
}
