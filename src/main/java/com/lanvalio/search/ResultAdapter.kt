/*
 * Feeds the search result grid from SearchState. The grid gets one cell per entry the search
 * reports, including entries whose page has not loaded yet. Each cell's tag is its item, which
 * ResultClickListener reads. Loading cells get an empty JSONObject, so they carry no key.
 */
package com.lanvalio.search

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import app.billing.AppState
import app.search.SearchState
import com.bumptech.glide.Glide
import com.lanvalio.android.R
import org.json.JSONObject
import requests.ImageRequestOptions
import java.util.Date

/**
 * Result grid of the search screen: SearchState.results, then loading cells up to
 * SearchState.totalEntries; binding a loading cell asks the activity for the next page.
 */
class ResultAdapter(context: Context, val activity: SearchActivity) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = SearchState.totalEntries

    override fun getItem(index: Int): Any =
        if (index < SearchState.results.size) SearchState.results[index] else JSONObject()

    override fun getItemId(index: Int): Long = index.toLong()

    override fun getView(index: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(index) as JSONObject
        // Recycled cells are rebound in full, because both branches set the spinner and info
        // visibility.
        val cell = view ?: inflater.inflate(R.layout.cell_result, parent, false)
        cell.tag = item
        if (index < SearchState.results.size) {
            cell.findViewById<View>(R.id.progress)?.visibility = View.GONE
            cell.findViewById<View>(R.id.info_layout)?.visibility = View.VISIBLE
            cell.findViewById<TextView>(R.id.name_label)?.text = item.optString("name")
            val locationName = item.optJSONObject("location")?.optString("name")
                ?: activity.getString(R.string.unknown_location)
            // The first present field wins: startTime, then scheduledStartTime, then
            // announcedTime, then creationDate, else 0.
            val startTime = item.optLong("startTime", item.optLong("scheduledStartTime",
                item.optLong("announcedTime", item.optLong("creationDate"))))
            var dateText = ""
            // A time of 0 or less leaves the date text empty.
            if (startTime > 0) {
                val date = Date(startTime)
                dateText = DateFormat.getDateFormat(activity).format(date) + " • " +
                    DateFormat.getTimeFormat(activity).format(date)
            }
            cell.findViewById<TextView>(R.id.info_label)?.text = dateText + " • " + locationName
            val sportIcon = AppState.configurationManager.getLogoUrl(item.optString("sport"))
            // A missing or failing thumbnail falls back to the sport's logo URL from the
            // configuration manager.
            Glide.with(activity).load(item.optString("thumbnailURL", null))
                .error(Glide.with(activity).load(sportIcon))
                .apply(ImageRequestOptions.defaultOptions())
                .into(cell.findViewById<ImageView>(R.id.thumbnail)!!)
        } else {
            cell.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
            cell.findViewById<View>(R.id.info_layout)?.visibility = View.GONE
            activity.loadNextPage()
        }
        // Cells keep the grid's column width and a 1.8 aspect ratio.
        val width = (parent as GridView).columnWidth
        cell.layoutParams?.width = width
        // The height is width / 1.8, truncated: a 360-pixel column gives 200.
        cell.layoutParams?.height = (width / 1.8).toInt()
        return cell
    }
}
