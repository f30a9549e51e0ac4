/*
 * Supplies the rows of an event screen's list, where each entry in items is a FeedItem whose type
 * picks one of seven view types. Binding either reuses a recycled cell of the matching class or
 * inflates a new one, then fills it from state held by the EventActivity: filter mode, player
 * info, the current highlight, session and record keys, tracker config and settings. Most cells
 * get the fixed height cellHeight, computed once from the screen width when the controller is
 * built. Moment rows switch between a clip browser and a click cell depending on whether the
 * moment has filtered moments. shareNext is separate from binding: it drains a list of videos,
 * starting one download at a time and handing the rest of the list to the task's callback.
 */
package app.event.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.TextView
import app.billing.AuthManager
import app.billing.AppState
import app.billing.CachedMoment
import app.billing.Moment
import app.billing.VideoItem
import app.comments.ActionCallback
import app.core.UriReference
import app.core.VideoDownloadTask
import com.lanvalio.android.R
import com.lanvalio.event.AdCell
import com.lanvalio.event.ClickCell
import com.lanvalio.event.EventActivity
import com.lanvalio.event.EventClipBrowser
import com.lanvalio.event.EventLiveBrowser
import com.lanvalio.event.EventRecordBrowser
import com.lanvalio.event.FilterCell
import com.lanvalio.event.HighlightCell
import com.lanvalio.event.HighlightsBrowser
import com.lanvalio.support.ClickTabProgressView
import util.ViewFinder
import eventui.ApiSession
import java.util.Date
import java.util.Locale

/**
 * List adapter for an event's feed: filter bar, highlights, live sessions,
 * event records, moments and ads.
 */
