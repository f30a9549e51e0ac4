// Stands in for the Flic 1 library's firmware check (not served): the firmware server is not reachable, so every check ends in an error (result 2) on the given looper.
package io.selrera.poiclib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FirmwareChecker {
    public interface Callback {
        void onResult(int result, byte[] newFirmware);
    }

    public static void check(Context context, Looper looper, int revision, String appId, String appSecret, final Callback callback) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(2, null);
            }
        });
    }
}
