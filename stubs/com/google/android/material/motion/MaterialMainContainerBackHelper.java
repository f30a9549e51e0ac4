// Stand-in for Material's MaterialMainContainerBackHelper (newer than the Material served here): a animates the container's corner radius.
package com.google.android.material.motion;

import android.animation.ValueAnimator;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class MaterialMainContainerBackHelper {
    private MaterialMainContainerBackHelper() {
    }

    public static void a(ClippableRoundedCornerLayout layout, ValueAnimator animator) {
        layout.updateCornerRadius((Float) animator.getAnimatedValue());
    }
}
