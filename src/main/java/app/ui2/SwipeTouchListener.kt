/*
 * Turns touches on an event cell into either a tap or a horizontal swipe of its content layout.
 * ACTION_DOWN records the start point and margin. ACTION_MOVE shifts the content by setting
 * opposite left and right margins, within bounds set by the delete and edit views. ACTION_UP
 * either reports a tap or, based on the drag distance, settles the cell left, right or back to
 * rest. ACTION_CANCEL settles the cell by its mState instead.
 */
package app.ui2

import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.widget.RelativeLayout
import com.lanvalio.EventCell

class SwipeTouchListener(private val cell: EventCell) : View.OnTouchListener {

    private var startX = 0f
    private var startMargin = 0f
    private var swiping = false
    /**
     * 20 dp converted to pixels, so a density of 2.0 gives 40 px of travel before a move counts as
     * a swipe.
     */
    private val swipeSlop = (20f * cell.resources.displayMetrics.density).toInt()
    private val density = cell.resources.displayMetrics.density

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX
                startMargin = (cell.binding.contentLayout.layoutParams as RelativeLayout.LayoutParams).leftMargin.toFloat()
                swiping = false
                cell.mNotifiedSwipe = false
                // Claiming DOWN makes the later MOVE and UP events of the gesture come to this
                // listener. Both flags are reset here for the new gesture.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - startX
                // Past the slop, the parent is asked not to intercept the gesture. onCellSelected
                // fires at most once per gesture, guarded by mNotifiedSwipe.
                if (Math.abs(dx) > swipeSlop) {
                    cell.binding.contentLayout.parent.requestDisallowInterceptTouchEvent(true)
                    swiping = true
                    if (cell.listener != null && !cell.mNotifiedSwipe) {
                        cell.mNotifiedSwipe = true
                        cell.listener!!.onCellSelected(cell)
                    }
                }
                
                // The content follows the finger even below the slop. Only the swipe flag waits
                // for the slop to be crossed.
                val targetMargin = startMargin + dx
                
                val maxRight = cell.binding.deleteLayout.width.toFloat()
                
                val maxOffsetRight = 0f
                
                // Negative margins reveal the delete view, positive ones the edit view
                val limitedRight = maxRight - (5f * density)
                // With density 2 and a 200 px delete view, the margin can go down to -190. A
                // non-deletable cell allows no negative margin.
                val maxRightMargin = if (cell.mDeletable) -(limitedRight).toInt() else 0
                val maxLeftMargin = (cell.binding.editLayout.width - (5f*density)).toInt()
                
                // The upper bound is the edit view's width minus 5 dp if the event is editable,
                // else 0. For example, a start of 0, dx of 300 and a 150 px edit view at density 2
                // give min(300, 140) = 140, then max(140, -190) = 140.
                val limitedRightMargin = minOf(targetMargin.toInt(), if (cell.event?.isEditable2() == true) maxLeftMargin else maxOffsetRight.toInt())
                val clampedRightMargin = maxOf(limitedRightMargin, maxRightMargin)

                val lp = cell.binding.contentLayout.layoutParams as RelativeLayout.LayoutParams
                // Opposite left and right margins move both edges of the content by the same
                // amount.
                lp.setMargins(clampedRightMargin, lp.topMargin, -clampedRightMargin, lp.bottomMargin)
                cell.binding.contentLayout.layoutParams = lp
                
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A gesture that never crossed the slop is treated as a tap: it plays the click
                // sound and calls onEventSelected when a listener is set.
                if (!swiping) {
                    if (cell.listener != null) {
                        cell.binding.contentLayout.playSoundEffect(SoundEffectConstants.CLICK)
                        cell.listener!!.onEventSelected(cell, cell.event)
                    }
                    v.performClick()
                    return true
                }
                
                val dx = event.rawX - startX
                // The final drag is compared against half the delete view's width in both
                // directions. With a 200 px delete view, dx above 100 calls swipeToRight, dx below
                // -100 calls swipeToLeft, and anything else resets the cell.
                if (dx > cell.binding.deleteLayout.width / 2) {
                    cell.swipeToRight()
                } else if (dx < -cell.binding.deleteLayout.width / 2) {
                    cell.swipeToLeft()
                } else {
                    cell.resetSwipeOffset(true)
                }
                v.performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // On cancel the cell settles to the side recorded in mState, not one based on the
                // drag distance.
                if (cell.mState == SwipeDirection.Left) {
                    cell.swipeToLeft()
                } else if (cell.mState == SwipeDirection.Right) {
                    cell.swipeToRight()
                } else {
                    cell.resetSwipeOffset(true)
                }
                return false
            }
        }
        return false
    }
}
