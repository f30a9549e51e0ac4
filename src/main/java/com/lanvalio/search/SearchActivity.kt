/*
 * Shows a search screen that switches between a suggestion list and a paged result grid, and keeps
 * what it shows in the shared SearchState object so a later instance can restore it. onCreate
 * wires the listeners and picks the mode from SearchState.enabled, and onDestroy writes that flag
 * back from the grid's visibility. refreshSuggestions and search send requests through ApiClient,
 * and loadNextPage continues paging with the nextPage token.
 */
package com.lanvalio.search

import app.billing.ApiClient
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvalio.android.R
import app.core.BaseActivity
import app.search.SearchState
import app.search.SuggestionAdapter
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class SearchActivity : BaseActivity() {
    /**
     * Set just before a next-page request is sent; while it is true, loadNextPage returns at once,
     * so repeated scroll calls cannot send a second request.
     */
    var loadingNext = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_search)
        this.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.GONE
        this.findViewById<TextView>(R.id.no_results)!!.visibility = View.GONE

        this.findViewById<ListView>(R.id.suggestion_list)!!.adapter = SuggestionAdapter(this)
        this.findViewById<ListView>(R.id.suggestion_list)!!.onItemClickListener = SuggestionClickListener(this)

        this.findViewById<GridView>(R.id.result_grid)!!.adapter = ResultAdapter(this, this)
        this.findViewById<GridView>(R.id.result_grid)!!.onItemClickListener = ResultClickListener(this)

        this.findViewById<Button>(R.id.close_button)!!.setOnClickListener(CloseClickListener(this))

        // Clear button for search field.
        this.findViewById<ImageView>(R.id.clear_button)!!.setOnClickListener(ClearClickListener(this))

        // Search field listeners.
        this.findViewById<EditText>(R.id.search_field)!!.addTextChangedListener(SearchTextWatcher(this))
        this.findViewById<EditText>(R.id.search_field)!!.setOnEditorActionListener(SearchEditorActionListener(this))
        this.findViewById<EditText>(R.id.search_field)!!.onFocusChangeListener = SearchFocusListener(this)

        // Show suggestions or results, depending on SearchState.
        if (SearchState.enabled) {
            // Suggestion mode means the grid was hidden when the last instance was destroyed, so
            // the typed query is put back and the field regains focus.
            this.findViewById<ListView>(R.id.suggestion_list)!!.visibility = View.VISIBLE
            this.findViewById<GridView>(R.id.result_grid)!!.visibility = View.GONE
            this.findViewById<TextView>(R.id.no_results)!!.visibility = View.GONE
            this.findViewById<EditText>(R.id.search_field)!!.setText(SearchState.query)
            this.focusSearchField()
        } else {
            this.findViewById<ListView>(R.id.suggestion_list)!!.visibility = View.GONE
            this.findViewById<GridView>(R.id.result_grid)!!.visibility = View.VISIBLE
            // The no-results label shows whenever totalEntries is 0 or less, so an empty restored
            // search still explains the blank grid.
            this.findViewById<TextView>(R.id.no_results)!!.visibility = if (SearchState.totalEntries > 0) View.GONE else View.VISIBLE
            // A selected suggestion's value takes the place of the raw query text.
            this.findViewById<EditText>(R.id.search_field)!!.setText(
                SearchState.selected?.value ?: SearchState.query
            )
        }
    }

    fun focusSearchField() {
        this.findViewById<EditText>(R.id.search_field)!!.requestFocus()
        // The Handler is bound to the current thread's looper, so FocusRunnable runs on it 100 ms
        // after requestFocus.
        Handler().postDelayed(FocusRunnable(this), 100)
    }

    override fun onDestroy() {
        // True exactly when the result grid is hidden, i.e. the suggestion list was on screen.
        SearchState.enabled = this.findViewById<GridView>(R.id.result_grid)!!.visibility == View.GONE
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val view = this.currentFocus
        if (view is EditText && ev != null) {
            // Remove focus from search field when the user touches outside the focused field.
            val outRect = Rect()
            view.getGlobalVisibleRect(outRect)
            // rawX and rawY are screen coordinates, matching the global rect, so a touch anywhere
            // outside the focused field drops focus; the event is still dispatched normally below.
            if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                this.findViewById<EditText>(R.id.search_field)!!.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun refreshSuggestions() {
        // Bumped on every call, even for an empty query, and the value at request time goes to the
        // response listener, so each response carries the counter from when its request was made.
        SearchState.currentPage++
        if (SearchState.query.isEmpty()) {
            // An empty query clears the list locally without any request.
            SearchState.suggestions = listOf()
            (this.findViewById<ListView>(R.id.suggestion_list)!!.adapter as? SuggestionAdapter)?.notifyDataSetChanged()
            return
        }

        val data = JSONObject()
        data.putOpt("text", SearchState.query)
        // Sends the default locale's language code, such as "en".
        data.putOpt("language", Locale.getDefault().language)
        ApiClient.getInstance().request("suggestions", data,
            SuggestionsResponseListener(this, SearchState.currentPage),
            SuggestionsErrorListener
        )
    }

    @Throws(JSONException::class)
    fun search(params: JSONObject) {
        this.findViewById<EditText>(R.id.search_field)!!.clearFocus()
        // With no selected suggestion, the plain text icon is shown.
        this.findViewById<ImageView>(R.id.search_icon)!!.setImageResource(SearchState.selected?.iconResId ?: R.drawable.icon_type_text)
        this.findViewById<ListView>(R.id.suggestion_list)!!.visibility = View.GONE
        this.findViewById<ProgressBar>(R.id.progress)!!.visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.no_results)!!.visibility = View.GONE

        // Clear old results.
        SearchState.totalEntries = 0
        // Old results and the paging token are dropped before the request, so the grid and
        // loadNextPage never use the previous search's data.
        SearchState.results = listOf()
        SearchState.nextPage = null
        val adapter = this.findViewById<GridView>(R.id.result_grid)!!.adapter as ResultAdapter
        adapter.notifyDataSetInvalidated()

        val location = this.currentLocation
        if (location != null) {
            val userLocation = JSONObject()
            userLocation.putOpt("lat", location.latitude)
            userLocation.putOpt("lng", location.longitude)
            // This changes the caller's params object; without a known location the params are
            // sent as given.
            params.putOpt("userLocation", userLocation)
        }

        ApiClient.getInstance().request("event-search", params,
            SearchResponseListener(this, adapter),
            SearchErrorListener(this)
        )
    }

    fun loadNextPage() {
        if (this.loadingNext) return
        // A null token means the last page was already loaded.
        if (SearchState.nextPage == null) return

        val adapter = this.findViewById<GridView>(R.id.result_grid)!!.adapter as ResultAdapter

        this.loadingNext = true
        val data = JSONObject()
        // The request holds only the token, not the query or location.
        data.putOpt("next", SearchState.nextPage)
        ApiClient.getInstance().request("event-search", data,
            NextPageListener(this, adapter),
            NextPageErrorListener(this)
        )
    }
}
