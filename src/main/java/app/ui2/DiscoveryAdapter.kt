/*
 * Feeds the discovery list's RecyclerView from the fragment's displayItems and picks a cell layout
 * from each item's runtime type: a header, a row of one or two event photos, one shared
 * nearby-events cell, or a full-width event cell. onCreateViewHolder inflates each cell and sizes
 * it from the parent width or the screen width. onBindViewHolder fills the cell, and
 * onViewRecycled cancels Glide loads on photo rows. Every call reads displayItems on the fragment.
 * loadingOverlay is created once and reused for every locals cell, and binding a full two-photo
 * row can start a next-page request guarded by GlobalState.loading.
 */
package app.ui2

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvalio.EventCell
import com.lanvalio.android.R
import com.lanvalio.support.RoundedConstraintLayout
import app.binding.EventCellBinding
import app.binding.CirclePhotoEditBinding
import app.binding.ListCellBinding
import app.binding.PhotoTitleCellBinding
import requests.ImageRequestOptions as ImageOptions
import app.billing.CompanyIndex as EventGroup
import app.billing.PlayableEvent as EventItem
import app.billing.AppState
import app.billing.AuthManager
import org.json.JSONObject
import app.circles.TimeFrame
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.bowling.scoreboard.BowlingUtilsKt.formatWithDisplayName
import util.ViewFinder

