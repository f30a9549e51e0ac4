/*
 * Draws a video trim bar and lets the user edit a time window on it by touch. The bar shows
 * thumbnails from the frame source, darkens the parts outside the window, and draws a handle at
 * each end of the window plus a playhead. Touch handling uses orgPos, orgVal and editPoint as
 * per-gesture state. ACTION_DOWN picks a handle or none, ACTION_MOVE resizes or drags the window
 * from a snapshot, and ACTION_UP or ACTION_CANCEL clears the state. Every change is pushed to the
 * listener and to the windowDidChange callback, followed by a redraw.
 */
package com.lanvalio.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.lanvalio.android.R

import io.selrera.flic2libandroid.a_2

import app.playlist.Anchor
import app.playlist.BitmapHolder
import app.playlist.ClipWindowListener
import app.playlist.PlayerClipListener
import app.playlist.SeekWindow
import app.playlist.VideoSizeMonitor

import util.toClockFormat

import kotlin.math.abs
import kotlin.math.ceil

class ClipWindowView
    constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs)
{
    // Touch x at ACTION_DOWN. Each move is measured from here, not from the previous move, so the
    // deltas do not add up.
    var orgPos = 0f
    // Copy of the window taken when a gesture starts editing. Deltas are applied to this copy, so
    // dragging back to orgPos restores the original values. It is null while no handle is active.
    var orgVal: SeekWindow? = null
    // Which part the current gesture edits: a handle, the whole window (All) or nothing (None).
    // onDraw hides the playhead while this is not None.
    var editPoint = Anchor.None
    private var clickWindowMinDurationValue: Long? = null

    // Smallest allowed window length in ms. It falls back to 5000 until a value is assigned.
    var clickWindowMinDuration: Long
        get() = clickWindowMinDurationValue ?: 5000L
        set(value)
        {
            clickWindowMinDurationValue = value
        }

    val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    .apply {
        color = a_2.b(resources)
        style = Paint.Style.FILL
    }

    val lanvalioPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    .apply {
        color = a_2.x(resources)
        style = Paint.Style.FILL
    }

    val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.A(resources)
            style = Paint.Style.FILL
        }
    val silkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = a_2.C(resources)
            style = Paint.Style.FILL
        }
    val scale = resources.displayMetrics.density
    /** radius of 5 dp */
    val radius = 5 * scale
    // The eight values are corner radius pairs for top-left, top-right, bottom-right and
    // bottom-left. Only the left corners of the start handle are rounded, and rightCorners mirrors
    // this for the end handle.
    val leftCorners = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
    val rightCorners = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
    val grooveCorners = floatArrayOf(scale, scale, scale, scale, scale, scale, scale, scale)
    // Converted to a bitmap once and drawn in place of any thumbnail segment that has no frame
    // yet.
    val gradient = resources.getDrawable(R.drawable.gradient_icon_qr_code, null).toBitmap()

    var listener: ClipWindowListener? = null

    /** The displayed time range and the selected window within it */
    var clickWindow: SeekWindow? = null
        set(value)
        {
            field = value
            invalidate()
        }

    // Setting the same time again is ignored, so frequent playback updates redraw only when the
    // playhead actually moves.
    var currentTime: Long = 0
        set(value)
        {
            if (field == value) return
            field = value
            invalidate()
        }

    var timeLabel: TextView? = null

    var generator: VideoSizeMonitor? = null
        set(value)
        {
            field = value

            // Each change to the generated frames triggers a redraw, so thumbnails appear as they
            // arrive.
            value?.onFramesChanged = { invalidate() }
        }

    init
    {
        // A ViewGroup skips onDraw by default, and without this call none of the bar would be
        // drawn.
        setWillNotDraw(false)
        // Let children such as the time label draw outside this view's bounds
        setClipChildren(false)
        clickWindow = SeekWindow(5000L, 2000L, 8000L, 10000L)
    }

    // Inverse of positionAt. It maps x across the track between the two 12 dp handle areas onto
    // windowStart..windowLimit. Example with scale 1, width 324, range 0..10000: x 162 gives 10000
    // * 150 / 300 = 5000. It returns null without a window.
    fun timeAt(xPos: Float): Long?
    {
        val window = clickWindow ?: return null

        val fractionDuration = (window.windowLimit - window.windowStart).toFloat() *
            (xPos - 12*scale) /
            (width - 24*scale)

        return (fractionDuration + window.windowStart).toLong()
    }

    // Shows the time as a clock string and moves the label horizontally by setting its constraint
    // bias. The bias is the handle's x plus xOffset dp, divided by the view width.
    fun updateTimeLabel(xOffset: Float, time: Long)
    {
        val label = timeLabel ?: return

        label.text = time.toClockFormat(false)

        val params = timeLabel!!.layoutParams as ConstraintLayout.LayoutParams

        val x = positionAt(time)!!
        params.horizontalBias = (x + (xOffset*scale)) / width

        timeLabel!!.layoutParams = params
        timeLabel!!.visibility = View.VISIBLE
    }

    // Maps a time to x: 12 dp plus the fraction of windowStart..windowLimit multiplied by the
    // width minus both handle areas. Example with scale 1, width 324, range 0..10000: 5000 gives
    // 12 + 300 * 0.5 = 162.
    fun positionAt(timeInMs: Long): Float?
    {
        if (clickWindow == null) return null

        // 12*scale == handle width
        return 12 * scale + (width.toFloat() - 24*scale) *
            (timeInMs - clickWindow!!.windowStart) / (clickWindow!!.windowLimit - clickWindow!!.windowStart)
    }

    // Draws in layers: background, thumbnails, darkening outside the window, handles with top and
    // bottom borders, grooves, then the playhead. All of it is clipped to a rounded rectangle of
    // radius 5 dp.
    override fun onDraw(canvas: Canvas)
    {
        val window = clickWindow ?: return

        val xStart = positionAt(window.position) ?: return
        val xEnd = positionAt(window.windowEnd) ?: return

        val grooveLength = height * 0.5

        val radius = 5 * scale

        val round = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val roundPath = Path()

        roundPath.addRoundRect(round, radius, radius, Path.Direction.CW)

        // The clip is undone in the finally block, so it does not leak past this draw even when
        // drawing exits early.
        val save = canvas.save()

        canvas.clipPath(roundPath)

        try
        {
            canvas.drawRect(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), backPaint)

            // 16:9 ratio
            val thumbnailWidth = canvas.height * 1.777f

            // Tiles cover the full width, so the last tile may extend past the edge and be
            // clipped. Example: height 90 gives tiles 160 wide, and width 324 gives ceil(2.025) =
            // 3 tiles.
            val numberOfThumbnails = ceil(canvas.width / thumbnailWidth).toInt()

            // Time span covered by each tile. Example: range 0..9000 with 3 tiles gives 3000 ms
            // per tile.
            val durationRange = (window.windowLimit - window.windowStart).toFloat() / numberOfThumbnails

            (0 until numberOfThumbnails).forEach {
                // thumbnails are keyed by whole seconds; use the first one found in this segment
                var t = (it*durationRange + window.windowStart).toLong() / 1000

                // Last second to search for this tile, one past the tile's end. Example: tile 1 of
                // 3000 ms each searches seconds 3 to 7, that is keys 3000 to 7000.
                val end = ((it+1)*durationRange + window.windowStart).toLong() / 1000 + 1
                var bitmap: Bitmap? = null

                val rect = RectF(it*thumbnailWidth, 0f, (it+1)*thumbnailWidth, canvas.height.toFloat())

                while (t <= end)
                {
                    // Frames are looked up by millisecond keys that are whole seconds. The first
                    // hit ends the search.
                    val segment = generator?.frames?.get(t * 1000) as BitmapHolder?

                    if (segment != null)
                    {
                        bitmap = segment.bitmap
                        break
                    }

                    ++t
                }

                if (bitmap != null) canvas.drawBitmap(bitmap, null, rect, null)
                else canvas.drawBitmap(gradient, null, rect, null)
            }

            // Darken unselected segments
            canvas.drawRect(RectF(0f, 0f, xStart, canvas.height.toFloat()), silkPaint)
            // Only the areas outside the window are darkened, from 0 to xStart and from xEnd to
            // the right edge.
            canvas.drawRect(RectF(xEnd, 0f, canvas.width.toFloat(), canvas.height.toFloat()), silkPaint)

            // handles and top and bottom borders around the selected window
            val shapePath = Path()

            // The start handle sits just left of xStart and the end handle just right of xEnd. The
            // selected span between them is framed by 4 dp strips at the top and bottom.
            shapePath.addRoundRect(RectF(xStart-12*scale, 0f, xStart, canvas.height.toFloat()),
                leftCorners, Path.Direction.CW)

            shapePath.addRect(RectF(xStart, canvas.height-4*scale, xEnd, canvas.height.toFloat()),
                Path.Direction.CW)
            shapePath.addRect(RectF(xStart, 0f, xEnd, 4*scale), Path.Direction.CW)

            shapePath.addRoundRect(RectF(xEnd, 0f, xEnd+12*scale, canvas.height.toFloat()),
                rightCorners, Path.Direction.CW)

            canvas.drawPath(shapePath, lanvalioPaint)

            // grooves on both handles
            val groovePath = Path()

            // Each groove is half the view height and is centred vertically inside its handle.
            groovePath.addRoundRect(
                RectF(xStart-10*scale/2, ((canvas.height-grooveLength)/2).toFloat(), xStart-14*scale/2,
                    ((canvas.height+grooveLength)/2).toFloat()),
                grooveCorners, Path.Direction.CW)

            groovePath.addRoundRect(RectF(xEnd+10*scale/2, ((canvas.height-grooveLength)/2).toFloat(),
                xEnd+14*scale/2, ((canvas.height+grooveLength)/2).toFloat()),
                grooveCorners, Path.Direction.CW)

            canvas.drawPath(groovePath, whitePaint)

            // The playhead is drawn only when a time is set, no edit is in progress, and the time
            // lies inside the window. Otherwise the draw returns early.
            if (currentTime > 0 && editPoint == Anchor.None)
            {
                val x = positionAt(currentTime)
                if (x != null)
                {
                    if (x < xStart || x > xEnd) return

                    canvas.drawRect(RectF(x, 4*scale, x+ 2*scale/2, canvas.height-4*scale), whitePaint)
                }
            }
        }
        finally
        {
            canvas.restoreToCount(save)
        }

        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        // Without a window the view ignores touches, so they pass to views behind it.
        if (clickWindow == null) return false

        when (event.actionMasked)
        {
            // A cancelled gesture ends the same way as a lift, but it never toggles playback.
            MotionEvent.ACTION_CANCEL ->
            {
                editPoint = Anchor.None
                timeLabel?.visibility = View.GONE
                touchesFinished?.invoke(clickWindow!!)
                return true
            }

            MotionEvent.ACTION_DOWN ->
            {
                val startX = positionAt(clickWindow!!.position)!!
                val startDistance = abs(startX - event.x)
                val endX = positionAt(clickWindow!!.windowEnd)!!
                val endDistance = abs(endX - event.x)

                val maxDistance = 20 * scale

                // Handles grab touches within 20 dp. When both are in reach, the closer one wins,
                // and a tie goes to the start handle.
                if (startDistance < maxDistance && endDistance < maxDistance)
                {
                    editPoint = if (startDistance <= endDistance)
                    { Anchor.Start } else { Anchor.End }

                    orgVal = SeekWindow(clickWindow!!)
                } else if (startDistance < maxDistance)
                {
                    editPoint = Anchor.Start
                    orgVal = SeekWindow(clickWindow!!)
                } else if (endDistance < maxDistance)
                {
                    editPoint = Anchor.End
                    orgVal = SeekWindow(clickWindow!!)
                } else
                {
                    // A touch away from both handles edits nothing yet. A move may still turn it
                    // into a whole-window drag, and a lift turns it into a play/pause tap.
                    editPoint = Anchor.None
                    orgVal = null
                    timeLabel?.visibility = View.GONE
                }

                orgPos = event.x

                touchesStarted?.invoke(clickWindow!!)

                return true
            }

            MotionEvent.ACTION_UP ->
            {
                // Playback is toggled only for a tap that never grabbed a handle or started a
                // drag. The listener is cast to PlayerClipListener here.
                if (editPoint == Anchor.None && listener != null)
                {
                    listener!!.let { listener ->

                        (listener as PlayerClipListener).player?.also { controller ->
                            if (controller.isPlaying)
                            { controller.pause() } else controller.play()
                        }
                    }
                }

                editPoint = Anchor.None
                timeLabel?.visibility = View.GONE
                touchesFinished?.invoke(clickWindow!!)

                return true
            }

            MotionEvent.ACTION_MOVE ->
            {
                val startX = positionAt(clickWindow!!.position)!!
                val endX = positionAt(clickWindow!!.windowEnd)!!

                // A whole-window drag starts when the touch is inside the window, more than 20 dp
                // from both handles, and has moved more than 10 dp since ACTION_DOWN.
                if (editPoint == Anchor.None && startX +20*scale <= event.x &&
                    event.x <= endX -20*scale &&
                    abs(event.x - orgPos) > scale*10)
                {
                    editPoint = Anchor.All
                    orgVal = SeekWindow(clickWindow!!)
                }

                return when {
                    orgVal != null && editPoint != Anchor.None ->
                    {
                        // The delta is the time difference between the current x and the down
                        // position. Example with range 0..10000 across 300 px: a 30 px move gives
                        // 1000 ms.
                        val new = timeAt(event.x)!!
                        val start = timeAt(orgPos)!!
                        val delta = new - start

                        when (this.editPoint)
                        {
                            Anchor.Start -> setStart(orgVal!!.position + delta)

                            Anchor.End -> setEnd(orgVal!!.windowEnd + delta)

                            Anchor.All ->
                            {
                                // The window length is fixed during a drag, so the clamps below
                                // stop it at either end of the range without changing its length.
                                val duration = clickWindow!!.windowEnd - clickWindow!!.position

                                val newStart = orgVal!!.position + delta
                                val newEnd = orgVal!!.windowEnd + delta
                                clickWindow!!.position =
                                    newStart.coerceIn(clickWindow!!.windowStart, clickWindow!!.windowLimit - duration)

                                clickWindow!!.windowEnd =
                                    newEnd.coerceIn(clickWindow!!.windowStart + duration, clickWindow!!.windowLimit)

                                listener?.let {
                                    (it as PlayerClipListener).onWindowChanged(clickWindow!!, timeAt(event.x)!!)
                                }

                                // Callers receive the time under the finger, not either edge of
                                // the window.
                                windowDidChange?.invoke(clickWindow!!, timeAt(event.x)!!)
                            }

                            else -> Unit
                        }

                        invalidate()

                        true
                    }
                    else -> false
                }
            }
            else -> return false
        }
    }

    /** Moves the window's end to the given time, keeping at least the minimum duration */
    fun setEnd(position: Long)
    {
        if (clickWindow == null) return

        // The lowest allowed end. This call requires position + clickWindowMinDuration ≤
        // windowLimit, otherwise coerceIn throws. Example: position 2000, minimum 5000, limit
        // 10000, a request for 4000 becomes 7000.
        val minDuration = clickWindow!!.position + clickWindowMinDuration

        clickWindow!!.windowEnd = position.coerceIn(minDuration, clickWindow!!.windowLimit)
        // The label is placed 12 dp right of the end x, which puts it over the end handle.
        updateTimeLabel(xOffset = 12f, time = clickWindow!!.windowEnd)

        listener?.let {
            (it as PlayerClipListener).onWindowChanged(clickWindow!!, clickWindow!!.windowEnd)
        }

        windowDidChange?.invoke(clickWindow!!, clickWindow!!.windowEnd)

        invalidate()
    }

    /** Moves the window's start to the given time, keeping at least the minimum duration */
    fun setStart(position: Long)
    {
        if (clickWindow == null) return

        // The highest allowed start, so the window keeps the minimum length. Example: end 9000,
        // minimum 5000, start 2000, a request for 6000 becomes 4000.
        val maxDuration = clickWindow!!.windowEnd - clickWindowMinDuration

        clickWindow!!.position = position.coerceIn(clickWindow!!.windowStart, maxDuration)
        // The label is placed 12 dp left of the start x, which puts it over the start handle.
        updateTimeLabel(xOffset = -12f, time = clickWindow!!.position)

        listener?.let {
            (it as PlayerClipListener).onWindowChanged(clickWindow!!, clickWindow!!.position)
        }

        windowDidChange?.invoke(clickWindow!!, clickWindow!!.position)

        invalidate()
    }

    /** Called with the window and a time whenever the window is moved or resized */
    var windowDidChange: ((SeekWindow, Long) -> Unit)? = null

    /** Called with the window when a touch ends or is cancelled */
    var touchesFinished: ((SeekWindow) -> Unit)? = null

    /** Called with the window when a touch begins */
    var touchesStarted: ((SeekWindow) -> Unit)? = null
}
