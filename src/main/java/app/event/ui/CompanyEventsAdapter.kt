/*
 * Shows the events list held by CompanyModalActivity in a RecyclerView, one EventCell per entry.
 * Every cell gets the same height, which is worked out once from the screen width. Each cell is
 * inflated with a CompanyModalListener bound to the activity. Binding shows the event only when
 * the item is a PlayableEvent, and each cell has its company events view hidden and its company
 * button made invisible.
 */
package app.event.ui

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PlayableEvent
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import com.lanvalio.EventCell
import com.lanvalio.android.R
import com.lanvalio.event.CompanyModalActivity

class CompanyEventsAdapter(val activity: CompanyModalActivity, context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    val inflater: LayoutInflater

    val cellHeight: Int

    init {
        inflater = LayoutInflater.from(context)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val displaySize = Point()
        display.getSize(displaySize)
        // Height is the display width divided by 1.8, plus 100 dp; for a 1080 px wide display that
        // gives 600 px plus dpToPx(100).
        cellHeight = ((displaySize.x.toFloat() / 1.8f).toInt() + dpToPx(100).toInt())
    }

    override fun getItemCount(): Int {
        // The count is read from activity.events on every call, so the adapter keeps no list of
        // its own.
        return activity.events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventCellViewHolder {
        val cell = inflater.inflate(R.layout.cell_event, parent, false) as EventCell
        val lp = cell.getLayoutParams()
        // When the inflated cell has no layout params, new ones are set; otherwise the existing
        // ones are edited in place. In both cases the cell fills the width and uses cellHeight.
        if (lp == null) {
            cell.setLayoutParams(ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, cellHeight))
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = cellHeight
        }
        cell.listener = CompanyModalListener(activity)
        return EventCellViewHolder(activity, cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as EventCellViewHolder
        val item = activity.events.get(position)

        val cell = holder.cell as EventCell
        // A non-playable item clears the cell's event rather than leaving the one from an earlier
        // binding.
        cell.event = if (item is PlayableEvent) item else null
        cell.setCompanyEventsViewHidden(true)
        cell.binding?.companyButton?.visibility = View.INVISIBLE
    }
}
