/*
 * Adapts the shared SearchState results to a grid of cells. getCount reports
 * SearchState.totalEntries, which can be larger than the number of loaded results. Positions past
 * the loaded list are drawn as loading cells. Binding such a cell requests the next page when none
 * is in flight, and the shared controller.fetching flag guards this. Loaded cells show the name,
 * date, time, location and a thumbnail. Every cell is sized from the grid's column width.
 */
package app.search

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.billing.AppState
import com.android.volley.Response
import requests.ImageRequestOptions
import com.bumptech.glide.Glide
import com.lanvalio.MainActivity
import com.lanvalio.android.R
import java.util.Date
import org.json.JSONObject

internal class ResultAdapter : BaseAdapter {

    private val controller: MentionSuggestionView
    private val inflater: LayoutInflater
    /**
     * Width-to-height ratio of a cell: a 360 px column gives a 200 px tall cell (360 / 1.8).
     */
    private val aspectRatio: Double

    constructor(controller: MentionSuggestionView, activity: MainActivity) {
        this.controller = controller
        this.inflater = LayoutInflater.from(activity)
        this.aspectRatio = 1.8
    }

    /**
     * Can exceed results.size, and the surplus positions become loading cells in getView.
     */
    override fun getCount(): Int = SearchState.totalEntries

    /**
     * Unloaded positions get an empty JSONObject, so getView can always cast without a null check.
     */
    override fun getItem(index: Int): Any =
        if (index < SearchState.results.size) {
            SearchState.results[index] as JSONObject
        } else {
            JSONObject()
        }

    override fun getItemId(index: Int): Long = index.toLong()

    override fun getView(index: Int, view: View?, parent: ViewGroup): View? {
        val item = getItem(index) as JSONObject
        var result = view ?: inflater.inflate(R.layout.cell_result, parent, false)
        // The tag carries the bound item, or an empty object for a loading cell.
        result?.tag = item

        if (index < SearchState.results.size) {
            result?.findViewById<View>(R.id.progress)?.visibility = View.GONE
            result?.findViewById<View>(R.id.info_layout)?.visibility = View.VISIBLE

            result?.findViewById<TextView>(R.id.name_label)
                ?.setText(item.optString("name"))

            val location = item.optJSONObject("location")
            val locationName = location?.optString("name")
                ?: controller.activity.getString(R.string.unknown_location)
            // Falls back from startTime to scheduledStartTime, then announcedTime, then
            // creationDate, and finally 0. An item with only announcedTime uses that value.
            val startTime = item.optLong(
                "startTime",
                item.optLong(
                    "scheduledStartTime",
                    item.optLong("announcedTime", item.optLong("creationDate")),
                ),
            )

            var dateText = ""
            // A time of 0 or below leaves dateText empty, so the label reads " • " followed by the
            // location.
            if (startTime > 0) {
                val date = Date(startTime)
                dateText = DateFormat.getDateFormat(controller.activity).format(date) +
                    " • " +
                    DateFormat.getTimeFormat(controller.activity).format(date)
            }

            val info = dateText + " • " + locationName
            result?.findViewById<TextView>(R.id.info_label)?.setText(info)

            val sportType = item.optString("sport")
            // Null when the key is absent; a failed thumbnail load switches to the configured logo
            // for the item's sport.
            val thumbnailUrl = item.optString("thumbnailURL", null)
            val sportIcon = AppState.configurationManager.getLogoUrl(sportType)
            Glide.with(controller.activity).load(thumbnailUrl)
                .error(Glide.with(controller.activity).load(sportIcon))
                .apply(ImageRequestOptions.defaultOptions())
                .into(result!!.findViewById<ImageView>(R.id.thumbnail)!!)
        } else {
            // Past the loaded results: show a loading cell and fetch the next page.
            result?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
            result?.findViewById<View>(R.id.info_layout)?.visibility = View.GONE

            // Several loading cells can be bound at once, and the flag lets only the first start a
            // request. A null nextPage means no further page exists.
            if (!controller.fetching && SearchState.nextPage != null) {
                val adapter = controller.resultGrid.adapter as ResultAdapter
                // Set before the request so cells bound while it is pending do not start another
                // one.
                controller.fetching = true
                val json = JSONObject()
                json.putOpt("next", SearchState.nextPage)
                AppState.lanvalioServer.request(
                    "event-search",
                    json,
                    SearchResponseListener(controller, adapter, 1),
                    // A failed page may be asked for again by the next loading cell.
                    Response.ErrorListener { controller.fetching = false },
                )
            }
        }

        // Applied to loaded and loading cells alike so the grid rows stay uniform.
        result?.layoutParams?.width = controller.resultGrid.getColumnWidth()
        result?.layoutParams?.height = (controller.resultGrid.getColumnWidth() / aspectRatio).toInt()
        return result
    }
}