class FeedController(
    @JvmField val activity: EventActivity,
    val context: Context,
    val items: MutableList<Any>
) : BaseAdapter(),
    ApiSession {
    /**
     * Pixel height shared by the browser, highlight and ad cells; it is set only in init, so a
     * later change in screen width does not change it.
     */
    val cellHeight: Int

    /**
     * Ids come from FeedItem.id, so the list can keep row identity across data changes only while
     * every item's id is unique.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    init {
        // System display density, used to turn the 20dp margin into pixels.
        val density = Resources.getSystem().displayMetrics.density
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        // size.x is the display width in pixels.
        display.getSize(size)

        // A 16:9 frame of the screen width, plus 20dp.
        cellHeight = (density * 20.0f + size.x / 1.78f).toInt()
    }

    /**
     * The adapter contract requires every non-negative value returned by getItemViewType to be
     * below this count.
     */
    override fun getViewTypeCount(): Int {
        return 7
    }

    override fun getItemViewType(position: Int): Int {
        // The position must be in range: getItem returns null otherwise, and the cast to the
        // non-null FeedItem type then throws.
        val item = getItem(position) as FeedItem
        if (item.type == FeedItemType.Filter) {
            return EventItemKind.Filter.ordinal
        } else if (item.type == FeedItemType.Highlight) {
            return EventItemKind.Highlight.ordinal
        } else if (item.type == FeedItemType.Live) {
            return EventItemKind.Live.ordinal
        } else if (item.type == FeedItemType.EventRecord) {
            return EventItemKind.EventRecord.ordinal
        } else if (item.type == FeedItemType.Moment) {
            val moment = item.moment
            // Moments with filtered moments are shown in a clip browser and all others in a click
            // cell, matching the two layouts chosen in getMomentView.
            return if (moment!!.hasFilteredMoments()) EventItemKind.ClipBrowser.ordinal else EventItemKind.Click.ordinal
        } else if (item.type == FeedItemType.Ad) {
            return EventItemKind.Ad.ordinal
        } else {
            // -1 is the Adapter IGNORE_ITEM_VIEW_TYPE value, so such a row is never recycled.
            return -1
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        if (position >= 0 && position < items.size) {
            return items[position]
        } else {
            return null
        }
    }

    override fun getItemId(position: Int): Long {
        // Same non-null FeedItem cast as getItemViewType, so an out-of-range position throws here
        // as well.
        return (getItem(position) as app.event.ui.FeedItem).id
    }

    /**
     * Takes the first video off the caller's list and starts its download, passing the shortened
     * list to DownloadThenUploadCallback to continue with the rest; an empty list ends the chain.
     */
    fun shareNext(filesToDownload: MutableList<Any>) {
        if (filesToDownload.isEmpty()) {
            return
        }
        // Every element must be a VideoItem or this cast throws.
        val video = filesToDownload.removeAt(0) as VideoItem
        val downloadURL = video.data.getField("downloadURL") as? String
        // Uri.parse does not return null for a non-null string, so uri is null only when
        // downloadURL is missing or not a String.
        val uri = if (downloadURL != null) Uri.parse(downloadURL) else null
        if (uri == null) {
            // Videos without a URL are skipped by recursing at once, so a long run of them deepens
            // the stack by one frame each.
            shareNext(filesToDownload)
            return
        }
        // The start time is read as a Number and given to Date, which takes epoch milliseconds.
        val startTime = (video.data.getOr(0, "startTime") as Number).toLong()
        val date = Date(startTime)
        // The user's time format gives only the time of day, so an event named "Final" at 3:45 PM
        // gives the file name "Final 3:45 PM".
        val timeFormat: java.text.DateFormat = DateFormat.getTimeFormat(context)
        val dateString: String = timeFormat.format(date)
        val eventName = activity.event.getField("name")
        val fileName = eventName.toString() + " " + dateString
        // Share one video at a time; the callback continues with the rest of the list.
        val task = VideoDownloadTask(
            activity,
            uri.toString(),
            null,
            fileName,
            3,
            DownloadThenUploadCallback(this, filesToDownload)
        )
        // The activity is handed the task before the download starts.
        activity.permissionHelper = task
        task.startDownload()
    }

    override fun getView(
        position: Int, view: View?,
        parent: ViewGroup?
    ): View? {
        var view = view
        val item = getItem(position) as FeedItem
        if (item.type == FeedItemType.Filter) {
            // A recycled view is reused only if it is a FilterCell; otherwise a new cell is
            // inflated and its click targets are wired once, with action codes 0, 1 and 2 for
            // filter, label and Play All.
            var cell: View? = if (view is FilterCell) view else null
            if (cell == null) {
                val inflater = activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                cell = inflater.inflate(R.layout.cell_filter, parent, false)

                cell.findViewById<View>(R.id.filter)!!
                    .setOnClickListener(ActionClickListener(this, 0))

                cell.findViewById<View>(R.id.label)!!
                    .setOnClickListener(ActionClickListener(this, 1))

                cell.findViewById<View>(R.id.play_all_button)!!
                    .setOnClickListener(ActionClickListener(this, 2))
            }

            // Show the Play All button if there is more than one clip.
            val clips = activity.buildPlaylist()
            // With a one-clip or null playlist the button is INVISIBLE, which keeps its layout
            // space, so the bar does not shift when it appears.
            cell.findViewById<View>(R.id.play_all_button)!!.setVisibility(
                if (clips != null && clips.size > 1) View.VISIBLE else View.INVISIBLE
            )

            // The label comes from the activity's filter mode, upper-cased in the default locale.
            var label = activity.getFilterLabel(activity.filterMode).uppercase(Locale.getDefault())

            // In Player mode a non-null player name replaces the mode label.
            if (activity.filterMode == CellTagType.Player && activity.playerInfo != null) {
                val playerName = activity.playerInfo!!.get("name") as String?
                if (playerName != null) {
                    label = playerName.uppercase(Locale.getDefault())
                }
            }
            val selectedTemplate =
                activity.getString(R.string.selected_filter)
            // The label replaces the "[name]" token in the selected_filter string, for example
            // "GOALS".
            val text = selectedTemplate.replace("[name]", label)
            cell.findViewById<TextView>(R.id.label)!!.setText(text)
            // The dark rounded background shows only while a filter is set; resource 0 clears it.
            cell.findViewById<View>(R.id.label)!!.setBackgroundResource(
                if (activity.filterMode != CellTagType.None) R.drawable.rounded_rect_dark_grey_5 else 0
            )

            cell.setTag(position)
            return cell
        } else if (item.type == FeedItemType.Highlight) {
            // With custom highlights and no player info the row is a highlights browser; with a
            // player set, or without custom highlights, it is a single highlight cell.
            if (activity.event.getField("customHighlights") != null) {
                if (activity.playerInfo != null) {
                    view = getHighlightView(position, view, parent)
                } else {
                    var browser: HighlightsBrowser? = if (view is HighlightsBrowser) view else null
                    if (browser == null) {
                        browser = (activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.cell_highlights_browser,
                            parent,
                            false
                        ) as HighlightsBrowser
                        // inflate with a non-null parent and attachToRoot false gives the view the
                        // parent's layout params, so the null case covers a null parent; either
                        // way the height becomes cellHeight.
                        val layoutParams = browser.layoutParams
                        if (layoutParams == null) {
                            browser.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                cellHeight
                            )
                        } else {
                            layoutParams.height = cellHeight
                        }
                        // Each cell kind gets its own EventFieldSetter code: 0 highlight cell, 1
                        // live, 2 highlights browser, 3 records, 4 ad.
                        browser.setListener(EventFieldSetter(this@FeedController, 2))
                    }
                    browser.setTag(position)
                    val highlights = activity.event.getCustomHighlights(activity.players)
                    // When no highlights come back, the browser keeps whatever it showed in its
                    // previous use.
                    if (highlights != null) {
                        browser.setHighlights(highlights as List<Map<String, Any>>)
                        browser.setCurrentKey(activity.currentHighlightId)
                        browser.setShowDownload(
                            activity.event.canDownload(activity.tracker!!.configRoot)
                        )
                        browser.setShowShare(
                            activity.event.canShare(activity.tracker!!.configRoot)
                        )
                    }
                    view = browser
                }
            } else {
                view = getHighlightView(position, view, parent)
            }
        } else if (item.type == FeedItemType.Live) {
            var cell: EventLiveBrowser? = if (view is EventLiveBrowser) view else null
            if (cell == null) {
                cell = (activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.cell_live_sessions,
                    parent,
                    false
                ) as EventLiveBrowser
                val layoutParams = cell.layoutParams
                if (layoutParams == null) {
                    cell.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        cellHeight
                    )
                } else {
                    layoutParams.height = cellHeight
                }
                cell.setListener(EventFieldSetter(this, 1))
            }
            cell.setTag(position)
            // Sessions are bound only when the event is present; otherwise a recycled cell keeps
            // its previous sessions.
            if (activity.event != null) {
                cell.setSessions(activity.event.liveRecordings as List<Map<String, Any>>)
                cell.setCurrentSessionKey(activity.liveSessionId)
            }
            view = cell
        } else if (item.type == FeedItemType.EventRecord) {
            var cell: EventRecordBrowser? = if (view is EventRecordBrowser) view else null
            if (cell == null) {
                cell = (activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.cell_event_records,
                    parent,
                    false
                ) as EventRecordBrowser
                val layoutParams = cell.layoutParams
                if (layoutParams == null) {
                    cell.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        cellHeight
                    )
                } else {
                    layoutParams.height = cellHeight
                }
                cell.listener = EventFieldSetter(this, 3)
            }
            cell.setTag(position)
            // Records come from two sources: the recordings manager, keyed by the event key, and
            // the activity's media files, copied into a new list.
            cell.setEvents(
                AppState.getRecordingsManager().recordingsForKey(activity.event.key),
                ArrayList(
                    activity.mediaFiles.values
                )
            )
            cell.currentKey = activity.currentEventRecordId
            val config = activity.tracker!!.configRoot
            cell.showDownload = activity.event.isEditable2()
            // A null admin flag hides the upload button.
            cell.showUpload = activity.cachedAdminFlag ?: false
            cell.showShare = activity.event.canShare(config)
            view = cell
        } else if (item.type == FeedItemType.Moment) {
            view = getMomentView(item.moment, view, position, parent)
        } else if (item.type == FeedItemType.Ad) {
            val ad = item.ad
            var cell: AdCell? = if (view is AdCell) view else null
            if (cell == null) {
                cell = (activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.cell_ad,
                    parent,
                    false
                ) as AdCell
                val layoutParams = cell.layoutParams
                if (layoutParams == null) {
                    cell.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        cellHeight
                    )
                } else {
                    layoutParams.height = cellHeight
                }
                cell.ad = EventFieldSetter(this, 4)
            }
            // The position tag is set on every bind, so a recycled cell reports its current row.
            cell.setTag(position)
            cell.setAd(ad as Map<String, Any>)
            view = cell
        } else {
            return null
        }
        return view
    }

    /**
     * Binds the single-highlight cell: it reuses or inflates a HighlightCell at cellHeight, then
     * sets the thumbnail, the more button and the video preview from the activity's event and
     * recorder info.
     */
    fun getHighlightView(position: Int, view: View?, parent: ViewGroup?): View? {
        var view = view
        var cell: HighlightCell? = if (view is HighlightCell) view else null
        if (cell == null) {
            cell = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.cell_highlight,
                parent,
                false
            ) as HighlightCell
            val layoutParams = cell.layoutParams
            if (layoutParams == null) {
                cell.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    cellHeight
                )
            } else {
                layoutParams.height = cellHeight
            }
            cell.listener = EventFieldSetter(this@FeedController, 0)
        }
        view = cell
        // recorderInfo is dereferenced without a null check below, so it must be set whenever the
        // event is present.
        val event = activity.event
        val record = activity.recorderInfo
        cell.state = event
        if (event != null) {
            val configurationManager =
                AppState.getConfigurationManager()
            val config = configurationManager.configRoot

            // A missing event thumbnail falls back to the configuration manager's URL for the
            // event's sport.
            var thumbnailURL = event.getField("thumbnailURL") as String?
            val sport = event.getField("sport") as String?
            if (thumbnailURL == null) {
                thumbnailURL = configurationManager.getThumbnailUrl(sport)
            }
            cell.setThumbnailUrl(thumbnailURL)

            // Download needs an mp4 recording and download permission: ".../clip.mp4" with
            // canDownload true allows it, while ".../index.m3u8" does not, and the more button
            // then shows only if sharing is allowed.
            val allowDownload =
                record.url.endsWith("mp4") && event.canDownload(config)
            val allowShare = event.canShare(config)
            val showShareButton =
                allowDownload || allowShare
            cell.findViewById<View>(R.id.more_button)!!
                .setVisibility(if (showShareButton) View.VISIBLE else View.GONE)

            val key = event.key
            val recordingURL = Uri.parse(record.url)
            val ref0 = UriReference(recordingURL, 5000L, key)
            cell.videoPreview = ref0
        } else {
            cell.setThumbnailUrl(null)
            cell.findViewById<View>(R.id.more_button)!!.setVisibility(View.GONE)
            cell.videoPreview = null
        }

        view.setTag(position)
        return view
    }

    /**
     * The moment must be non-null. Rows with filtered moments become an EventClipBrowser and all
     * others a click cell showing the time, progress and tag button.
     */
    fun getMomentView(moment: CachedMoment?, view: View?, position: Int, parent: ViewGroup?): View {
        var view = view
        val hasFilter = moment!!.hasFilteredMoments()
        // A recycled view of the other kind is dropped, for example a ClickCell offered for a
        // moment that now has filtered moments, so a fresh cell is inflated.
        if (view != null && (!hasFilter && view !is ClickCell || hasFilter && view !is EventClipBrowser)) {
            // Get rid of view if it is the wrong type.
            view = null
        }

        var cell: View? = view
        if (cell == null) {
            val inflater = activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (hasFilter) {
                val browser = inflater.inflate(
                    R.layout.cell_moment,
                    parent, false
                ) as EventClipBrowser
                val layoutParams = browser.layoutParams
                if (layoutParams == null) {
                    browser.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        cellHeight
                    )
                } else {
                    layoutParams.height = cellHeight
                }
                // The browser's listener is this controller.
                browser.setListener(this)
                cell = browser
            } else {
                cell = inflater.inflate(
                    R.layout.cell_click,
                    parent,
                    false
                )
            }
        }

        if (hasFilter) {
            // eventKey holds the signed-in user's id, or null when there is no current session.
            val session = (activity.session as AuthManager).currentSession
            var eventKey: String? = null
            if (session != null) {
                eventKey = session.userId
            }
            // Watched clips are read from the path "events.<eventId>.watchedVideoClips" in the
            // settings map; when it is absent, an empty map is used.
            val preference = activity.settingsStore.toMap()
            val tags = ViewFinder.lookupPath(
                "events." + activity.eventId + ".watchedVideoClips", preference
            ) as MutableMap<String?, Any?>?
            val eventMoment = cell as EventClipBrowser
            eventMoment.setEvent(activity.event)
            // With previews suppressed the browser is bound here instead of through setMoment.
            if (activity.previewSuppressed) {
                // Only the first clip goes into the pager.
                eventMoment.initViews()
                // Rebinding happens only when the moment or the user differs from the last bind,
                // so scrolling back to the same row keeps the pager's state.
                synchronized(eventMoment) {
                    if (eventMoment.moment != moment || eventMoment.eventKey != eventKey) {
                        eventMoment.eventKey = eventKey
                        eventMoment.tags = tags ?: HashMap<String?, Any?>()
                        eventMoment.moment = moment
                        val clips = moment!!.filteredMoments()
                        eventMoment.clips = ArrayList<Moment>()
                        // Indexes the first filtered clip, so filteredMoments must be non-empty
                        // here; the pager holds a clone of it.
                        eventMoment.clips.add((clips[0] as Moment).clone())
                        val pagerAdapter = ClipPagerAdapter(eventMoment, eventMoment.clips as List<Moment>)
                        eventMoment.clipsView.setAdapter(pagerAdapter)
                        eventMoment.clipsView.setCurrentItem(0, false)
                        // The indicator gets one tab per filtered clip, with the first selected;
                        // for example, 3 clips give 3 tabs. A single clip hides the indicator and
                        // sets changed to true instead of false.
                        if (clips.size > 1) {
                            eventMoment.changed = false
                            eventMoment.pageIndicator.removeAllTabs()
                            for (i in 0..<clips.size) {
                                eventMoment.pageIndicator.addTab(
                                    eventMoment.pageIndicator.newTab(),
                                    false
                                )
                            }
                            eventMoment.pageIndicator.getTabAt(0)!!.select()
                            eventMoment.pageIndicator.setVisibility(View.VISIBLE)
                        } else {
                            eventMoment.changed = true
                            eventMoment.pageIndicator.setVisibility(View.INVISIBLE)
                        }
                        // Scroll state and current index are reset for the newly bound moment.
                        eventMoment.scrolled = false
                        eventMoment.currentIndex = -1

                        eventMoment.updateTags()
                    }
                }
            } else {
                eventMoment.setMoment(moment, eventKey, tags ?: HashMap<String?, Any?>(), activity.filterMode)
            }
            // Numbers rows in reverse sorted order: with 5 sorted moments the first gets 5 and the
            // last gets 1. A moment not in the list has indexOf -1, which gives 6.
            eventMoment.setIndex(activity.sortedMoments.size - activity.sortedMoments.indexOf(moment))
        } else {
            val date = Date(moment!!.startTime)
            val timeFormat: java.text.DateFormat = DateFormat.getTimeFormat(activity)
            val dateString: String = timeFormat.format(date)
            cell.findViewById<TextView>(R.id.time_view)!!.setText(dateString)
            val progressView: ClickTabProgressView =
                cell.findViewById(R.id.progress_view)!!
            val messageView = cell.findViewById<TextView>(R.id.message_view)!!
            // A moment whose end is after the activity's current time is still running, so the
            // progress bar spans its start and end and the message is hidden.
            if (moment.endTime > activity.geoZoneFactory.now()) {
                messageView.setVisibility(View.GONE)
                progressView.setStart(moment.startTime)
                progressView.setEnd(moment.endTime)
                // The progress listener is attached only once per cell and is kept across rebinds
                // while the moment is running.
                if (progressView.getListener() == null) {
                    progressView.setListener(ActionCallback(5, progressView, messageView))
                }
            } else {
                // A finished moment clears the listener and bar and shows the message instead.
                progressView.setListener(null)
                progressView.setStart(0)
                progressView.setEnd(0)
                messageView.setVisibility(View.VISIBLE)
            }

            val tracker = activity.tracker
            var config: MutableMap<String?, Any?>? = null
            if (tracker != null) {
                config = tracker.configRoot as MutableMap<String?, Any?>?
            }
            // Tagging is allowed by default; only an explicit sportSpecificScoreSupported Boolean
            // under "sport.<moment name>" in the tracker config changes it, and a missing tracker,
            // config or entry keeps it true.
            var enabled = true
            if (config != null) {
                val sportDict =
                    ViewFinder.lookupPath("sport." + moment.name, config) as MutableMap<String?, Any?>?
                if (sportDict != null) {
                    val sportSpecificScoreSupported: Boolean? = sportDict
                        .get("sportSpecificScoreSupported") as Boolean?
                    if (sportSpecificScoreSupported != null) {
                        enabled = sportSpecificScoreSupported
                    }
                }
            }

            // Tagging needs score support for this sport and a real moment.
            if (enabled && !moment.fake) {
                cell.findViewById<View>(R.id.tag_button)!!.setVisibility(View.VISIBLE)
            } else {
                cell.findViewById<View>(R.id.tag_button)!!.setVisibility(View.GONE)
            }
            // The listener is set on every bind with the current moment, so a recycled cell never
            // tags the moment it showed before; it is cleared when tagging is off.
            if (enabled && !moment.fake) {
                cell.findViewById<View>(R.id.tag_button)!!
                    .setOnClickListener(com.google.android.material.snackbar.a_2(10, this, moment))
            } else {
                cell.findViewById<View>(R.id.tag_button)!!.setOnClickListener(null)
            }
        }

        // The position tag is set on both cell kinds after binding.
        cell.setTag(position)
        return cell
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
