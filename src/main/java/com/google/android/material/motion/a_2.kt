/*
 * Applies each frame of a ValueAnimator to a captured target, with kind choosing the target type.
 * Kinds 0 and 1 pass the target and animator to static helpers; kind 2 and all others set the
 * animated colour as a view background.
 */
package com.google.android.material.motion

import android.animation.ValueAnimator
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.R
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.lanvalio.button.ButtonCell
import app.upload.UploadQueueDrawer

/** Animator update listener that applies the animated value to a captured target, selected by [kind]. */
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> MaterialMainContainerBackHelper.a(target as ClippableRoundedCornerLayout, valueAnimator)
            1 -> DrawerLayoutUtils.a(target as DrawerLayout, valueAnimator)
            2 -> {
                val buttonCell: View = target as ButtonCell
                // The animated value must be an Int colour, as ArgbEvaluator produces; the !!
                // throws if the cell lacks a view with this id.
                buttonCell.findViewById<View>(R.id.container)!!.setBackgroundColor(valueAnimator.animatedValue as Int)
            }
            else -> (target as UploadQueueDrawer).view.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
    }
}
