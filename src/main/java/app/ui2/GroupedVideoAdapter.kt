/*
 * Backs a RecyclerView of time-stamped items that can be shown grouped by year, month or day, with
 * date header rows and an optional loading row at the end. regroup builds the three grouped lists
 * from videos, and changeUnit copies one of them into visibleItems and animates the switch with
 * DiffUtil. updateVideos runs both in that order for new data. The row type comes from getItem: a
 * null result is the loader, a null key is a header, and anything else is a content cell. A
 * content cell's layout depends on the kind of the RecordingsLoader this adapter is cast to.
 * Binding the loader row calls loadMore, so reaching the end of the list drives paging.
 */
package app.ui2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppState
import app.billing.AuthManager
import app.billing.Moment
import app.billing.NullValueNode
import app.billing.PlayableEvent
import app.billing.Seekable
import app.binding.CirclePhotoEditBinding
import app.binding.EventCellBinding
import app.binding.FavoriteEventCellBinding
import app.binding.FrameBinding
import app.binding.RecordingCellBinding
import collections.CollectionUtils2
import app.core.StickyHeaderHost
import app.core.UriReference
import requests.ImageRequestOptions
import app.media2.RecordingInfo
import androidx.recyclerview.widget.DiffUtil
import com.lanvalio.RecordingsFragment
import com.lanvalio.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both onBindViewHolder and onCreateViewHolder cast this to RecordingsLoader, so a subclass must
 * also be one before any content row is created or bound.
 */
