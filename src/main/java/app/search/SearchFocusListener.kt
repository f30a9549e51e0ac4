/*
 * Reacts to focus changes on the search field through the owner's bindings. Gaining focus shows
 * the dropdown's list and sets the footer icon to the search drawable. Losing focus hides the soft
 * keyboard, using the label EditText's window token. Both bindings must be non-null whenever focus
 * changes.
 */
package app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import app.core.BaseActivity
import com.lanvalio.MainActivity
import com.lanvalio.android.R

internal class SearchFocusListener : View.OnFocusChangeListener {

    private val activity: BaseActivity
    private val owner: SearchController

    constructor(owner: SearchController, activity: MainActivity) {
        this.owner = owner
        this.activity = activity
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        val bar = owner.searchBarBinding
        if (focused) {
            (owner.dropdownBinding!!.secondaryView as ListView).visibility = View.VISIBLE
            (bar!!.footerView as ImageView).setImageResource(R.drawable.search)
        } else {
            // hideSoftInputFromWindow needs a token from a view attached to the window holding the
            // keyboard.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((bar!!.labelView as EditText).windowToken, 0)
        }
    }
}
