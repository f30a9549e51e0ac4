/*
 * Builds the search screen by inflating a search bar into the toolbar and a results layout into
 * the container. It wires their listeners and installs the suggestion and result adapters. On
 * construction it restores the visible state from SearchState: the suggestion list when search is
 * enabled, otherwise the result grid or the no-results view. runSearch clears the shared paging
 * state, invalidates the grid and requests the first page of "event-search". ResultAdapter fetches
 * later pages, sharing the fetching flag with this class.
 */
package app.search

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.AppState
import collections.EmptyLists
import app.companies.EditorActionListener
import app.core.BaseActivity
import app.social.DispatchCallback
import app.ui2.ModeTextWatcher
import app.ui2.RequestCallback
import com.lanvalio.MainActivity
import com.lanvalio.android.R
import org.json.JSONObject

class MentionSuggestionView {

    @JvmField val activity: BaseActivity
    @JvmField val toolbar: ViewGroup
    @JvmField val container: ViewGroup
    @JvmField val callback: RequestCallback
    @JvmField val searchBox: View
    @JvmField val searchIcon: ImageView
    @JvmField val searchField: EditText
    @JvmField val resultsView: View
    @JvmField val progressView: View
    @JvmField val noResultsView: View
    @JvmField val suggestionList: ListView
    @JvmField val resultGrid: GridView
    /**
     * True while ResultAdapter has a next-page request pending; ResultAdapter's error listener
     * clears it.
     */
    @JvmField var fetching: Boolean

    constructor(
        activity: MainActivity,
        toolbar: ConstraintLayout,
        container: FrameLayout,
        callback: RequestCallback,
    ) {
        fetching = false
        this.activity = activity
        this.toolbar = toolbar
        this.container = container
        this.callback = callback

        val layoutInflater: LayoutInflater = activity.getLayoutInflater()
        // Inflating with a root attaches the layouts, so the lookups on toolbar and container
        // below can find their views.
        layoutInflater.inflate(R.layout.layout_search_bar, toolbar)
        layoutInflater.inflate(R.layout.layout_search_results, container)

        // These lookups use !!, so a layout lacking any of these ids fails here during
        // construction.
        searchBox = toolbar.findViewById<View>(R.id.search)!!
        searchIcon = toolbar.findViewById<ImageView>(R.id.search_icon)!!
        searchField = toolbar.findViewById<EditText>(R.id.search_field)!!

        val cancelButton = toolbar.findViewById<Button>(R.id.cancel_button)
        val clearButton = toolbar.findViewById<AppCompatImageView>(R.id.clear_button)

        resultsView = container.findViewById<View>(R.id.search_results)!!
        progressView = container.findViewById<View>(R.id.progress)!!
        noResultsView = container.findViewById<View>(R.id.no_results)!!
        suggestionList = container.findViewById<ListView>(R.id.suggestion_list)!!
        resultGrid = container.findViewById<GridView>(R.id.result_grid)!!

        // The cancel and clear buttons use one listener class, told apart by the index 0 or 1.
        cancelButton!!.setOnClickListener(SearchClickListener(0, this))
        clearButton!!.setOnClickListener(SearchClickListener(1, this))
        searchField.addTextChangedListener(ModeTextWatcher(this, 6))
        searchField.setOnEditorActionListener(EditorActionListener(this, 4))
        searchField.setOnFocusChangeListener(com.google.android.material.datepicker.c_2(this, 3))

        // Hidden until runSearch shows progress or the results state calls for them.
        progressView.visibility = View.GONE
        noResultsView.visibility = View.GONE

        suggestionList.adapter = SuggestionAdapter(activity)
        suggestionList.onItemClickListener = SearchItemClickListener2(0, this)

        resultGrid.adapter = ResultAdapter(this, activity)
        resultGrid.onItemClickListener = SearchItemClickListener2(1, this)

        // With search enabled, the query being typed is put back and the suggestion list is shown.
        if (SearchState.enabled) {
            suggestionList.visibility = View.VISIBLE
            resultGrid.visibility = View.GONE
            noResultsView.visibility = View.GONE
            searchField.setText(SearchState.query)
            focusSearchField()
        } else {
            suggestionList.visibility = View.GONE
            resultGrid.visibility = View.VISIBLE
            noResultsView.visibility = if (SearchState.totalEntries > 0) View.GONE else View.VISIBLE
            // Shows the chosen suggestion's value when one is selected, otherwise the raw query.
            searchField.setText(SearchState.selected?.value ?: SearchState.query)
        }

        // Runs in both branches, so focus is requested even when results are shown.
        focusSearchField()
    }

    fun focusSearchField() {
        searchField.requestFocus()
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one. The posted task runs 100 ms after focus is requested.
        Handler().postDelayed(com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 27), 100)
    }

    fun runSearch(params: JSONObject) {
        searchField.clearFocus()
        // The icon reflects the selected suggestion's type, or a text icon when nothing is
        // selected.
        searchIcon.setImageResource(
            SearchState.selected?.iconResId ?: R.drawable.icon_type_text,
        )
        suggestionList.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        noResultsView.visibility = View.GONE
        // With totalEntries at 0, getCount is 0, so no loading cell appears to fetch pages while
        // the first page is pending.
        SearchState.totalEntries = 0
        SearchState.results = emptyList()
        SearchState.nextPage = null

        val adapter = resultGrid.adapter as ResultAdapter
        // Drops the grid's previous cells so stale results vanish immediately.
        adapter.notifyDataSetInvalidated()

        // The listener gets 0 here, while ResultAdapter's next-page requests pass 1.
        AppState.lanvalioServer.request(
            "event-search",
            params,
            SearchResponseListener(this, adapter, 0),
            DispatchCallback(this, 10),
        )
    }
}
