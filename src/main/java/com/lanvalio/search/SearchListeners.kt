/*
 * Connects the search screen's widgets to the shared SearchState and to SearchActivity. Typing
 * sets the query and asks for suggestions. Picking a suggestion, or pressing the keyboard's search
 * key, goes through searchSuggestion, which fixes the selection and starts the search. The clear
 * button resets the state and the close button leaves the screen. The focus listener and
 * FocusRunnable show or hide the keyboard, and result taps open EventActivity with the event key.
 */
package com.lanvalio.search

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.search.SearchState
import app.search.Suggestion
import app.search.SuggestionAdapter
import com.lanvalio.android.R
import com.lanvalio.event.EventActivity
import org.json.JSONObject

/** Searching for a suggestion: it becomes the selection and the only entry in the list. */
fun SearchActivity.searchSuggestion(suggestion: Suggestion) {
    val params = JSONObject()
    // The suggestion's JSON goes under "suggestion" as the only search parameter.
    params.putOpt("suggestion", suggestion.json)
    // setText runs any TextWatcher on the field, and SearchTextWatcher would set the query to the
    // text and clear the selection. So the state below is written only after setText returns.
    findViewById<EditText>(R.id.search_field)!!.setText(suggestion.value)
    SearchState.query = ""
    SearchState.selected = suggestion
    SearchState.suggestions = listOf(suggestion)
    (findViewById<ListView>(R.id.suggestion_list)!!.adapter as? SuggestionAdapter)?.notifyDataSetChanged()
    search(params)
}

class SuggestionClickListener(val activity: SearchActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The suggestion is read from the row's tag rather than from its position, and rows
        // without one are ignored.
        val suggestion = view?.tag as? Suggestion ?: return
        activity.searchSuggestion(suggestion)
    }
}

/** Opens the tapped event; loading cells carry no "key" and are ignored. */
class ResultClickListener(val activity: SearchActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // optString with a null fallback returns null for a missing key, which ends the click.
        val key = (view?.tag as? JSONObject)?.optString("key", null) ?: return
        val intent = Intent(activity, EventActivity::class.java)
        intent.putExtra("eventKey", key)
        activity.startActivity(intent)
    }
}

class CloseClickListener(val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clearing focus first lets a focus listener such as SearchFocusListener hide the keyboard
        // before the screen closes.
        activity.findViewById<EditText>(R.id.search_field)!!.clearFocus()
        activity.finish()
    }
}

/** Empties the field, the query, the selection and the suggestions, and shows the list again. */
class ClearClickListener(val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Setting empty text also runs any TextWatcher on the field. The state below is then reset
        // directly.
        activity.findViewById<EditText>(R.id.search_field)!!.setText("")
        SearchState.query = ""
        SearchState.selected = null
        SearchState.suggestions = listOf()
        // The suggestion list comes back in place of the result grid and the no-results label.
        activity.findViewById<ListView>(R.id.suggestion_list)!!.visibility = View.VISIBLE
        activity.findViewById<GridView>(R.id.result_grid)!!.visibility = View.GONE
        (activity.findViewById<ListView>(R.id.suggestion_list)!!.adapter as? SuggestionAdapter)?.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.no_results)!!.visibility = View.GONE
    }
}

/** Each edit becomes the query and asks for suggestions. */
class SearchTextWatcher(val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Any edit, including text set by code, drops the selection until searchSuggestion sets
        // one again.
        SearchState.query = s.toString()
        SearchState.selected = null
        activity.refreshSuggestions()
    }
}

/** The keyboard's search key searches the typed text as a "text" suggestion. */
class SearchEditorActionListener(val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves other actions, and a search key press with an empty query, to the
        // default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || SearchState.query.isEmpty()) return false
        val json = JSONObject()
        json.putOpt("type", "text")
        json.putOpt("value", SearchState.query)
        // The typed text is wrapped as a suggestion of type "text" with the query as its value.
        activity.searchSuggestion(Suggestion(json))
        return true
    }
}

/** Focus shows the suggestion list; losing it hides the keyboard. */
class SearchFocusListener(val activity: SearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.findViewById<ListView>(R.id.suggestion_list)!!.visibility = View.VISIBLE
            // The search icon is set back to the search drawable while the field has focus.
            activity.findViewById<ImageView>(R.id.search_icon)!!.setImageResource(R.drawable.search)
        } else {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags of 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(activity.findViewById<EditText>(R.id.search_field)!!.windowToken, 0)
        }
    }
}

/** Shows the keyboard for the search field. */
class FocusRunnable(val activity: SearchActivity) : Runnable {
    override fun run() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the keyboard as not explicitly asked for by the user.
        imm.showSoftInput(activity.findViewById<EditText>(R.id.search_field), InputMethodManager.SHOW_IMPLICIT)
    }
}
