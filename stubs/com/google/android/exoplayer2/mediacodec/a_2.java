// Stands in for R8's API-level outline placed in this package: the NotificationChannel class reference (API 26) made before the channel itself.
package com.google.android.exoplayer2.mediacodec;

import android.app.NotificationChannel;

public final class a_2 {

    private a_2() {
    }

    /** The NotificationChannel class, loaded only where API 26 is present. */
    public static Class<NotificationChannel> k() {
        return NotificationChannel.class;
    }
}
