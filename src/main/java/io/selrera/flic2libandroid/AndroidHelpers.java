/*
 * Static one-line wrappers around Android framework calls: reading four color resources from
 * another package's R class, setting options on a StaticLayout.Builder, routing an AudioRecord to
 * a preferred input device, checking three runtime permissions, and opening a BLE GATT connection.
 * Each method keeps no state and passes its arguments through unchanged except where it fixes a
 * value itself, so the methods can be called in any order.
 */
package io.selrera.flic2libandroid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

public abstract class AndroidHelpers {

    /**
     * Passing null as the theme resolves the color without theme attributes; the result is the
     * packed ARGB int.
     */
    public static int getColorAccent(Resources resources) {
        return resources.getColor(com.lanvalio.android.R.color.colorAccent, null);
    }

    public static int getGrayTextColor(Resources resources) {
        return resources.getColor(com.lanvalio.android.R.color.grayTextColor, null);
    }

    public static int getWhiteColor(Resources resources) {
        return resources.getColor(com.lanvalio.android.R.color.white, null);
    }

    public static int getVideoSilkscreenColor(Resources resources) {
        return resources.getColor(com.lanvalio.android.R.color.videoSilkscreen, null);
    }

    /**
     * The boolean returned by the framework call is not passed on to the caller.
     */
    public static void setPreferredDevice(AudioRecord record, AudioDeviceInfo audioDeviceInfo) {
        record.setPreferredDevice(audioDeviceInfo);
    }

    /**
     * The argument order matches the builder: additive spacing in pixels comes first, then the
     * multiplier, so 0 and 1.0 give default spacing.
     */
    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setBreakStrategy(StaticLayout.Builder builder, int breakStrategy) {
        builder.setBreakStrategy(breakStrategy);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }

    public static void setEllipsizedWidth(StaticLayout.Builder builder, int width) {
        builder.setEllipsizedWidth(width);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setIndents(StaticLayout.Builder builder, int[] leftIndents, int rightIndents[]) {
        builder.setIndents(leftIndents, rightIndents);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling app without
     * asking the user.
     */
    public static int checkBluetoothScanPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN);
    }

    public static int checkBluetoothConnectPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static int checkFineLocationPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * With autoConnect set to true, Android waits for the device to come into range instead of
     * failing quickly, and TRANSPORT_LE forces a Low Energy link even for dual-mode devices.
     */
    public static BluetoothGatt connectGatt(BluetoothDevice device, Context context, BluetoothGattCallback callback) {
        return device.connectGatt(context, true, callback, BluetoothDevice.TRANSPORT_LE);
    }
}
