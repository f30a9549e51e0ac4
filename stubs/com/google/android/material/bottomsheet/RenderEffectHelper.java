// Stand-in for Material's RenderEffectHelper (not in the Material served here): a blur effect for a view, and its removal (API 31+).
package com.google.android.material.bottomsheet;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;

public final class RenderEffectHelper {
    // blur radius in pixels
    private static final float BLUR_RADIUS = 10f;

    private RenderEffectHelper() {
    }

    public static RenderEffect createBlurEffect(Shader.TileMode tileMode) {
        return RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, tileMode);
    }

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