abstract class GroupedVideoAdapter(
    @JvmField var videos : List<Seekable>,
    s1 : String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderHost {

    init {
        // Stable ids let RecyclerView keep views matched to items across notifyDataSetChanged; the
        // ids come from getItemId.
        setHasStableIds(true);
    }

    /**
     * updateShowLoader posts its refresh only when this is non-null.
     */
    var recyclerView: RecyclerView? = null
    @JvmField var scrollHelper: DateUnitSelector? = null

    /**
     * regroup replaces these three lists wholesale. visibleItems holds a copy of whichever one
     * changeUnit picked, so replacing these lists changes nothing on screen until changeUnit runs
     * again.
     */
    var yearItems : ArrayList<Any> = ArrayList()
    var monthItems : ArrayList<Any> = ArrayList()
    var dayItems : ArrayList<Any> = ArrayList()
    val visibleItems : ArrayList<Any> = ArrayList()

    /**
     * unit picks which grouped list is shown; previousUnit keeps the unit in force before the
     * latest changeUnit call.
     */
    @JvmField var unit : TimeRange = TimeRange.year
    @JvmField var previousUnit : TimeRange = TimeRange.year

    /**
     * While true, one extra loader row follows the last item.
     */
    var showLoader = true
    val headerType = 1
    val loaderType = 2

    /**
     * Returns null for the loader row (the last position while showLoader is set) and for any
     * position past visibleItems, so callers treat null as no item. Every other entry is cast to
     * Seekable.
     */
    fun getItem(i: Int): Seekable? {
        if (showLoader && i == itemCount - 1) {
            return null
        } else if (visibleItems.size > i) {
            return visibleItems[i] as Seekable
        }
        return null
    }

    fun isHeaderPosition(i: Int): Boolean {
        return getItemViewType(i) == headerType
    }

    /**
     * Example, in order: Jan 5, Jan 5, Jan 9, Feb 2 of one year, then Mar 1 of the next. dayItems
     * gets Jan 5, Jan 9, Feb 2, Mar 1. monthItems gets a header before each month's first item: H,
     * Jan 5, H, Feb 2, H, Mar 1. yearItems gets a header before each year's first item: H, Jan 5,
     * H, Mar 1.
     */
    @Synchronized fun regroup() {
        // Local copy, so the loop reads one list even if the field is reassigned meanwhile.
        var videos = videos
        val yearGroups = ArrayList<Any>()
        var monthGroups = ArrayList<Any>()
        var dayGroups = ArrayList<Any>()

        var previous : Date? = null;

        for (video in videos) {

            // Items with a zero time get no group. The `!!` below throws if getTime returns
            // null.
            val time = video.getTime(0)
            if (time == 0L) continue

            val date = Date(time!!)

            // Header nodes mark the first item and each change of month (month list) or year (year list)
            if (previous === null) {
                // One header node, built from the item's time, is shared by the year and month
                // lists; header binding later formats its id as a date.
                val nulli = NullValueNode(time)

                yearGroups.add(nulli)
                yearGroups.add(video)

                monthGroups.add(nulli)
                monthGroups.add(video)

                dayGroups.add(video)
            } else {
                // Each item is compared only with the item just before it. An item on the same day
                // as its predecessor is added to no list at all.
                if (!isSameUnit(date, TimeRange.day, previous)) {

                    if (!isSameUnit(date, TimeRange.month, previous)) {
                        val monthLabel = NullValueNode(time)

                        // A year change always fails the month check too, since that check also
                        // compares years, so the year test can sit inside it and reuse the month
                        // header node.
                        if (!isSameUnit(date, TimeRange.year, previous)) {
                            yearGroups.add(monthLabel)
                            yearGroups.add(video)
                        }

                        monthGroups.add(monthLabel)
                        monthGroups.add(video)
                    }

                    dayGroups.add(video)
                }
            }
            // previous moves on for every dated item, including those left out of all lists.
            previous = date
        }

        // The fields are assigned only after the loop ends, so they hold either the old lists or
        // the complete new ones.
        this.yearItems = yearGroups
        this.monthItems = monthGroups
        this.dayItems = dayGroups
    }

    fun updateShowLoader(show: Boolean) {
        // With no RecyclerView attached only the flag changes, and the new row count shows on the
        // next refresh.
        showLoader = show
        if (recyclerView != null) {
            // Posted rather than called directly, so the notify does not run while the
            // RecyclerView is in a layout or scroll pass; the row count may have changed.
            recyclerView?.post(Runnable { this.notifyDataSetChanged() })
        }
    }

    /**
     * Switches to the list for selection and returns the position to scroll to, so the item that
     * was at offset stays in view. It returns NO_POSITION when offset is out of range or the item
     * is not in the new list. Example: going from the day list above to months with offset 2 (Feb
     * 2). Feb 2 sits at index 3 of the month list and the entry before it is its header, so 2 is
     * returned.
     */
    @Synchronized
    fun changeUnit(selection: TimeRange, offset: Int): Int {
        previousUnit = unit
        unit = selection;

        // Scroll down so the same item is visible
        val newGroups = when(unit) {
            // Any TimeRange other than year, month or day shows the raw videos, with no headers.
            TimeRange.year -> yearItems
            TimeRange.month -> monthItems
            TimeRange.day -> dayItems
            else -> videos
        }

        var scrollTo : Int = RecyclerView.NO_POSITION
        if (offset >= 0 && visibleItems.size > offset) {
            val target = visibleItems[offset]

            // indexOf matches by equals and gives -1 when the item is absent, which is the same
            // value as RecyclerView.NO_POSITION.
            scrollTo = newGroups.indexOf(target)

            // Step back onto the header so the group's label shows at the top instead of sitting
            // just above the scroll position.
            if (scrollTo > 0 && newGroups[scrollTo - 1] is NullValueNode) {
                scrollTo--
            }
        }

        // The diff is dispatched before visibleItems is cleared because the callback holds
        // visibleItems itself as the old list. Clearing it first would diff against an empty list.
        val diff = ListDiffCallback(visibleItems, newGroups, this)
        val changes = DiffUtil.calculateDiff(diff)
        changes.dispatchUpdatesTo(this)

        // Contents are copied, so visibleItems stays its own list and a later regroup does not
        // alter what is on screen.
        visibleItems.clear()
        visibleItems.addAll(newGroups)

        return scrollTo
    }

    override fun getItemCount(): Int {
        // Example: 10 items with the loader shown gives 11 rows, the last being the loader.
        return visibleItems.size + (if (showLoader) 1 else 0)
    }

    /**
     * The loader row's id is its own position; every other row uses the item's getPosition value.
     */
    override fun getItemId(i: Int): Long {
        if (showLoader && i == itemCount - 1) {
            return i.toLong();
        }

        return (visibleItems[i] as Seekable).getPosition()
    }

    /**
     * Type 0 is a content row; headerType is 1 and loaderType is 2, matching the checks in
     * onCreateViewHolder.
     */
    override fun getItemViewType(i: Int): Int {
        val item = getItem(i)
        if (item ===null) {
            return loaderType
        } else if (item.key == null) {
            return headerType
        }
        return 0
    }

    /**
     * Regroups and reapplies the current unit without mapping a scroll position.
     * notifyDataSetChanged then follows the dispatched diff, so every row is rebound.
     */
    @Synchronized
    fun updateVideos(list: List<Seekable>) {
        videos = list

        regroup()
        changeUnit(unit, RecyclerView.NO_POSITION)
        notifyDataSetChanged()
    }

    /**
     * Called under the adapter's lock each time the loader row is bound, which can happen again
     * whenever that row is recycled and rebound.
     */
    abstract fun loadMore()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Content rows bind by kind: 0 is an event cell, 1 a favorite cell, and any other value a
        // local recording cell. kind and fragment are read from this adapter cast to
        // RecordingsLoader.
        if (viewHolder is ClickableViewHolder) {

            val adapter = this as RecordingsLoader
            val kind = adapter.kind
            val fragment = adapter.fragment

            if (kind == 0) {

                val binding = (viewHolder.binding as EventCellBinding)
                val cell = binding.cell
                cell.listener = EventCellListener2(adapter as RecordingsLoader)

                // Height is set from the fragment's cellWidth on every bind, for new and recycled
                // cells alike.
                var params = cell.layoutParams
                if (params == null) {
                    val width = (fragment as EventListFragment).cellWidth
                    cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = (fragment as EventListFragment).cellWidth
                }

                val e = adapter.getItem(i) as PlayableEvent?

                cell.event = e
                cell.setTag(i)
                // The content view is opaque only in the day unit; payload binding toggles the
                // same alpha.
                binding.contentView.setAlpha(if (adapter.unit == TimeRange.day) 1f else 0f)

            } else if (kind == 1) {

                val binding = (viewHolder.binding as FavoriteEventCellBinding)
                val cell = binding.favoriteCell
                cell.listener = FavoriteCellListener(adapter as RecordingsLoader)

                var params = cell.layoutParams
                if (params == null) {
                    val height = (fragment as FavoritesFragment).headerHeight;
                    cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = (fragment as FavoritesFragment).headerHeight
                }

                val fav = adapter.getItem(i) as Moment;
                val eventKey = fav.getOr(fav.getField("eventID"), "eventKey") as String?

                val source = (fragment as FavoritesFragment).dataSource.getItem(eventKey) as PlayableEvent?

                cell.clip = fav
                cell.event = source
                // Swipe state and margin are reset because a recycled cell may come from a row
                // that was left swiped open.
                cell.mState = SwipeSide.None
                cell.resetLeftMargin(false)

                // Sport, name and location prefer the favorite's own fields and fall back to the
                // event's inner data.
                var sport = fav.getField("eventSport") as? String ?: source?.inner?.getField("sport") as? String
                val thumbnail = fav.getField("thumbnailURL") as? String
                val placeholder = cell.mConfigurationManager.getThumbnailUrl(sport)

                // Clearing to white first keeps a recycled cell from showing the previous row's
                // image while Glide loads. If the thumbnail URL fails, the sport placeholder URL
                // is loaded instead.
                cell.ui.thumbnail.setImageResource(android.R.color.white)

                com.bumptech.glide.Glide.with(cell)
                    .load(thumbnail)
                    .error(com.bumptech.glide.Glide.with(cell)
                        .load(placeholder))
                    .apply(ImageRequestOptions.defaultOptions())
                    .into(cell.ui.thumbnail)

                var name = fav.getField("eventName") as? String ?: source?.inner?.getField("name") as? String
                cell.ui.eventName.text = name



                var loc = fav.getField("eventLocation") as? Map<*, *> ?: source?.inner?.getField("location") as? Map<*, *>
                var locName = loc?.get("name") as? String

                if (locName === null) {
                    // A location map without a string name falls back to the unknown-location
                    // text.
                    locName = cell.context.getString(R.string.unknown_location)
                }

                cell.ui.eventLocation.text = locName

                // A missing or non-numeric startTime counts as 0, which leaves the date text
                // blank.
                val startTime = (fav.getOr(0, "startTime") as? Number)?.toLong() ?: 0L

                if (startTime != 0L) {
                    val date = Date(startTime)

                    val dateFormat = android.text.format.DateFormat.getMediumDateFormat(cell.context)
                    val timeFormat = android.text.format.DateFormat.getTimeFormat(cell.context)
                    val text = dateFormat.format(date) + " " + timeFormat.format(date)

                    cell.ui.eventDate.text = text

                    // monthDate always uses English month names through Locale.US, e.g. "Mar 01".
                    // eventDate follows the device's date and time formats.
                    val df = SimpleDateFormat("MMM dd", Locale.US)
                    cell.ui.monthDate.text = df.format(date)

                } else {
                    cell.ui.eventDate.text = " "
                }
                // The more button is hidden only for a clip whose access is not "restricted" and
                // whose shareForbidden is true; otherwise it shows.
                cell.ui.moreButton.visibility = if (cell.clip?.getField("access") as? String == "restricted"
                    || cell.clip?.getOr(false, "shareForbidden") as? Boolean != true) View.VISIBLE else View.GONE

                var videoURL = fav.getField("videoURL") as? String ?: fav.getField("downloadURL") as? String

                // A preview reference is made only when both a video or download URL and a key
                // exist.
                cell.mPreview = if (videoURL != null && fav.key != null)
                    UriReference(fav.key!!, Uri.parse(videoURL))
                    else null


                // Tags are read under a key path built from the current id token; a result that is
                // not a map is passed on as null.
                val tags = fav.valueForKeyPath("tags.${(AppState.databaseAuth as AuthManager).getIdToken()}")
                cell.setTags(tags as? Map<String, Boolean>)


                val clip = cell.clip
                // An unwatched clip gets an observer that refreshes the cell when the clip
                // notifies.
                if (clip != null && !clip.isWatched()) {
                    cell.clip?.observe { _ ->
                        cell.refresh()
                    }
                }


                // monthDate is visible only in the day unit.
                binding.monthDate.setAlpha(if (adapter.unit == TimeRange.day) 1f else 0f)
                cell.setTag(i)
            } else {
                val binding = (viewHolder.binding as RecordingCellBinding)
                val cell = binding.root
                val recording = adapter.getItem(i) as? RecordingInfo
                cell.setRecording(recording)
                cell.setTag(i)

                val button = binding.moreButton

                if (recording !== null) {
                    // The more button shows only while the upload queue has no task for this
                    // recording.
                    button.visibility = if (AppState.getUploadQueue().findTaskForRecording(recording) == null) View.VISIBLE else View.GONE;
                    button.setOnClickListener(com.google.android.material.snackbar.a_2(3, fragment as RecordingsFragment, recording))

                } else {
                    // With no recording, the button is hidden and its listener cleared, so a
                    // recycled cell keeps no old handler.
                    button.visibility = View.GONE
                    button.setOnClickListener(null)
                }
            }
        }
        else if (viewHolder is ListItemViewHolder) {
            // Header rows whose item is not a NullValueNode are left as they are.
            val nulli = getItem(i) as? NullValueNode ?: return

            val time = nulli.id
            val date = Date(time)
            // Year view headers read e.g. "2023"; month and day views read e.g. "Mar 2023", in
            // English.
            val pattern = if (unit == TimeRange.year) "yyyy" else "MMM yyyy"
            val df = SimpleDateFormat(pattern, Locale.US)

            (viewHolder.binding.extra as TextView).text = df.format(date)
            viewHolder.itemView.visibility = View.VISIBLE
        }
        else if (viewHolder is RelativeViewHolder) {
            // This takes the same lock as regroup, changeUnit and updateVideos, so loadMore does
            // not overlap with them.
            synchronized(this) {
                loadMore()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Header and loader rows use fixed layouts. Other types get a SectionAdapter holder whose
        // layout follows the same kind values used when binding.
        if (i == headerType) {
            val binding = CirclePhotoEditBinding.bind(LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_date_header, viewGroup, false))
            return ListItemViewHolder(binding)

        } else if (i == loaderType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_loader, viewGroup, false)
                ?: throw NullPointerException("rootView")
            val binding = FrameBinding(view as RelativeLayout, 0)
            return RelativeViewHolder(binding)

        } else {
            val adapter = this as RecordingsLoader
            val kind = adapter.kind
            val fragment = adapter.fragment

            if (kind == 0) {
                val c = EventCellBinding.bind(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_event, viewGroup, false)
                )

                return SectionAdapter(adapter as RecordingsLoader, c, c, 0);
            } else if (kind == 1) {
                val c = FavoriteEventCellBinding.bind(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_favorite, viewGroup, false)
                )

                return SectionAdapter(adapter as RecordingsLoader, c, c, 1);
            } else {
                val c = RecordingCellBinding.bind(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_local_recording, viewGroup, false)
                )

                val r = (fragment as RecordingsFragment)
                return SectionAdapter(adapter as RecordingsLoader, c, r);
            }
        }
    }

    /**
     * Partial rebind. An empty payload list falls back to a full bind; otherwise only the first
     * payload is read. A Boolean payload sets the date element's alpha for kind 0 or 1 cells, and
     * any other payload or kind changes nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.count() == 0) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        val visible = CollectionUtils2.firstItem(payloads) as? Boolean ?: return

        if (holder is ClickableViewHolder) {
            val c = holder as SectionAdapter;
            when(c.kind) {
                0 -> {
                    (c.cellBinding as EventCellBinding).contentView.setAlpha(if(visible) 1f else 0f);
                }
                1 -> {
                    (c.cellBinding as FavoriteEventCellBinding).monthDate.setAlpha(if(visible) 1f else 0f);
                }
            }
        }
    }

    companion object {
        /**
         * Compares two dates in the default Calendar's time zone. day needs the same day-of-year
         * and year, month the same month and year, and year just the year. Any other TimeRange
         * counts as the same. Example: Dec 31 and Jan 1 of the next year differ at every unit.
         */
        fun isSameUnit(date: Date, selection: TimeRange, date2: Date): Boolean {
            val cal = Calendar.getInstance()
            val other = Calendar.getInstance()

            cal.time = date
            other.time = date2

            when (selection) {
                TimeRange.day -> {
                    return (cal.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
                            && cal.get(Calendar.YEAR) == other.get(Calendar.YEAR))
                }
                TimeRange.month -> {
                    return (cal.get(Calendar.MONTH) == other.get(Calendar.MONTH)
                            && cal.get(Calendar.YEAR) == other.get(Calendar.YEAR))
                }
                TimeRange.year -> {
                    return (cal.get(Calendar.YEAR) == other.get(Calendar.YEAR))
                }
                else -> {
                    return true
                }
            }
        }
    }
}
