/*
 * Supplies EventRecordCell pages to a ViewPager for a fixed list of EventRecords, with each
 * record's id used as the page key. The constructor numbers the records from 1. instantiateItem
 * binds a cell, taken from the browser's recycledCells or newly inflated, and records it in
 * cellsById. destroyItem removes the cell from the container and returns it to recycledCells.
 * isViewFromObject and getItemPosition find pages through those ids.
 */
package app.event.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lanvalio.android.R
import com.lanvalio.event.EventRecordBrowser
import com.lanvalio.event.EventRecordCell

class EventRecordPagerAdapter(val browser: EventRecordBrowser?, val records: List<EventRecord>) : PagerAdapter() {
    val cellsById = LinkedHashMap<Long, EventRecordCell>()
    var nextId: Long = 1

    init {
        for (record: EventRecord in this.records) {
            // Ids are reassigned on construction and overwrite any earlier value, so they run from
            // 1 to n in list order.
            record.id = nextId++
        }
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return cellsById.get((obj as EventRecord).id) === view
    }

    override fun getItemPosition(obj: Any): Int {
        val id = (obj as EventRecord).id
        for (i in 0 until records.size) {
            if (records.get(i).id == id) {
                return i
            }
        }
        // A record that is no longer in the list reports POSITION_NONE, which tells the ViewPager
        // to drop its page.
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        val record = synchronized(this) {
            this.records.get(i)
        }
        val cell: EventRecordCell
        if (browser!!.recycledCells.isNotEmpty()) {
            cell = browser.recycledCells.removeAt(0)
        } else {
            cell = browser.inflater?.inflate(R.layout.cell_event_record, container, false) as EventRecordCell
        }
        cell.setTag(i)
        cell.setEventRecord(record)
        cell.setShowUpload(browser.showUpload)
        cell.setShowDownload(browser.showDownload)
        cell.setListener(browser)
        var j = container.childCount
        // Each cell's tag is its position. The loop scans children from the last one down to index
        // 1 and inserts the cell at the first index, counting from the end, whose tag is greater
        // than i. For example, with tags [0, 1, 3] and i = 2, the cell is inserted at index 2. If
        // no child matches, the cell is appended below.
        while (--j > 0) {
            if (i < (container.getChildAt(j).tag as Int)) {
                container.addView(cell, j)
                break
            }
        }
        if (cell.getParent() == null) {
            container.addView(cell)
        }
        cellsById.put(record.id, cell)
        return record
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val id = (obj as EventRecord).id
        val cell: EventRecordCell? = cellsById.remove(id)
        if (cell != null) {
            // Only cells still tracked in cellsById are recycled, so destroying the same record
            // twice adds its cell to recycledCells once.
            browser!!.recycledCells.add(cell)
            container.removeView(cell)
        }
    }

    override fun getCount(): Int {
        synchronized(this) {
            return records.size
        }
    }
}
