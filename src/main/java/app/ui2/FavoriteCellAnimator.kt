/*
 * Animation update listener that slides a favorite cell's content view sideways. Each frame's
 * animated Int becomes the left margin, and its negation becomes the right margin, so the content
 * shifts without changing width. Both branches of x run identical code, so every value of x
 * behaves the same.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvalio.FavoriteCell

class FavoriteCellAnimator(val cell: FavoriteCell, val x: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (x) {
            0 -> run {
                val layoutParams: ViewGroup.MarginLayoutParams =
                    cell.ui.contentView.getLayoutParams() as ConstraintLayout.LayoutParams
                // The cast requires the animator to produce Int values.
                val margin: Int = animation.getAnimatedValue() as Int
                layoutParams.setMargins(margin, layoutParams.topMargin, -margin, layoutParams.bottomMargin)
                cell.ui.contentView.setLayoutParams(layoutParams)
            }

            else -> {
                val layoutParams: ViewGroup.MarginLayoutParams =
                    cell.ui.contentView.getLayoutParams() as ConstraintLayout.LayoutParams
                val margin: Int = animation.getAnimatedValue() as Int
                layoutParams.setMargins(margin, layoutParams.topMargin, -margin, layoutParams.bottomMargin)
                cell.ui.contentView.setLayoutParams(layoutParams)
            }
        }
    }
}
