// Stands in for R8's API-level outlines placed in this package: Android calls that exist only from API 26.
package com.google.android.play.core.assetpacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.widget.ProgressBar;

public final class a_2 {

    private a_2() {
    }

    /** A black of the given alpha, as the dimmed background behind a drawer. */
    public static Color g(float alpha) {
        return Color.valueOf(0f, 0f, 0f, alpha);
    }

    /** Sets the bar's minimum to 0 (ProgressBar.setMin, API 26). */
    public static void z(ProgressBar bar) {
        bar.setMin(0);
    }

    /** The same outline for the upload progress bar of a recording cell: ProgressBar.setMin(0). */
    public static void y(ProgressBar bar) {
        bar.setMin(0);
    }

    /** The keep-running service's channel (NotificationChannel, API 26): named like its notification, low importance as it only tells that the app runs. */
    public static NotificationChannel C(String channelId) {
        return new NotificationChannel(channelId, "Lanvalio", NotificationManager.IMPORTANCE_LOW);
    }
}