class DiscoveryAdapter(val fragment: DiscoveryFragment, context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType. Any item that matches none of these gets 0,
     * which selects the header layout in onCreateViewHolder.
     */
    val singleViewType = 1
    val doubleViewType = 2
    val localsViewType = 3
    val eventViewType = 4
    /**
     * Width-to-height ratios. A single row is 2.3 times as wide as tall, and each half of a double
     * row is 3:2, so a double row's height is its width divided by 3.
     */
    val singleAspectRatio = 2.3
    val doubleAspectRatio = 3 / 2.0
    val localsAspectRatio = 2.255639097744361
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Height shared by all event cells, fixed at construction from the screen width. A 1080 px
     * wide display gives 600 px plus 100 dp converted by dpToPx.
     */
    val eventCellHeight: Int

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Reads the default display's size in pixels; only the width is used.
        val display: Display = wm.getDefaultDisplay()
        val size = Point()
        display.getSize(size)
        eventCellHeight = (size.x / 1.8f).toInt() + dpToPx(100).toInt()
    }

    /**
     * Fills one photo tile from an event JSON object. When eventName is present, it shows the
     * title and darkening filter, hides the progress bar and loads thumbnailURL with Glide.
     * Otherwise the tile is cleared and only the progress bar is shown.
     */
    fun bindEvent(eventView: View, event: JSONObject) {
        if (event.optString("eventName", null) != null) {
            eventView.findViewById<TextView>(R.id.title_view)!!.setText(
                event.optString(
                    "eventName"
                )
            )
            var sport = event.optString("eventSport")
            if (sport == null) sport = "other"
            val imgPath = event.optString("thumbnailURL")
            // The per-sport thumbnail is passed as Glide's error request, so it appears only when
            // the main thumbnail load fails.
            val placeholderStr: String? = AppState.configurationManager.getThumbnailUrl(sport)
            val image: ImageView = eventView.findViewById<ImageView>(R.id.imageView)!!
            Glide.with(fragment)
                .load(imgPath)
                .error(Glide.with(fragment).load(placeholderStr))
                .apply(ImageOptions.defaultOptions())
                .into(image)
            eventView.findViewById<TextView>(R.id.title_view)!!.setVisibility(View.VISIBLE)
            eventView.findViewById<ImageView>(R.id.darkening_filter)!!.setVisibility(View.VISIBLE)
            eventView.findViewById<ProgressBar>(com.facebook.login.R.id.progress_bar)!!.visibility = View.GONE
        } else {
            // Resource 0 clears any image a reused tile still shows from an earlier bind.
            eventView.findViewById<ImageView>(R.id.imageView)!!.setImageResource(0)
            eventView.findViewById<TextView>(R.id.title_view)!!.visibility = View.GONE
            eventView.findViewById<ImageView>(R.id.darkening_filter)!!.visibility = View.GONE
            eventView.findViewById<ProgressBar>(com.facebook.login.R.id.progress_bar)!!.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return fragment.displayItems.size
    }

    /**
     * EventItem and EventGroup get full event cells. A DiscoveryEntry gets a single or double row
     * depending on whether it has a right event, and a Boolean marks the nearby-events slot.
     * Anything else, such as a String bound as a header, returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        val obj: Any = fragment.displayItems.get(position)
        return if (obj is EventItem || obj is EventGroup) {
            eventViewType
        } else if (obj is DiscoveryEntry) {
            if ((obj as DiscoveryEntry).right == null) singleViewType else doubleViewType
        } else if (obj is Boolean) {
            localsViewType
        } else 0
    }

    /**
     * Sizes the shared locals cell to the given width at the locals ratio; a width of 1080 gives a
     * height of 478. It does nothing before the overlay exists, and the safe calls leave a view
     * without layout params unsized.
     */
    fun resizeLocals(width: Int) {
        if (fragment.loadingOverlay == null) return
        val height = (width / localsAspectRatio).toInt()
        fragment.loadingOverlay!!.asConstraintLayout().layoutParams?.width = width
        fragment.loadingOverlay!!.asConstraintLayout().layoutParams?.height = height
    }

    /**
     * Dispatches on holder class, except for the locals slot, which is detected by view type. For
     * that slot each bind calls fragment.reloadNearbyEvents() instead of setting fields.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (holder is CardViewHolder2) {
            val contentItem: Any = fragment.displayItems.get(position)
            (holder.binding.secondaryView as TextView).setText(contentItem as? String)
        } else if (viewType == localsViewType) {
            fragment.reloadNearbyEvents()
        } else if (holder is EventCellViewHolder) {
            val clip: Any = fragment.displayItems.get(position)

            val eventCell: EventCell? = holder.binding.rootView as? EventCell
            // A group shows only its first event. An empty group, or a group whose first element
            // is not an EventItem, leaves the cell as it was.
            if (clip is EventGroup &&
                clip.events.size > 0
            ) {
                val event: Any? = clip.events.get(0)
                if (event !is EventItem) return
                eventCell?.event = event
                eventCell?.companyEvent = clip
                // The overlay anchor is visible only when eventTimeCategory equals the Future time
                // frame value; every other group and every single EventItem hides it.
                val category: Any? = event.inner.getField("eventTimeCategory")
                if (category is String &&
                    category == TimeFrame.Future.value
                ) {
                    eventCell?.binding?.loadingOverlayAnchor?.setVisibility(View.VISIBLE)
                } else eventCell?.binding?.loadingOverlayAnchor?.setVisibility(View.INVISIBLE)
            } else if (clip is EventItem) {
                eventCell?.event = clip
                // Single events are bound as not deletable; groups leave mDeletable untouched.
                eventCell?.mDeletable = false
                eventCell?.binding?.loadingOverlayAnchor?.setVisibility(View.INVISIBLE)
            }
        } else if (holder is EventViewHolder2) {
            val i: Any = fragment.displayItems.get(position)
            if (i !is DiscoveryEntry) return
            val entry: DiscoveryEntry = i
            // The holder keeps the JSON of the row it currently shows. rightEvent becomes null for
            // a single row.
            holder.leftEvent = entry.left
            holder.rightEvent = entry.right
            bindEvent(holder.leftItem!!, entry.left!!)
            if (entry.right != null) bindEvent(holder.rightItem!!, entry.right!!)

            // Try to load more results
            if (entry.left != null && entry.right != null &&
                !(entry.left?.opt("key") != null && entry.right?.opt("key") != null) &&
                !GlobalState.loading && GlobalState.userInfo != null
            ) {
                // This point is reached only for a two-event row where at least one side lacks
                // "key", no request is in flight and GlobalState.userInfo is set.
                val userSession = AppState.databaseAuth as AuthManager
                // With no ID token no request is sent and loading stays false, so a later bind can
                // try again.
                if (userSession.idToken == null) return
                // Set before the request so that binds during the fetch skip it; nothing in this
                // adapter clears it.
                GlobalState.loading = true
                // The path carries the ID token, and the body sends userInfo under "next".
                // ContentPageListener receives the result on behalf of the fragment.
                val url =
                    "video-clips-discovery/" + userSession.idToken
                val data = JSONObject()
                data.putOpt("next", GlobalState.userInfo)
                val fetchCallback: ContentPageListener = ContentPageListener(fragment, 2)
                val onFailure = com.google.android.exoplayer2.video.a_2(19)
                AppState.getServer().request(url, data, fetchCallback, onFailure)
            }
        }
    }

    /**
     * Builds a holder for each view type. Each required child view is looked up by ID, and a
     * missing one throws NullPointerException naming the resource. A type this method does not
     * handle throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        var cornerRounder: RoundedConstraintLayout?
        if (viewType == 0) {
            // Header cell: a close button and a title, wrapped in a ListCellBinding for
            // CardViewHolder2.
            val view: View = inflater.inflate(R.layout.cell_discovery_header, parent, false)
            var i = R.id.buttonClose
            val buttonClose: ImageButton =
                ViewFinder.findChildView(i, view) as ImageButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
            i = R.id.title_view
            val titleView: TextView? = ViewFinder.findChildView(i, view) as TextView?
            if (titleView == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(i)
                    )
                )
            }
            return CardViewHolder2(ListCellBinding(view as LinearLayoutCompat, buttonClose, titleView, 6))
        } else if (viewType == singleViewType || viewType == doubleViewType) {
            // Single rows bind only left_item, while double rows require both left_item and
            // right_item.
            val binding = if (viewType == singleViewType) {
                val view: View = inflater.inflate(R.layout.cell_discovery_single, parent, false)
                var i = R.id.left_item
                var view2: View? = ViewFinder.findChildView(i, view)
                if (view2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                var binding2: PhotoTitleCellBinding = PhotoTitleCellBinding.bind(view2)
                CirclePhotoEditBinding(3, view as ConstraintLayout, binding2)
            } else {
                val view: View = inflater.inflate(R.layout.cell_discovery_double, parent, false)
                var i = R.id.left_item
                var view2: View? = ViewFinder.findChildView(i, view)
                if (view2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                val bLeft: PhotoTitleCellBinding = PhotoTitleCellBinding.bind(view2)
                i = R.id.right_item
                view2 = ViewFinder.findChildView(i, view)
                if (view2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                val bRight: PhotoTitleCellBinding = PhotoTitleCellBinding.bind(view2)
                ListCellBinding(view as ConstraintLayout, bLeft, bRight, 5)
            }
            holder = EventViewHolder2(fragment, binding.getRoot())

            // Make the the photo cells a standard aspect ratio for the fragment
            val maxWidth = parent.getWidth()
            val maxHeight: Double
            maxHeight = if (viewType == singleViewType) {
                // With a 1080 px parent, single rows are 469 px high and double rows are 360 px
                // high.
                maxWidth / singleAspectRatio
            } else {
                maxWidth / (2 * doubleAspectRatio)
            }
            val width: Int = maxWidth
            val height: Int = maxHeight.toInt()
            // Tile corners are rounded by 3 times fragment.density. The variable is reused, so the
            // last call rounds right_item, which only double rows have.
            cornerRounder = null
            val cell: View? = holder.itemView
            if (cell != null) {
                cell.layoutParams?.width = width
                cell.layoutParams?.height = height
                cornerRounder =
                    cell.findViewById<RoundedConstraintLayout>(R.id.left_item) as RoundedConstraintLayout?
                if (cornerRounder != null) cornerRounder.setCornerRadius(3 * fragment.density)
                cornerRounder =
                    cell.findViewById<RoundedConstraintLayout>(R.id.right_item) as RoundedConstraintLayout?
            }
            if (cornerRounder != null) cornerRounder.setCornerRadius(3 * fragment.density)
            return holder
        } else if (viewType == localsViewType) {
            // The locals cell is inflated once and stored on the fragment as loadingOverlay. Later
            // holders of this type wrap that same binding, resized to the current parent width.
            if (fragment.loadingOverlay == null) {
                val view: View = inflater.inflate(R.layout.cell_discovery_locals, parent, false)
                var i = R.id.activate_gps
                val activateGps: TextView? = ViewFinder.findChildView(i, view) as TextView?
                if (activateGps == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                i = R.id.gps_prefs
                val gpsPrefs: TextView? = ViewFinder.findChildView(i, view) as TextView?
                if (gpsPrefs == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                i = R.id.no_gps_view
                val noGPS: ConstraintLayout? = ViewFinder.findChildView(i, view) as ConstraintLayout?
                if (noGPS == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources()
                            .getResourceName(i))
                    )
                }
                fragment.loadingOverlay = PhotoTitleCellBinding(
                    view as ConstraintLayout, activateGps, gpsPrefs, view, noGPS, 7
                )
                // The GPS prompt text comes from formatWithDisplayName. The overlay's imageView
                // field, a TextView in this layout, receives the click listener.
                activateGps!!.setText(
                    formatWithDisplayName(
                        fragment.getResources(),
                        R.string.activate_gps
                    )
                )
                (fragment.loadingOverlay!!.imageView as TextView)
                    .setOnClickListener(androidx.mediarouter.app.c_2(fragment, 8))
            }
            resizeLocals(parent.getWidth())
            return SimpleViewHolder(fragment.loadingOverlay!!)
        } else if (viewType == eventViewType) {
            val view: View = inflater.inflate(R.layout.cell_event, parent, false)
            val binding: EventCellBinding = EventCellBinding.bind(view)
            val cell: EventCell = binding.rootView
            // Event cells fill the parent width (-1 is MATCH_PARENT) at the fixed eventCellHeight.
            // The layout params are created if the inflated view has none.
            if (cell.getLayoutParams() == null) {
                cell.setLayoutParams(ViewGroup.LayoutParams(-1, eventCellHeight))
            } else {
                cell.getLayoutParams().width = -1
                cell.getLayoutParams().height = eventCellHeight
            }
            // Each event cell gets its own EventCellHandler bound to the fragment.
            cell.listener = EventCellHandler(fragment)
            return EventCellViewHolder(binding)
        }
        throw IllegalArgumentException("Unknown view type")
    }

    /**
     * Cancels Glide loads and frees images on both tiles of a recycled photo row, so a late result
     * cannot land in the reused cell. Nothing is done once the fragment has no activity, or for
     * other holder types.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (fragment.getActivity() == null) return
        if (holder !is EventViewHolder2) return
        val leftView: View? = holder.leftItem
        if (leftView != null) {
            val innerView = leftView.findViewById<View>(R.id.imageView)!!
            Glide.with(fragment).clear(
                innerView
            )
        }
        val rightView: View? = holder.rightItem
        if (rightView != null) {
            val innerView = rightView.findViewById<View>(R.id.imageView)!!
            Glide.with(fragment).clear(
                innerView
            )
        }
    }
}
