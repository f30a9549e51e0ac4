/*
 * Touch handler that lets the user drag a favorite cell's content left to reveal its right button,
 * then settles the content on release. ACTION_DOWN records the start position and margin.
 * ACTION_MOVE shifts the content with matching opposite margins. ACTION_UP slides the cell out or
 * resets it, and treats a short touch that never became a swipe as a tap that plays the clip.
 */
package app.ui2

import app.core.BaseActivity
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvalio.FavoriteCell

class FavoriteSwipeTouchListener(val cell: FavoriteCell) : View.OnTouchListener {
   var startX: Float = 0.0f
   var startMargin: Int = 0
   var isSwiping: Boolean = false
   val scale: Float = cell.getResources().displayMetrics.density
   /**
    * Movement beyond 20 dp counts as a swipe; at density 2.0 that is 40 px.
    */
   val threshold: Int = (20 * scale).toInt()

   override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.actionMasked) {
         MotionEvent.ACTION_DOWN -> {
            startX = event.rawX
            val layoutParams = cell.ui.contentView.layoutParams as ConstraintLayout.LayoutParams
            startMargin = layoutParams.leftMargin
            isSwiping = false
            cell.mNotifiedSwipe = false
            return true
         }
         MotionEvent.ACTION_MOVE -> {
            val distance = event.rawX - startX
            if (Math.abs(distance) > threshold) {
               // Once past the threshold, the parent may no longer intercept the gesture. The
               // fragment is told only once per gesture, through mNotifiedSwipe, to dismiss the
               // other cells.
               cell.ui.contentView.parent.requestDisallowInterceptTouchEvent(true)
               isSwiping = true
               if ((cell.listener != null) && !cell.mNotifiedSwipe) {
                  cell.mNotifiedSwipe = true
                  val favCell = cell
                  ((favCell.listener as FavoriteCellListener)
                     .delegate.fragment as FavoritesFragment).dismissOtherCells(favCell)
               }
            }
            // Clamps the margin between the starting margin and minus the button width plus 5 dp.
            // With a 200 px button at density 2, the content moves at most 190 px left and never
            // right of where it started.
            var marginLeft = Math.max(
               (startMargin + distance).toInt(),
               -(cell.ui.rightButton.width - 5 * scale).toInt()
            )
            marginLeft = Math.min(marginLeft, startMargin)
            val layoutParams = cell.ui.contentView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(marginLeft, layoutParams.topMargin, -marginLeft, layoutParams.bottomMargin)
            cell.ui.contentView.layoutParams = layoutParams
            return true
         }
         MotionEvent.ACTION_UP -> {
            val distance = event.rawX - startX
            // A release more than half the button width to the left slides the cell out; anything
            // less springs it back.
            if (distance < -(cell.ui.rightButton.width / 2)) {
               cell.slideOut()
            } else {
               cell.resetLeftMargin(true)
            }
            // Playback happens only when the delegate's unit is TimeRange.all.
            if ((Math.abs(distance) < threshold) && !isSwiping) cell.listener?.let { listener ->
               val clip = cell.clip
               val event = listener as FavoriteCellListener
               val host: FavoritesFragment = event.delegate.fragment as FavoritesFragment
               if (event.delegate.unit == TimeRange.all) {
                  (host.activity as BaseActivity).playMoment(
                     clip, null, null,
                     com.google.android.exoplayer2.video.spherical.b_2(7, event, clip)
                  )
               }
            }
            v.performClick()
            return true
         }
         // On cancel the cell settles by its current state rather than by distance, and the
         // handler returns false.
         MotionEvent.ACTION_CANCEL -> {
            if (cell.mState == SwipeSide.Left) {
               cell.slideOut()
            } else {
               cell.resetLeftMargin(true)
            }
         }
      }
      return false
   }
}
