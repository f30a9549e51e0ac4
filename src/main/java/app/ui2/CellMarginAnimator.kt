/*
 * Slides an event cell's margin view sideways on each ValueAnimator frame. The current animated
 * integer becomes the view's left margin and its negative becomes the right margin.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import com.lanvalio.EventCell

class CellMarginAnimator(
    private val cell: EventCell,
    private val mode : Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Every branch of the mode switch applies the same update, and top and bottom margins are
     * kept. For an animated value of 40, the left margin becomes 40 and the right -40, so the view
     * moves 40 px right and keeps its width. The animator must produce Int values, because
     * animatedValue is cast to Int.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> with(cell) {
                val params = binding.marginView.layoutParams as RelativeLayout.LayoutParams
                val value = valueAnimator.animatedValue as Int
                params.setMargins(value, params.topMargin, -value, params.bottomMargin)
                // Reassigning layoutParams is what makes the view request a new layout with the
                // changed margins.
                binding.marginView.layoutParams = params
            }

            1 -> with(cell) {
                val params = binding.marginView.layoutParams as RelativeLayout.LayoutParams
                val value = valueAnimator.animatedValue as Int
                params.setMargins(value, params.topMargin, -value, params.bottomMargin)
                binding.marginView.layoutParams = params
            }

            else -> with(cell) {
                val params = binding.marginView.layoutParams as RelativeLayout.LayoutParams
                val value = valueAnimator.animatedValue as Int
                params.setMargins(value, params.topMargin, -value, params.bottomMargin)
                binding.marginView.layoutParams = params
            }
        }
    }
}
