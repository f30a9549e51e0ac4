/*
 * Shows the places of a PlaceStore as a searchable list sorted by name. Both onCreateView and load
 * request every place key not yet in items, and the store's listener rebuilds the list on each
 * load or removal. refreshPlaces filters places that have a value by the last query, sorts them
 * and hands a copy to the PlaceAdapter. When scrolling goes idle, the keys of the on-screen cells
 * are sent to the store through setTopics.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalio.PlaceCell
import com.lanvalio.android.R
import app.social.PlaceStore
import app.billing.Moment
import java.util.Locale

class PlaceListFragment : SearchableListFragment() {

    val placeStore = PlaceStore()
    var filteredPlaces = ArrayList<Moment>()

    init {
        title = "places"
    }

    private fun refreshPlaces() {
        // A new list is built on each call, so the copy the adapter already holds is never mutated
        // here.
        filteredPlaces = ArrayList()
        for (key in placeStore.places) {
            val place = placeStore.getItem(key as String)
            // Entries whose value is null are left out of the list.
            if (place.value() != null) {
                val query = lastQuery
                val matches = if (query == null) {
                    true
                } else {
                    // The name is lowercased in the default locale and must contain lastQuery
                    // exactly as given. A missing or non-string name counts as empty, so it
                    // matches only an empty query.
                    val name = place.getField("name") as? String ?: ""
                    name.lowercase(Locale.getDefault()).contains(query)
                }
                if (matches) {
                    filteredPlaces.add(place)
                }
            }
        }
        filteredPlaces.sortWith { first, second ->
            compareValues(first.getField("name") as? String, second.getField("name") as? String)
        }
        // Before the view exists, only filteredPlaces is updated, and createAdapter copies it
        // later.
        if (view != null) {
            val a = adapter as PlaceAdapter
            a.places = ArrayList(filteredPlaces)
            a.notifyDataSetChanged()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The listener is installed before any load is requested, so callbacks from those loads
        // reach refreshPlaces.
        placeStore.listener = object : app.social.Callback2 {
            override fun onLoaded(root: Moment?, children: Set<*>?) = refreshPlaces()
            override fun onRemoved(node: Moment?) = refreshPlaces()
        }
        // Fetch every place that is not cached yet
        for (key in placeStore.places) {
            if (placeStore.items[key] == null) {
                placeStore.load(key as String)
            }
        }
        // With no place keys nothing is loaded, so onLoaded is called directly, which runs
        // refreshPlaces.
        if (placeStore.places.isEmpty()) {
            placeStore.listener?.onLoaded(null, null)
        }
        refreshPlaces()
        return v
    }

    override fun load(event: Callback2?) {
        for (key in placeStore.places) {
            if (placeStore.items[key] == null) {
                placeStore.load(key as String)
            }
        }
        if (placeStore.places.isEmpty()) {
            placeStore.listener?.onLoaded(null, null)
        }
        // onComplete is called right after the loads are requested and before refreshPlaces runs.
        if (event != null) {
            event.onComplete()
        }
        refreshPlaces()
    }

    override fun onViewRecycled(cell: View) {
        (cell as? PlaceCell)?.place = null
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter gets its own copy of the list. Clicks go to a PlaceSelectListener bound to
        // this fragment.
        val a = PlaceAdapter(requireContext())
        a.places = ArrayList(filteredPlaces)
        a.notifyDataSetChanged()
        a.clickListener = PlaceSelectListener(this)
        return a
    }

    override fun createHeaderView(): View {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val emptyView = inflater.inflate(R.layout.fragment_empty_list, container, false)
        val text = emptyView.findViewById<TextView>(R.id.empty_list_msg)
        text!!.text = getString(R.string.empty_places)
        return emptyView
    }

    override fun refresh() {
        refreshPlaces()
    }

    /**
     * Synchronized on the fragment, so overlapping idle callbacks build and send their key sets
     * one at a time.
     */
    @Synchronized
    override fun onScrollIdle() {
        val keys = HashSet<String>()
        for (i in 0 until recyclerView.childCount) {
            val cell = recyclerView.getChildAt(i)
            if (cell is PlaceCell) {
                // Every attached PlaceCell must have a non-null place here. Duplicate keys
                // collapse in the set.
                keys.add(cell.place!!.key)
            }
        }
        placeStore.setTopics(keys)
    }
}
