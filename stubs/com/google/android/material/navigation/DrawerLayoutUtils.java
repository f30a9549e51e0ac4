// Stand-in for Material's DrawerLayoutUtils (newer than the Material served here): a fades the drawer's scrim out as the animator runs.
package com.google.android.material.navigation;

import android.animation.ValueAnimator;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerLayoutUtils {
    // DrawerLayout's default scrim: black at alpha 0x99
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int DEFAULT_SCRIM_ALPHA = 0x99;

    private DrawerLayoutUtils() {
    }

    public static void a(DrawerLayout drawerLayout, ValueAnimator animator) {
        int alpha = Math.round(DEFAULT_SCRIM_ALPHA * (1 - animator.getAnimatedFraction()));
        drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(DEFAULT_SCRIM_COLOR, alpha));
    }
}
