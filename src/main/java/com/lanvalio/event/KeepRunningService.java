/*
 * Runs as a started service that keeps the app in the foreground under an ongoing notification.
 * onCreate registers a notification channel on API 26 and above, builds a notification whose tap
 * opens EventActivity, and then promotes the service with it, taking a separate path from API 29.
 */
package com.lanvalio.event;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.mediacodec.a_2;
import com.lanvalio.android.R;

public class KeepRunningService extends Service {
    public String channelId;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set before the channel and the builder use it; both get the same id so the notification
        // is posted to the channel registered here.
        this.channelId = "lanvalio_keep_running";
        // Notification channels exist only from API 26, so older versions skip registration and
        // the builder's channel id has no effect there.
        if (Build.VERSION.SDK_INT >= 26) {
            a_2.k();
            // The channel object built from channelId is registered with the NotificationManager
            // before any notification uses it.
            NotificationChannel channel = com.google.android.play.core.assetpacks.a_2.C(this.channelId);
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        // FLAG_CANCEL_CURRENT, plus FLAG_IMMUTABLE from API 23
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, EventActivity.class), Build.VERSION.SDK_INT >= 23 ? 335544320 : 268435456);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, this.channelId);
        builder.setContentTitle("Lanvalio");
        builder.setContentText("Lanvalio is running in the background");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(contentIntent);
        // 2 is Notification.FLAG_ONGOING_EVENT
        builder.setOngoing(true);
        Notification notification = builder.build();
        // From API 29 the notification goes through a helper together with the service; below that
        // the service enters the foreground directly under notification id 123.
        if (Build.VERSION.SDK_INT >= 29) {
            com.google.android.material.badge.a_2.y(this, notification);
        } else {
            startForeground(123, notification);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
