/*
 * Maps each YuvPixelFormat ordinal to a switch case number: planar 4:2:0 gets 1, semi-planar gets
 * 2 and any other constant stays 0.
 */
package app.media.yuv;

import app.media.encoder.YuvPixelFormat;

public abstract class YuvFormatSwitchMap {
    public static final int[] $SwitchMap$format$YuvFormat = new int[YuvPixelFormat.values().length];

    static {
        try {
            $SwitchMap$format$YuvFormat[YuvPixelFormat.YUV420PLANAR.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$format$YuvFormat[YuvPixelFormat.YUV420SEMIPLANAR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
