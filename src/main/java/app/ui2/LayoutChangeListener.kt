/*
 * Handles layout changes of a view for one of several screens, picked by the integer kind given at
 * construction. The target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException on the first layout pass. Branches either trigger the target's visible-item
 * refresh or use the new bounds to write sizes, positions or visibility back onto the target's
 * views. The new bounds are read as the width right minus left, the height bottom minus top, or
 * bottom compared with oldBottom. Kinds 0 through 8 have fixed target types, and any other kind
 * treats target as a VideoController.
 */
package app.ui2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvalio.SectionsTableFragment
import com.lanvalio.android.R
import com.lanvalio.circles.PaginatedEventsActivity
import com.lanvalio.profile.RolesSportsFragment
import com.lanvalio.support.RoundedRelativeLayout
import com.lanvalio.video.VideoController
import app.event.ui.ButtonEditFragment
import app.scoreboard.BilliardScoreFragment
import app.circles.CirclePageFragment
import app.core.PurchaseDialog
import app.billing.Moment

class LayoutChangeListener(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // kind never changes after construction, so one listener instance always takes the same
        // branch.
        when (kind) {
            0 -> {
                val f = target as DiscoveryFragment
                val adapter = (v as RecyclerView).adapter as DiscoveryAdapter
                // v must be a RecyclerView whose adapter is a DiscoveryAdapter. The width passed
                // is right minus left, so bounds from 0 to 1080 give 1080, and it is passed on
                // every layout pass.
                adapter.resizeLocals(right - left)
                // Visible cells are recomputed only while the fragment's initialized flag is still
                // false.
                if (!f.initialized) {
                    f.updateVisibleCells()
                }
            }
            1 -> {
                val f = target as SectionsTableFragment
                f.reportVisibleItems()
            }
            2 -> {
                val f = target as SearchableListFragment
                // Skipped while a scroll is in progress, so idle handling runs only for layouts
                // that happen at rest.
                if (!f.scrolling) {
                    f.onScrollIdle()
                }
            }
            3 -> {
                val f = target as CirclePageFragment
                // The tertiary view is made square, with each side equal to v's laid-out width.
                // Its layoutParams fields are changed in place and not reassigned.
                f.headerHeight = right - left
                f.binding.tertiaryView.layoutParams.width = f.headerHeight
                f.binding.tertiaryView.layoutParams.height = f.headerHeight
            }
            4 -> {
                val f = target as PaginatedEventsActivity
                if (!f.updated) {
                    f.updateVisibleEvents()
                }
            }
            5 -> {
                val f = target as PurchaseDialog
                val lv = f.productList
                val lp = lv.layoutParams
                // Let the list fill the space below its top edge
                val heightDiff = bottom - top - lv.top
                // f.index holds the last height applied. Comparing against it skips reassigning
                // layoutParams, and the layout request that reassignment makes, when the height
                // has not changed. For example, with bottom 1800, top 0 and the list at top 300,
                // the height is 1500.
                if (heightDiff != f.index) {
                    lp.height = heightDiff
                    lv.layoutParams = lp
                    f.index = heightDiff
                    Log.d("Matchday", "Layout: ${lp.height}")
                }
            }
            6 -> {
                val f = target as ButtonEditFragment
                // A fresh two-element array receives v's x and y on screen. The view is then
                // placed at position minus that origin, so position x 500 with v at screen x 40
                // gives x 460.
                f.screenOffset = intArrayOf(0, 0)
                v.getLocationOnScreen(f.screenOffset)
                f.binding.tertiaryView!!.setX((f.position.x - f.screenOffset[0]).toFloat())
                f.binding.tertiaryView!!.setY((f.position.y - f.screenOffset[1]).toFloat())
            }
            7 -> {
                val f = target as BilliardScoreFragment
                // When v's bottom edge moves up, for example from 1900 to 1100, the accessory view
                // is shown. When it moves down, the view is hidden. An unchanged bottom leaves the
                // visibility as it is.
                if (bottom < oldBottom) {
                    f.binding.inputAccessoryView.visibility = View.VISIBLE
                } else if (bottom > oldBottom) {
                    f.binding.inputAccessoryView.visibility = View.GONE
                }
            }
            8 -> {
                val f = target as RolesSportsFragment
                // Runs only while unselectedColor is still TRANSPARENT. If the color found is
                // itself transparent, the branch repeats on the next layout.
                if (f.unselectedColor == Color.TRANSPARENT) {
                    // Take the color of the nearest ancestor that has a background
                    var current: View? = f.rootView
                    var background = current?.background
                    // Stops at the first non-null background, or when the parent chain yields
                    // null.
                    while (background == null && current != null) {
                        current = current.parent as View?
                        background = current?.background
                    }
                    // Only a ColorDrawable gives a usable color. Any other drawable, or no
                    // background at all, falls back to the white color resource.
                    if (background is ColorDrawable) {
                        f.unselectedColor = background.color
                    } else {
                        f.unselectedColor = ContextCompat.getColor(f.context!!, R.color.white)
                    }

                    // Chips are matched to ids by index, so the grid's child order must follow
                    // roleList. A chip is selected when its id is in roleSet, and the sport grid
                    // is handled the same way.
                    f.roleList?.forEachIndexed { index, id ->
                        val chip = f.roleGrid.getChildAt(index) as RoundedRelativeLayout
                        f.setCellSelected(chip, f.roleSet.contains(id))
                    }
                    f.sportList?.forEachIndexed { index, id ->
                        val chip = f.sportGrid.getChildAt(index) as RoundedRelativeLayout
                        f.setCellSelected(chip, f.sportSet.contains(id))
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 8 lands here.
                val vc = target as VideoController
                if (vc.currentReel != null) {
                    val item = vc.currentItem
                    if (item != null && vc.markerViews != null) {
                        val clipStart = item.getOr(0, "startTime") as Number
                        val clipStartMs = clipStart.toLong()
                        val reel = vc.currentReel!!
                        // The moments are copied into a new list while holding the reel's monitor,
                        // so the loop below iterates a snapshot.
                        val records = synchronized(reel) {
                            ArrayList(reel.loadedMoments.values)
                        }
                        // Place each marker at its time stamp along the timeline
                        records.forEachIndexed { index, record ->
                            val markerView = vc.markerViews!![index] as View
                            val lp = markerView.layoutParams as RelativeLayout.LayoutParams
                            val markerTimeStamp = ((record as Moment).getOr(0, "timeStamp") as Number).toLong()
                            val markerMs = markerTimeStamp - clipStartMs
                            // The offset in ms is scaled onto the time bar's width, then half the
                            // marker's width is subtracted to centre it. For example, with a clip
                            // start of 10000, a marker at 25000, a duration of 60000, a 600 px bar
                            // and a 20 px marker: 15000*600/60000 = 150, minus 10 gives 140. The
                            // multiplication happens in Long before the division.
                            lp.leftMargin = (markerMs * vc.viewBinding.timeBar.width / vc.clipDurationMs).toInt() - markerView.width / 2
                        }
                    }
                }
            }
        }
    }
}
