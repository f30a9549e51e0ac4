/*
 * Lists locally recorded videos sorted by file name, optionally narrowed by a text filter, and
 * offers upload and delete actions for each. Recordings are read from the app's recordings manager
 * into the recordings field; refreshSections, which reloadData and load both call, rereads them
 * and pushes them to the RecordingsLoader adapter. While the fragment is resumed it listens to the
 * upload queue and redraws every row on each change. Whether the list or the empty header shows is
 * decided when the view is created.
 */
package com.lanvalio

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CellBinding
import app.dispatch.MultiCallback
import app.core.BaseActivity
import app.bowling.scoreboard.SafeAlertDialogBuilder
import app.media2.RecordingInfo
import app.billing.AppState
import app.billing.PlayableEvent
import app.upload.Binder
import app.upload.UploadQueue
import app.ui2.ActionDialogListener2
import app.ui2.Callback2
import app.ui2.RecordingActionFunction
import app.ui2.RecordingsLoader
import app.ui2.TimeRange
import com.lanvalio.android.R
import java.util.Locale

class RecordingsFragment : SectionsTableFragment(), Binder {
    var emptyView: View? = null
    /**
     * Holds the unfiltered list; refreshSections filters a local copy.
     */
    var recordings: ArrayList<RecordingInfo> = AppState.recordingsManager.getRecordings()

    override fun refreshSections() {
        recordings = AppState.recordingsManager.getRecordings()
        var recordings = this.recordings.toMutableList()
        if (this.currentFilter != null) {
            // A recording matches when its lowercased owner or location name contains the filter,
            // and a missing name counts as empty. For example, owner North Lanes matches the
            // filter lanes.
            recordings = recordings.filter {
                val owner = it.ownerName?.lowercase(Locale.getDefault()) ?: ""
                val location = it.locationName?.lowercase(Locale.getDefault()) ?: ""
                owner.contains(this.currentFilter ?: "") || location.contains(this.currentFilter ?: "")
            }.toMutableList()
        }
        // Sorting by file name makes the order independent of the manager's order.
        val sections = recordings.sortedWith(compareBy { it.fileName }).toList()
        adapter?.updateVideos(sections)
    }

    fun reloadData() {
        refreshSections()
    }

    fun loadEvents(key: String, completion: (event: PlayableEvent?) -> Unit) {
        (activity as? BaseActivity)?.showWaitView()

        // The cast throws ClassCastException if the node reference is not a PlayableEvent.
        val wrapper = AppState.database.getNodeRef("Events/" + key) as PlayableEvent
        wrapper.observe(MultiCallback(this, 6, completion, wrapper))
    }

    /*
        Shows recording action menu with upload and delete options.
     */
    fun showRecordingMenu(recording: RecordingInfo, event: PlayableEvent?, canUpload: Boolean, canDelete: Boolean) {
        // Labels and actions are added in step, so the item picked at index i runs actions[i].
        // Upload also needs a non-null event, and with neither option allowed only Cancel remains.
        val items = mutableListOf<String>()
        val actions = ArrayList<RecordingActionFunction>()
        if (canUpload && event != null) {
            items.add(getString(R.string.upload_recording))
            actions.add(RecordingActionFunction(0, this, recording))
        }
        if (canDelete) {
            items.add(getString(R.string.delete_recording))
            actions.add(RecordingActionFunction(1, this, recording))
        }
        SafeAlertDialogBuilder(context as Activity).apply {
            setTitle(R.string.select_action)
            setItems(items.toTypedArray<CharSequence>(), ActionDialogListener2(actions, 1))
            setNegativeButton(getString(R.string.cancel), null)
            show()
        }
    }

    // Upload queue listener
    override fun bind(queue: UploadQueue) {
        // Any queue change redraws all rows, not only the affected one.
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var v = super.onCreateView(inflater, container, savedInstanceState)
        // Visibility is decided once, from the recordings held at creation; emptyView stays null
        // until createHeaderView has run.
        getRecyclerView()?.visibility = if (recordings.isEmpty()) View.GONE else View.VISIBLE
        emptyView?.visibility = if (recordings.isEmpty()) View.VISIBLE else View.GONE
        var dateFilter = binding?.timeUnitGroup
        // The date filter shows only when the list does, and is hidden when there is no recycler
        // view.
        dateFilter?.visibility = getRecyclerView()?.visibility ?: View.GONE

        var param = binding?.timeUnitGroup?.layoutParams as? ConstraintLayout.LayoutParams
        // Sets 20 dp in pixels, truncated; for example, 52.5 becomes 52 at density 2.625.
        param?.bottomMargin = (displayDensity * 20).toInt()

        val recordings = this.recordings.sortedWith(compareBy { it.fileName })
        adapter?.updateVideos(recordings.toList())

        return v
    }

    override fun onPause() {
        // Removing here pairs with the add in onResume, so no queue updates arrive while the
        // fragment is paused.
        AppState.uploadQueue.removeListener(this)
        super.onPause()
    }

    override fun onResume() {
        AppState.uploadQueue.addListener(this)
        super.onResume()
    }

    /**
     * The refresh is synchronous, so the callback completes right away.
     */
    override fun load(callback: Callback2?) {
        // A pull to refresh reloads the recordings from the manager.
        refreshSections()
        callback?.onComplete()
    }

    /**
     * Clears the recording from recycled cells; other views are ignored.
     */
    override fun onViewRecycled(view: View) {
        (view as? RecordingCell)?.recording = null
    }

    override fun createHeaderView(): View {
        // Throws if the fragment has no context.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CellBinding.bindEmptyList(inflater.inflate(R.layout.fragment_empty_list, getRootLayout(), false))
        (binding.tertiaryView as TextView).setText(R.string.empty_recordings)

        // Return primary view
        emptyView = binding.primaryView
        return binding.primaryView
    }

    override fun createAdapter(): RecordingsLoader {
        // The loader starts with the list held now and covers all time units; later changes reach
        // it through updateVideos.
        val loader = RecordingsLoader(this, recordings)
        loader.unit = TimeRange.all
        return loader
    }

    companion object { const val DEFAULT_VALUE = 0 }
}
