/*
 * Applies each frame of a ValueAnimator to a RecyclerView item, and the mode fixed at construction
 * picks the property the animated value drives. The modes drive, in order, item width, horizontal
 * translation, height, the width of a tag cell's secondary view, and the item background alpha;
 * any other mode drives the alpha of the tag cell's text field background. Every mode except 1
 * calls requestLayout after the change.
 */
package app.core

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

class HolderAnimatorListener(private val holder: RecyclerView.ViewHolder, private val mode : Int) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
		// The animator must produce the type cast below, Float for mode 1 and Int for every other
		// mode, or the first frame throws ClassCastException.
		when (mode)
		{
			0 -> {
				val layoutParams = holder.itemView.layoutParams
				layoutParams.width = valueAnimator.animatedValue as Int
				holder.itemView.requestLayout()
			}
			1 -> {
				holder.itemView.translationX = valueAnimator.animatedValue as Float
				holder.itemView.requestLayout()
			}
			2 -> {
				val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
				layoutParams.height = valueAnimator.animatedValue as Int
				holder.itemView.requestLayout()
			}
			3 -> {
				// Mode 3 and any mode above 4 require the holder to be a TagViewHolder.
				with((holder as TagViewHolder).binding) {
					(secondaryView as com.lanvalio.common.TagRoundView).layoutParams.width = valueAnimator.animatedValue as Int
					(secondaryView as com.lanvalio.common.TagRoundView).requestLayout()
				}
			}
			4 ->
			{
				holder.itemView.background.apply {
					alpha = valueAnimator.animatedValue as Int
				}
				holder.itemView.requestLayout()
			}
			else ->
			{
				((holder as TagViewHolder).binding.tertiaryView as EditText).background.apply {
					alpha = valueAnimator.animatedValue as Int
				}
				holder.itemView.requestLayout()
			}
		}
	}

}
