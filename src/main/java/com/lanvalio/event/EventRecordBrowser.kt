/*
 * A paging view that groups an event's uploaded videos and local recordings into records by
 * overlapping time ranges, then shows them in a ViewPager with a tab indicator. When there is more
 * than one record, the list is padded with wrap-around copies so the pager can loop, and the tabs
 * count only the real records. setEvents must be called before anything else, because it lazily
 * finds the pager and indicator and installs the page listener. After that, currentKey moves to a
 * record by key, getPreviewCell returns the current page's VideoHolder, and playRecord tracks and
 * either casts or opens the player for a record's clips. The show flags are pushed to the
 * adapter's existing cells.
 */
package com.lanvalio.event

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvalio.video.VideoPlayerActivity
import app.event.ui.EventRecord
import app.event.ui.RecordPageSelector
import app.event.ui.EventRecordPagerAdapter
import app.event.ui.RecordSwitchListener
import app.event.ui.RecordBrowserListener
import app.event.ui.EventFieldSetter
import app.event.ui.EventRecordPageListener
import app.media2.RecordingInfo
import app.billing.Moment
import com.lanvalio.android.R
import app.core.VideoHolder
import cast.CastHelper
import analytics.Analytics
import app.playlist.ClipSource
import analytics.AnalyticsParams
import java.util.ArrayList
import java.util.HashMap

class EventRecordBrowser(context: Context, attrs: AttributeSet?) : PercentRelativeLayout(context, attrs), RecordBrowserListener {

    /**
     * playRecord and the currentKey setter cast this to EventFieldSetter, so the listener that is
     * attached must implement it.
     */
    var listener: RecordSwitchListener? = null

    // handed on to the shown records' cells, as each new cell gets them
    var showDownload = false
        set(value) {
            field = value
            adapter?.cellsById?.values?.forEach { it.setShowDownload(value) }
        }
    var showUpload = false
        set(value) {
            field = value
            adapter?.cellsById?.values?.forEach { it.setShowUpload(value) }
        }
    var showShare = false

    /**
     * Holds the records in pager order, including the two wrap-around copies whenever there is
     * more than one record.
     */
    var entries: List<EventRecord>? = null

    /**
     * Obtained once in init from the context's layout inflater service.
     */
    var inflater: LayoutInflater?

    var adapter: EventRecordPagerAdapter? = null

    var viewPager: ViewPager? = null

    var pageIndicator: TabLayout? = null

    var hasBeenSwiped = false
    /**
     * Guards the one-time lookup of the pager and indicator in setEvents, so the page listener is
     * added only once.
     */
    var initDone = false

    var recycledCells = ArrayList<EventRecordCell>()

    /**
     * Reset to -1 each time setEvents rebuilds the records.
     */
    var orgPage = -1

