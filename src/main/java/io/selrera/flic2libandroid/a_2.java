/*
 * Static lookups that each resolve one colour resource to an int through Resources.getColor with a
 * null theme, so the values come straight from the resources and not from theme attributes. A
 * gives plain white, alongside the background, brand and dimming colours.
 */
package io.selrera.flic2libandroid;

import android.content.res.Resources;

import com.lanvalio.android.R;

/**
 * The app's colours as the clip timeline and the moment markers paint them.
 */
public final class a_2 {
    // Background behind the thumbnails.
    public static int b(Resources resources) {
        return resources.getColor(R.color.black, null);
    }

    // The brand colour of handles and markers.
    public static int x(Resources resources) {
        return resources.getColor(R.color.colorAccent, null);
    }

    public static int A(Resources resources) {
        return resources.getColor(R.color.white, null);
    }

    // The dimming over the unselected part of the timeline.
    public static int C(Resources resources) {
        return resources.getColor(R.color.videoSilkscreen, null);
    }
}
