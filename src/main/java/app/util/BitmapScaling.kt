/*
 * Extension for scaling a bitmap with filtering while keeping its aspect ratio.
 */
package app.util

import android.graphics.Bitmap

// A copy of the bitmap scaled by the factor in both directions, at least one pixel each way.
fun Bitmap.scaled(factor: Float): Bitmap {
    // E.g. a width of 300 at factor 0.001 gives 0.3, which truncates to 0 and is raised to 1.
    val w = (width * factor).toInt().coerceAtLeast(1)
    val h = (height * factor).toInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(this, w, h, true)
}
