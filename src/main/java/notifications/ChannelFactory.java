/*
 * Static helpers for one high-importance notification channel: createWarningChannel builds it with
 * its fixed id and name, and configure adds its lock-screen and vibration settings.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of upload warnings ("lanvalio_warning").
 */
public final class ChannelFactory {
    public static final String WARNING_CHANNEL_ID = "lanvalio_warning";

    /**
     * Private, so the class is used only through its static methods.
     */
    private ChannelFactory() {
    }

    public static NotificationChannel createWarningChannel() {
        return new NotificationChannel(WARNING_CHANNEL_ID, "Warnings", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Warnings vibrate and show in full on the lock screen.
     */
    public static void configure(NotificationChannel channel) {
        // These settings count only if they are made before the channel is created through
        // NotificationManager.
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
