/*
 * Supplies a one-section list of place cells, each filling its parent's width. Cell height is
 * fixed from the screen width when the adapter is built. Items come from places, indexed by
 * position.b, and each cell gets its entry through setPlace.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.billing.Moment
import app.bowling.scoreboard.BaseSectionAdapter
import app.bowling.scoreboard.ItemHolder
import app.callback.Position
import com.lanvalio.PlaceCell
import com.lanvalio.android.R

class PlaceAdapter(context: Context) : BaseSectionAdapter(context) {

    /**
     * A null places gives zero items. getItemId uses !!, so places and the indexed entry must be
     * non-null whenever ids are requested.
     */
    var places: ArrayList<Moment?>? = null
    val cellSize : Int

    override fun getItemCountInSection(section: Int): Int {
        return this.places?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return 1
    }

    override fun getItemId(position: Position): Long {
        return this.places!![position.b]!!.getPosition()
    }

    /**
     * Cells that are not PlaceCell stay unbound, and a null entry is passed to setPlace as it is.
     */
    override fun bindItem(holder: ItemHolder, position: Position) {
        val cell = holder.itemView
        if (cell is PlaceCell) {
            cell.setPlace(this.places?.get(position.b))
        }
    }

    override fun createItemHolder(viewGroup: ViewGroup): ItemHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cell = inflater.inflate(R.layout.cell_place, viewGroup, false) as PlaceCell

        // Sizing happens only when the cell is created, since every cell gets the same size.
        var params = cell.layoutParams
        if (params == null) {
            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize)
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = cellSize
            cell.layoutParams = params
        }
        return ItemHolder(this, cell)
    }

    init {
        val density = Resources.getSystem().displayMetrics.density
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        // Screen width divided by 1.8: a display 1080 px wide gives a 600 px cell height. The size
        // is read from the default display once, at construction.
        cellSize = (size.x / 1.8f).toInt();
    }
}
