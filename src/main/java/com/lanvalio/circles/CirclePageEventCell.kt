/*
 * Shows one PlayableEvent as a card cell with its name, location, month, day, time and thumbnail.
 * The binding is attached in onFinishInflate, so the event and setCompact work only after
 * inflation; setting the event fills every view, and setAsToday then colours the date block.
 */
package com.lanvalio.circles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.lanvalio.android.R

import bindings.CirclePageEventCellBinding

import app.billing.AppState
import app.billing.PlayableEvent

import app.bowling.scoreboard.BowlingUtilsKt.dpToPx
import app.bowling.scoreboard.BowlingUtilsKt.formatTime
import app.bowling.scoreboard.BowlingUtilsKt.isSameDay

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CirclePageEventCell(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Assigned in onFinishInflate; touching it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CirclePageEventCellBinding

    var event: PlayableEvent? = null
        set(value) {
            field = value
            // A null event only stores null, and the views keep what they showed.
            if (value != null) {
                binding.titleText.text = value.inner.getField("name") as String
                // A missing location, or one that is not a map, sets empty text, so a reused cell
                // keeps no earlier location.
                val loc = value.inner.getField("location") as? Map<String, Any?>
                if (loc != null) {
                    binding.locationText.text = loc["name"] as? String
                } else {
                    binding.locationText.text = ""
                }
                val startTime = value.startTimeOr(0)
                // Null and 0 both count as no start time: for 0, the cell shows today's month and
                // day with "TBA".
                if (startTime != null && startTime != 0L) {
                    val date = Date(startTime)
                    binding.monthText.text =
                        SimpleDateFormat("MMM", Locale.getDefault()).format(date)
                    binding.dayText.text =
                        SimpleDateFormat("dd", Locale.getDefault()).format(date)
                    binding.timeText.text = formatTime(date, context)
                    setAsToday(date)
                } else {
                    val today = Date()
                    binding.monthText.text =
                        SimpleDateFormat("MMM", Locale.getDefault()).format(today)
                    binding.dayText.text =
                        SimpleDateFormat("dd", Locale.getDefault()).format(today)
                    binding.timeText.text = "TBA"
                    setAsToday(today)
                }
                val thumb = value.inner.getField("thumbnailURL") as? String
                // Without a URL the drawable is cleared, so an earlier thumbnail does not stay on
                // a reused cell.
                if (thumb != null) {
                    binding.imageView.loadImage(thumb, AppState.dataStorage)
                } else {
                    binding.imageView.setImageDrawable(null)
                }
            }
        }

    /**
     * Both branches set every colour, and resource 0 removes the circle, so a cell that showed
     * today drops the highlight when reused for another day.
     */
    private fun setAsToday(date: Date) {
        if (isSameDay(date, Date())) {
            binding.monthText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            binding.dayText.setBackgroundResource(R.drawable.circle_event_date_background)
            binding.dayText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.monthText.setTextColor(ContextCompat.getColor(context, R.color.grayTextDarkColor))
            binding.dayText.setBackgroundResource(0)
            binding.dayText.setTextColor(ContextCompat.getColor(context, R.color.grayTextDarkColor))
        }
    }

    fun setCompact(compact: Boolean) {
        // INVISIBLE keeps the labels' space, and the month label's 15 dp top margin drops to 0
        // only in compact mode.
        binding.dayText.visibility = if (compact) View.INVISIBLE else View.VISIBLE
        binding.monthText.visibility = if (compact) View.INVISIBLE else View.VISIBLE
        (binding.monthText.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            topMargin = if (compact) 0 else dpToPx(15).toInt()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CirclePageEventCellBinding.bind(this)
    }
}
