/*
 * Shows one company's events as a single list cell, with swipe-out menus, a pager when there are
 * several events, and a video preview slot served through VideoHolder. Data enters through
 * companyEvent, which picks the selected index, builds the pager and page tabs, loads the company
 * logo and finally assigns event. The event setter then fills the texts, indicators and button
 * visibility. Touches on the content view are handed to SwipeTouchListener. swipeToLeft,
 * swipeToRight and resetSwipeOffset slide the content by animating its left margin and record the
 * resulting side in mState. onFinishInflate must run first, since every setter uses the lateinit
 * binding.
 */
package com.lanvalio

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventCellBinding
import app.billing.AppState
import app.billing.AuthManager
import app.billing.CompanyIndex
import app.billing.Moment
import app.billing.PlayableEvent
import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.bowling.scoreboard.BowlingUtilsKt.formatTime
import app.core.AppConfig
import app.core.UriReference
import app.core.VideoHolder
import app.ui2.CellMarginAnimator
import app.ui2.EventCellAdapter
import app.ui2.EventCellClickListener
import app.ui2.EventCellListener
import app.ui2.EventPageChangeListener
import app.ui2.EventViewHolder
import app.ui2.SwipeDirection
import app.ui2.SwipeTouchListener
import com.bumptech.glide.Glide
import com.lanvalio.android.R
import requests.ImageRequestOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventCell(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs), VideoHolder {
    var mConfigurationManager: AppConfig = (AppState.configurationManager)

    /**
     * Holds which menu is uncovered. The swipe methods only open a menu from None, and they close
     * it when called from the opposite side.
     */
    var mState = SwipeDirection.None
    var mNotifiedSwipe = false
    /**
     * Copied from the event's isEditable2 in the event setter; swipeToLeft does nothing while it
     * is false.
     */
    var mDeletable = false

    override fun getVideoPreview(): UriReference? = event?.previewSource

    @JvmField var listener: EventCellListener? = null

    lateinit var binding: EventCellBinding
    var totalCompanyEvents = 0

    private var pagerAdapter: EventCellAdapter? = null

    /**
     * Pixels per dp from the system display metrics, used to turn the 5dp menu inset into pixels.
     */
    val scale = Resources.getSystem().getDisplayMetrics().density

    /**
     * Reads through to the current companyEvent, so it stays null until a non-empty CompanyIndex
     * is accepted.
     */
    val events: ArrayList<Moment>?
        get() = companyEvent?.events

    var companyEvent: CompanyIndex? = null
        set(value) {
            // A null value, or one with no events, is ignored, and the previous companyEvent,
            // pager and event stay as they were.
            if (value == null) {
                return;
            }
            val eventList = value.events
            if (eventList.isEmpty()) {
                return;
            }
            // Stored before setPagerAdapter and the event assignment below, because both read
            // events through this field.
            field = value;

            // An out-of-range selection falls back to the first event: with three events and
            // selectedIndex 5, the index becomes 0.
            var index: Int = value.selectedIndex
            if (index >= eventList.size) {
                index = 0;
            }
            setPagerAdapter(index)

            // Prefer the company logo, then the sponsor watermark, then the first event's thumbnail
            val firstMoment = eventList.first()
            var logoURL = firstMoment.getField("companyLogoURL") as? String

            if (logoURL == null) {
                val company = value.moment
                if (company != null) {
                    logoURL = company.getField("logoURL") as? String

                    if (logoURL == null) {
                        val watermark = company.getField("watermarkSponsorImage") as? Map<String, Any?>
                        if (watermark != null && watermark.containsKey("url")) {
                            logoURL = watermark.getValue("url") as? String
                        }
                    }
                }
            }

            if (logoURL == null) {
                logoURL = firstMoment.getField("thumbnailURL") as? String
            }

            // The chosen image URL, which can still be null when no source had one, is kept on the
            // CompanyIndex as well as loaded into the logo view below.
            value.thumbnailUrl = logoURL

            // With three events the count text reads "+2" and the company-events button and panel
            // are shown; a single event hides both.
            totalCompanyEvents = eventList.size;
            setCompanyEventsViewHidden(totalCompanyEvents <= 1)
            binding.moreEventsCountText.setText("+" + (totalCompanyEvents - 1))
            // The company's name, as the company sheet gets it: its record's, else the first event's
            findViewById<TextView>(R.id.company_name_text)!!.text = (value.moment?.getField("name") ?: firstMoment.getField("companyName")) as? String

            Glide.with(this).load(logoURL).into(binding.companyLogoImage)
            // Assigned last so that the pager and counts are already set. If the item is not a
            // PlayableEvent, the cast yields null and the event setter keeps the old event.
            event = eventList[index] as? PlayableEvent
        }

    var event: PlayableEvent? = null
        set(playable) {
            if (playable == null) {
                return;
            }
            field = playable;

            // Any open swipe menu is snapped shut without animation when a new event is shown.
            resetSwipeOffset(false)

            val sport = playable.inner.getField("sport") as String?
            val thumbnailURL = playable.inner.getField("thumbnailURL") as String?
            val defaultThumbnailURL = mConfigurationManager.getThumbnailUrl(sport)

            // If the event's own thumbnail fails to load, the sport's default thumbnail from the
            // configuration is loaded instead.
            Glide.with(this).load(thumbnailURL).error(Glide.with(this).load(defaultThumbnailURL)).apply(
                ImageRequestOptions.defaultOptions()).into(binding.thumbnailImage)

            binding.nameText.setText(playable.inner.getField("name") as String?)

            binding.locationText.setText((playable.valueForKeyPath("location.name") as? String) ?: context.getString(R.string.unknown_location))

            // A start time of 0 counts as unknown and leaves a single space in the date text.
            val time = playable.startTimeOr(0L)
            if (time != 0L) {
                // DATE_FORMAT is one shared SimpleDateFormat, which is not thread-safe, so every
                // use of it is serialized on the object itself.
                synchronized(DATE_FORMAT) {
                    val date = Date(time)
                    var dateString = DATE_FORMAT.format(date) + ", " + formatTime(date, context)

                    // The scheduled end time takes precedence over the recorded end time
                    val recordedEndTime = playable.inner.getOr(null, "endTime") as Number?
                    val endTime = playable.inner.getOr(recordedEndTime, "scheduledEndTime") as Number?
                    if (endTime != null) {
                        val endDate = Date(endTime.toLong())
                        // When start and end format to the same day, only the end's clock time is
                        // appended; otherwise the end's full date and time are. The text reads as
                        // start date and time, a dash, then the end part.
                        var endString = if (DATE_FORMAT.format(date) == DATE_FORMAT.format(endDate))
                                formatTime(endDate, context)
                            else
                                DATE_FORMAT.format(endDate) + ", " + formatTime(endDate, context)
                        dateString += " - $endString"
                    }
                    binding.dateText.setText(dateString)

                    // The short date always uses US month names, unlike DATE_FORMAT, which uses
                    // the default locale.
                    val formatter = SimpleDateFormat("MMM dd", Locale.US)
                    val dateWithoutTime = formatter.format(date)
                    binding.shortDateText.setText(dateWithoutTime)
                }
            } else {
                binding.dateText.setText(" ")
            }

            // An event counts as live if it has any live recording or an isLive flag of true. Only
            // a non-live event can show the recording indicator, and only when
            // activeRecordingSessions is non-zero.
            val isLive = playable.liveRecordings.isNotEmpty() ||
                    (playable.inner.getField("isLive") as? Boolean == true)

            if (isLive) {
                binding.liveIndicator.setVisibility(View.VISIBLE)
                binding.recordingIndicator.setVisibility(View.GONE)
            } else {
                binding.liveIndicator.setVisibility(View.GONE)
                binding.recordingIndicator.setVisibility(if ((playable.inner.getOr(0, "activeRecordingSessions") as Number?)!!.toLong() != 0L) View.VISIBLE else View.GONE)
            }

            // The score view is shown only when the event supports a sport-specific score and also
            // carries a score map.
            val score = if (playable.supportsSportSpecificScore())
                            playable.inner.getField("score") as? Map<String, Any?>
                        else
                            null
            if (score != null) {
                binding.scoreView.setEvent(playable)
                binding.scoreView.setVisibility(View.VISIBLE)
            } else {
                binding.scoreView.setVisibility(View.GONE)
            }

            mDeletable = playable.isEditable2()
            binding.lockIcon.setVisibility(if (playable.isPinProtected) View.VISIBLE else View.GONE)

            // The same hasViewers check gates swipeToRight, so the right-swipe icon appears only
            // when that swipe can open.
            val hasViewers = playable.hasViewers(mConfigurationManager.configRoot)
            binding.swipeRightIcon.setVisibility(if (hasViewers) View.VISIBLE else View.GONE)

            val tinyUrl = playable.inner.getField("shortDuplicateUrl") as String?
            val canDuplicate = playable.isCreatedBy((AppState.databaseAuth as AuthManager).idToken)
            // The button needs both a short duplicate URL and isCreatedBy to accept the current
            // AuthManager idToken. INVISIBLE rather than GONE keeps its space in the layout, and
            // the duplicate label copies the button's visibility.
            binding.duplicateButton.setVisibility(if (tinyUrl != null && canDuplicate) View.VISIBLE else View.INVISIBLE)
            findViewById<View>(R.id.duplicate_word)!!.visibility = binding.duplicateButton.visibility

            // With more than one event, the pager and its tabs replace the single thumbnail, and
            // both swipe menus are made invisible.
            val hasMultipleEvents = (events?.size ?: 0) > 1
            binding.thumbnailImage.setVisibility(if (hasMultipleEvents) View.GONE else View.VISIBLE)
            binding.eventPager.setVisibility(if (hasMultipleEvents) View.VISIBLE else View.GONE)
            binding.pageIndicator.setVisibility(if (hasMultipleEvents) View.VISIBLE else View.GONE)

            binding.swipeRightMenu.setVisibility(if (hasMultipleEvents) View.INVISIBLE else View.VISIBLE)
            binding.swipeLeftMenu.setVisibility(if (hasMultipleEvents) View.INVISIBLE else View.VISIBLE)
        }

    @JvmField var companyEventsViewHidden = true

    /**
     * Shows exactly one of the company-events button and panel; runAfterSlideIn reads the flag to
     * decide whether to act at all.
     */
    fun setCompanyEventsViewHidden(hidden: Boolean) {
        companyEventsViewHidden = hidden
        binding.companyEventsButton.setVisibility(if (hidden) View.GONE else View.VISIBLE)
        binding.companyEventsPanel.setVisibility(if (!hidden) View.VISIBLE else View.GONE)
    }

    /**
     * In pager mode the preview slot lives inside the current page. The pager's first child is
     * cast to RecyclerView to find the holder at the current item, and the cell's own
     * videoPreviewHolder is used whenever that lookup yields nothing.
     */
    override fun getHolderView(): ViewGroup {
            if (binding.thumbnailImage.getVisibility() != View.VISIBLE) {
                val currentItem = binding.eventPager.getCurrentItem()
                val recyclerView = binding.eventPager.getChildAt(0) as? RecyclerView
                val eventHolder = recyclerView?.findViewHolderForAdapterPosition(currentItem) as? EventViewHolder
                return eventHolder?.binding?.secondaryView as ConstraintLayout? ?: binding.videoPreviewHolder
            } else {
                return binding.videoPreviewHolder
            }
        }
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Bound before any setter can run. Each clickable view gets an EventCellClickListener
        // built from this cell and a number; the three right-side views share one instance and the
        // two left-side views share another.
        binding = EventCellBinding.bind(this)

        val c = EventCellClickListener(this, 0)
        binding.swipeRightMenu.setOnClickListener(c)
        binding.swipeRightButton.setOnClickListener(c)
        binding.swipeRightIcon.setOnClickListener(c)

        val s = EventCellClickListener(this, 1)
        binding.swipeLeftMenu.setOnClickListener(s)
        binding.swipeLeftButton.setOnClickListener(s)

        binding.contentView.setOnTouchListener(SwipeTouchListener(this))

        binding.scoreView.setOnClickListener(EventCellClickListener(this, 2))

        binding.companyEventsPanel.setOnClickListener(EventCellClickListener(this, 3))
        binding.companyEventsButton.setOnClickListener(EventCellClickListener(this, 4))
        binding.companyButton.setOnClickListener(EventCellClickListener(this, 5))
    }

    /**
     * Creates the adapter and the page-change callback only on the first call, so repeated
     * companyEvent assignments never register a second callback. Every call rebuilds the tabs and
     * moves to page i.
     */
    private fun setPagerAdapter(i: Int) {
        if (pagerAdapter == null) {
            pagerAdapter = EventCellAdapter(this)
            binding.eventPager.setAdapter(pagerAdapter)
            binding.eventPager.registerOnPageChangeCallback(EventPageChangeListener(this))
        }

        val events = events

        if (events != null && events.size > 1) {
            binding.pageIndicator.removeAllTabs()
            // Adds one unselected tab per event. The loop variable shadows the parameter only
            // inside the loop, so getTabAt below receives the selected index.
            for (i in events.indices) {
                binding.pageIndicator.addTab(binding.pageIndicator.newTab(), false)
            }
            binding.pageIndicator.getTabAt(i)?.select()
            binding.pageIndicator.setVisibility(View.VISIBLE)
        } else {
            binding.pageIndicator.setVisibility(View.GONE)
        }
        // The adapter is notified before setCurrentItem because the pager clamps the target page
        // to the adapter's current item count.
        pagerAdapter?.notifyDataSetChanged()
        binding.eventPager.setCurrentItem(i)
    }

    /**
     * Runs function only while the company-events panel is shown. If the panel is shifted up, it
     * first animates back to zero over 300 ms and then runs function; when the panel is hidden,
     * function is never called.
     */
    fun runAfterSlideIn(function: () -> Unit) {
        if (!companyEventsViewHidden) {
            if (binding.companyEventsPanel.getTranslationY() < 0) {
                binding.companyEventsPanel.animate().translationY(dpToPx(0)).withEndAction { function() }.setDuration(300)
            } else {
                function()
            }
        }
    }

    fun resetSwipeOffset(animate: Boolean) {
        // The state becomes None even when the margin is already zero, so a later swipe can always
        // start from rest.
        mState = SwipeDirection.None

        val oldMargin = (binding.contentView.getLayoutParams() as RelativeLayout.LayoutParams).leftMargin
        if (oldMargin == 0) {
            return
        }

        // The animated path hands margin updates to CellMarginAnimator. The immediate path zeroes
        // both side margins and keeps the top and bottom ones.
        if (animate) {
            val anim = ValueAnimator.ofInt(oldMargin, 0)
            anim.setDuration(300)
            anim.setInterpolator(DecelerateInterpolator(1.1f))
            anim.addUpdateListener(CellMarginAnimator(this, 0))
            anim.start()
        } else {
            val params = (binding.contentView.getLayoutParams() as RelativeLayout.LayoutParams)
            params.setMargins(0, params.topMargin, 0, params.bottomMargin)
            binding.contentView.setLayoutParams(params)
        }
    }

    /**
     * Opens the left menu only from rest and only for a deletable event; from the right-open state
     * it closes instead, and when already open to the left it does nothing. The content's left
     * margin goes to minus the menu width less 5dp, so a 200px menu at density 2 gives -190.
     */
    fun swipeToLeft() {
        if (mState == SwipeDirection.None) {
            if (!mDeletable) {
                return
            }
            mState = SwipeDirection.Left

            val cellWidth = binding.swipeLeftMenu.getWidth()
            val menuWidth = (cellWidth - 5 * scale).toInt()

            val anim = ValueAnimator.ofInt((binding.contentView.getLayoutParams() as RelativeLayout.LayoutParams).leftMargin, -menuWidth);
            anim.setDuration(300);
            anim.setInterpolator(DecelerateInterpolator(1.1f));
            anim.addUpdateListener(CellMarginAnimator(this, 1));
            anim.start();
        } else if (mState == SwipeDirection.Right) {
            resetSwipeOffset(true)
        }
    }

    /**
     * Mirrors swipeToLeft toward a positive margin and is allowed only when the current event has
     * viewers. event must be set here, since it is dereferenced with !!.
     */
    fun swipeToRight() {
        val isLive = event!!.hasViewers(mConfigurationManager.configRoot)
        if (mState == SwipeDirection.None && isLive) {
            mState = SwipeDirection.Right

            val cellWidth = binding.swipeRightMenu.getWidth()
            val menuWidth = (cellWidth - 5 * scale).toInt()

            val anim = ValueAnimator.ofInt((binding.contentView.getLayoutParams() as RelativeLayout.LayoutParams).leftMargin, menuWidth);
            anim.setDuration(300);
            anim.setInterpolator(DecelerateInterpolator(1.1f));
            anim.addUpdateListener(CellMarginAnimator(this, 2));
            anim.start();
        } else if (mState == SwipeDirection.Left) {
            resetSwipeOffset(true)
        }
    }

    companion object {
        /**
         * Created once, with the locale current when the class loads, and shared by every cell,
         * hence the synchronized use in the event setter.
         */
        @JvmField val DATE_FORMAT = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
    }
}