    init {

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Does nothing without a listener or when the source has no clips. Otherwise it tracks the
     * play with the event, place and company keys, then tries to cast the queue; if casting does
     * not take it, it opens VideoPlayerActivity.
     */
    fun playRecord(source: ClipSource) {

        // Only handled when a listener is attached.

        val c = this.listener
        if (c != null) {
            val b = (c as EventFieldSetter).controller
            val h = source
            if (h.clips.isNotEmpty()) {

                // Analytics.

                val properties = AnalyticsParams()
                val activity = b.activity
                properties.put(activity.event.key, "eventID")
                // placeKey and companyKey are added only when the event has those fields.
                activity.event.getField("placeKey")?.let { properties.put(it, "placeKey") }
                activity.event.getField("companyKey")?.let { properties.put(it, "companyKey") }
                Analytics.getInstance(activity).track("Played event record", properties)

                // Try casting.

                if (!CastHelper.loadQueue(h, b.context)) {
                    val params = HashMap<String, Any?>()
                    // The clicker button is hidden only for sources whose type is
                    // "recordingPlaylist".
                    params["showClickerButton"] = !"recordingPlaylist".equals(h.type)
                    params["eventID"] = activity.event.key
                    params["canShowScore"] = true
                    params["sport"] = activity.event.getField("sport")

                    // If casting, then do nothing more.

                    if (!CastHelper.loadQueue(h, activity)) {

                        // Start playback at the first item.

                        val map = HashMap(params)
                        // The source's request params go under its own type name, and index 0
                        // starts playback at the first clip.
                        map[h.type] = h.toRequestParams()
                        map["index"] = 0
                        activity.startActivityWithParams(VideoPlayerActivity::class.java, map)
                    }
                }
            }
        }
    }

    /**
     * Groups the event's local recordings and uploaded media files into records: items whose time
     * ranges overlap belong to one record. More than one record is wrapped with copies of the last
     * and first at the ends, so the pager loops (see EventRecordPageListener).
     */
    fun setEvents(recordings: List<RecordingInfo>?, videos: List<Moment>?) {
        // Runs only on the first call; later calls reuse the same pager and listener.
        if (!initDone) {
            initDone = true
            viewPager = findViewById(R.id.clips_view)
            pageIndicator = findViewById(R.id.page_indicator)
            viewPager!!.addOnPageChangeListener(EventRecordPageListener(this))
        }
        val ranges = ArrayList<LongArray>()
        val groupVideos = ArrayList<ArrayList<Any>>()
        val groupClips = ArrayList<ArrayList<Any>>()
        // Adds the item to the first group whose range overlaps [start, end], with both ends
        // inclusive, and widens that range. For example, a video at 100..160 followed by a
        // recording at 150..200 gives one group 100..200, and a later 250..300 starts a new group.
        // Groups are never merged with each other. An item without both times gets its own group
        // with range MIN_VALUE..MIN_VALUE, which a timed item overlaps only if its start is
        // Long.MIN_VALUE.
        fun add(item: Any, start: Long?, end: Long?, isVideo: Boolean) {
            var index = -1
            if (start != null && end != null) {
                index = ranges.indexOfFirst { it[0] <= end && start <= it[1] }
            }
            if (index < 0) {
                ranges.add(longArrayOf(start ?: Long.MIN_VALUE, end ?: Long.MIN_VALUE))
                groupVideos.add(ArrayList())
                groupClips.add(ArrayList())
                index = ranges.size - 1
            } else if (start != null && end != null) {
                ranges[index][0] = minOf(ranges[index][0], start)
                ranges[index][1] = maxOf(ranges[index][1], end)
            }
            (if (isVideo) groupVideos else groupClips)[index].add(item)
        }
        videos?.forEach {
            // Only Long values count here; a missing or differently typed startTime or duration
            // leaves the video untimed, so it gets a group of its own.
            val start = it.getField("startTime") as? Long
            val duration = it.getField("duration") as? Long
            add(it, start, if (start != null && duration != null) start + duration else null, true)
        }
        // Recordings are added after the videos, so records follow the order in which each group
        // first appeared, not time order.
        recordings?.forEach { add(it, it.startTime, it.endTime, false) }
        val records = ArrayList<EventRecord>()
        for (i in ranges.indices) {
            records.add(EventRecord(groupVideos[i], groupClips[i]))
        }
        // The list is padded for looping. For example, records A, B, C become C, A, B, C, A: five
        // pages, with the real ones at indices 1 to 3.
        if (records.size > 1) {
            val first = EventRecord(records[0].videos, records[0].clips)
            val last = EventRecord(records[records.size - 1].videos, records[records.size - 1].clips)
            records.add(first)
            records.add(0, last)
        }
        entries = records
        adapter = EventRecordPagerAdapter(this, records)
        viewPager!!.adapter = adapter
        if (records.size > 1) {
            pageIndicator!!.removeAllTabs()
            // One tab per real record, so five pager entries give three tabs.
            for (i in 0 until records.size - 2) {
                pageIndicator!!.addTab(pageIndicator!!.newTab(), false)
            }
            pageIndicator!!.getTabAt(0)!!.select()
            pageIndicator!!.visibility = View.VISIBLE
        } else {
            // With zero or one record there is no looping, and the indicator is hidden but keeps
            // its space.
            pageIndicator!!.visibility = View.INVISIBLE
        }
        hasBeenSwiped = false
        orgPage = -1
    }

    /**
     * Finds the current page by the tag matching its position. It returns null if there is no
     * pager, no tagged view, or the tagged view is not a VideoHolder.
     */
    fun getPreviewCell(): VideoHolder? {

        // Cell of the current page.

        val k = viewPager ?: return null
        val j = k.findViewWithTag<View>(k.currentItem) as? VideoHolder ?: return null
        return j
    }

    /**
     * A null key selects the first real page (1 when looping, otherwise 0), stores that page's key
     * and reports it to the listener. A non-null key searches from the first real page to the last
     * entry and, for the first match, posts a RecordPageSelector on the main looper after 10 ms.
     * Because the search starts at the real pages, the original is found before its trailing wrap
     * copy. If nothing matches, the page stays where it is.
     */
    var currentKey: String? = null
        set(h) {
            field = h

            // Jump to page with matching ID.

            val g = entries
            if ((g?.size ?: 0) >= 1) {
                val i = if (entries!!.size > 1) 1 else 0
                val last = if (entries!!.size > 1) entries!!.size - 1 else 0
                if (currentKey == null) {
                    viewPager!!.setCurrentItem(i, false)
                    currentKey = entries!![i].getKey()
                    val c = listener
                    if (c != null) {
                        (c as EventFieldSetter).onStringSet(currentKey)
                    }
                } else {
                    for (x in i..last) {
                        if (currentKey == entries!![x].getKey()) {
                            Handler(Looper.getMainLooper()).postDelayed(RecordPageSelector(this, x, i, 0), 10)
                            break
                        }
                    }
                }
            }
        }
}
