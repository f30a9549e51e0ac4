/*
 * Event list fragment that pads the list above and below, and switches between the list and an
 * empty-message header depending on whether there is anything to show.
 */
package com.lanvalio

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui2.EventListFragment
import com.lanvalio.android.R

class PlaceEventsFragment : EventListFragment() {
    override fun refreshEvents() {
        super.refreshEvents()
        // No root layout means the view has not been created yet, so there is nothing to toggle.
        if (getRootLayout() == null) {
            return
        }

        // The list stays visible while a filter is active, even with no matches; the empty message
        // appears only when there is no filter and no events.
        val showEmpty = currentFilter != null || !events.isEmpty()
        getRecyclerView()?.visibility = if(showEmpty) View.VISIBLE else View.GONE
        emptyView?.visibility = if(showEmpty) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val scale = Resources.getSystem().displayMetrics.density

        var v = super.onCreateView(inflater, container, savedInstanceState)
        // Sets the top padding to 220 dp and the bottom to 20 dp, for example 660 and 60 px at
        // density 3, and keeps the side padding.
        getRecyclerView()?.setPadding(
            getRecyclerView()?.paddingLeft ?: 0,
            (220 * scale).toInt(),
            getRecyclerView()?.paddingRight ?: 0,
            (scale * 20).toInt()
        )
        return v
    }

    override fun createHeaderView(): View {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.fragment_empty_list, getRootLayout(), false)
        v.findViewById<TextView>(R.id.empty_list_msg)!!.setText(getString(R.string.no_events_for_team))
        // Stored so refreshEvents can toggle it.
        emptyView = v
        return v
    }
}
