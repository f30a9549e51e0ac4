package com.lanvalio.search

import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.search.SearchState
import app.search.Suggestion
import app.search.SuggestionAdapter
import com.android.volley.Response
import com.android.volley.VolleyError
import com.lanvalio.android.R
import org.json.JSONObject

/** Suggestions for the query; answers to an older query (another request id) are dropped. */
class SuggestionsResponseListener(val activity: SearchActivity, val requestId: Int) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        if (requestId != SearchState.currentPage) return
        val array = response.optJSONArray("suggestions")
        val list = ArrayList<Suggestion>()
        if (array != null) {
            for (i in 0 until array.length()) list.add(Suggestion(array.getJSONObject(i)))
        }
        SearchState.suggestions = list
        (activity.findViewById<ListView>(R.id.suggestion_list)!!.adapter as? SuggestionAdapter)?.notifyDataSetChanged()
    }
}

object SuggestionsErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("Fieldcast", "Failed to get suggestion", error)
    }
}

/** First page of results: replaces SearchState.results and shows the grid or the empty state. */
class SearchResponseListener(val activity: SearchActivity, val adapter: ResultAdapter) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        activity.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        activity.findViewById<GridView>(R.id.result_grid)!!.visibility = View.VISIBLE
        SearchState.totalEntries = response.optInt("totalEntryCount")
        SearchState.results = readResults(response)
        SearchState.nextPage = response.optJSONObject("next")
        adapter.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.no_results)!!.visibility =
            if (SearchState.totalEntries > 0) View.GONE else View.VISIBLE
    }
}

/** A failed search hides the spinner and shows the empty state. */
class SearchErrorListener(val activity: SearchActivity) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("Fieldcast", "Failed to search events", error)
        activity.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        activity.findViewById<TextView>(R.id.no_results)!!.visibility = View.VISIBLE
    }
}

/** A later page: appended to the results, then the next page may be requested. */
class NextPageListener(val activity: SearchActivity, val adapter: ResultAdapter) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        SearchState.results = SearchState.results + readResults(response)
        SearchState.nextPage = response.optJSONObject("next")
        activity.loadingNext = false
        adapter.notifyDataSetChanged()
    }
}

/** A failed later page: the next one may be asked for again. */
class NextPageErrorListener(val activity: SearchActivity) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("Fieldcast", "Failed to get the next search page", error)
        activity.loadingNext = false
    }
}

internal fun readResults(response: JSONObject): List<JSONObject> {
    val array = response.optJSONArray("results") ?: return listOf()
    return (0 until array.length()).map { array.getJSONObject(it) }
}
