/*
 * Binds one follow-list row to either a circle or a company record: each property setter writes
 * that record's picture, name and follow controls straight into the views from FollowCellBinding.
 * Both setters target the same views, so whichever was assigned last decides what the row shows.
 * The binding is created in onFinishInflate, which has to run before either setter or
 * setIsFollowing, because they all touch the lateinit binding.
 */
package com.lanvalio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.mediarouter.app.c_2
import app.binding.FollowCellBinding
import app.billing.AppState
import app.billing.DatabaseAuth
import app.billing.Moment
import app.billing.ProductLookup
import app.core.TimeSource
import com.lanvalio.android.R
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CircleCell(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {
    var mDatabaseAuth: DatabaseAuth = AppState.databaseAuth
    var mDataStorage: ProductLookup = AppState.dataStorage
    var mClock: TimeSource = AppState.clock

    /**
     * Assigning a loaded circle fills the row. Assigning null or a record that is not yet loaded
     * resets the row to the default icon and hides the follow controls and message.
     */
    var circle: Moment? = null
        set(value) {
            field = value

            if (value != null && value.isLoaded()) {
                // A missing URL is still passed to loadImage, and the default circle icon is then
                // set over it.
                val imageURL = value.getField("imageURL") as? String
                binding.photoView.loadImage(imageURL, mDataStorage)
                if (imageURL == null) {
                    binding.photoView.setImageResource(R.drawable.icon_circle_default)
                }
                binding.nameText.text = value.getOr("Unnamed", "name") as String

                // The event time comes from the first of startTime, scheduledStartTime,
                // announcedTime and creationDate that holds a number. For example, with no
                // startTime but a numeric scheduledStartTime, that value is shown as day, month,
                // year, hour and minute.
                val nextEvent = value.getField("nextEvent") as? Map<String, Any?>
                if (nextEvent != null) {
                    val eventName = nextEvent["name"] as String? ?: ""
                    var eventDate = (nextEvent["startTime"] as? Number)?.toLong()
                    eventDate = eventDate ?: (nextEvent["scheduledStartTime"] as? Number)?.toLong()
                    eventDate = eventDate ?: (nextEvent["announcedTime"] as? Number)?.toLong()
                    eventDate = eventDate ?: (nextEvent["creationDate"] as? Number)?.toLong()
                    val dateString = if (eventDate == null)
                            SimpleDateFormat("dd.MM.yyyy.", Locale.getDefault()).format(Date()) + " TBA"
                        else
                            SimpleDateFormat("d.MM.yyyy. HH:mm", Locale.getDefault()).format(Date(eventDate))
                    binding.soloMessageText.text = "$eventName, $dateString"
                } else {
                    binding.soloMessageText.setText(R.string.no_events_for_team)
                }
                binding.soloMessageText.visibility = View.VISIBLE

                // A loaded circle is always marked as followed, and the follow button and label
                // are hidden while the record is dirty.
                setIsFollowing(true)
                binding.followButton.visibility = if (value.isDirty()) View.GONE else View.VISIBLE
                binding.followLabel.visibility = if (value.isDirty()) View.GONE else View.VISIBLE
            } else {
                binding.photoView.loadImage(null, null)
                binding.photoView.setImageResource(R.drawable.icon_circle_default)

                // value may be non-null but unloaded here, so its name can still be shown; when
                // value is null the text is cleared.
                binding.nameText.text = value?.getOr("Unnamed", "name") as? String

                binding.followButton.visibility = View.GONE
                binding.followLabel.visibility = View.GONE
                binding.soloMessageText.visibility = View.GONE
            }
        }

    /**
     * Same flow as circle, but with a company placeholder and no event message. The follow
     * controls are hidden when the record is either dirty or editable.
     */
    var company: Moment? = null
        set(value) {
            field = value

            if (value != null && value.isLoaded()) {
                val logoURL = value.getField("logoURL") as? String
                binding.photoView.loadImage(logoURL, mDataStorage)
                if (logoURL == null) {
                    binding.photoView.setImageResource(R.drawable.company_placeholder)
                }
                binding.nameText.text = value.getOr("Unnamed", "name") as String

                setIsFollowing(true)
                val isDirty = value.isDirty()
                val isEditable = value.isEditable()
                binding.followButton.visibility = if (!isDirty && !isEditable) View.VISIBLE else View.GONE
                binding.followLabel.visibility = if (isDirty || isEditable) View.GONE else View.VISIBLE

                binding.soloMessageText.visibility = View.GONE
            } else {
                binding.photoView.loadImage(null, null)
                binding.photoView.setImageResource(R.drawable.company_placeholder)
                binding.nameText.text = value?.getOr("Unnamed", "name") as? String
                binding.followButton.visibility = View.GONE
                binding.followLabel.visibility = View.GONE
                binding.soloMessageText.visibility = View.GONE
            }
        }

    /**
     * Stays in step with the button icon and label only when it is changed through setIsFollowing.
     */
    var isFollowing: Boolean = false

    lateinit var binding: FollowCellBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Every setter reads binding, so it must be bound here before any record is assigned.
        binding = FollowCellBinding.bind(this)

        binding.photoView.setBackColor(ContextCompat.getColor(context, R.color.lightGrey))

        // Taps on the follow button go to a listener built from this cell, and the button is kept
        // out of focus traversal.
        binding.followButton.setOnClickListener(c_2(this, 7))
        binding.followButton.isFocusable = false

    }

    fun setIsFollowing(isFollowing: Boolean) {
        this.isFollowing = isFollowing
        binding.followButton.setImageResource(if (isFollowing) R.drawable.icon_following else R.drawable.icon_follow)
        binding.followLabel.setText(if (isFollowing) R.string.following else R.string.follow)
    }
}
