/*
 * Wraps many small deferred actions in one Runnable, each chosen by an integer kind and applied to
 * a single target object. Each run casts the target to the type that kind expects and calls into
 * it. The runnable keeps no state of its own; all flags it reads or clears live on the target.
 * Most kinds make short UI updates such as refreshes, scrolls, fades and showing the keyboard.
 * Kinds 24 and 25 are blocking loops that drain a packet queue until their thread is interrupted,
 * and kind 1 and any unlisted kind send an UploadQueue to its listeners.
 */
package com.google.android.exoplayer2.source.smoothstreaming

import android.content.Intent
import android.os.Handler
import android.os.Process
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ApiCallback
import app.comments.ActionCallback
import com.bumptech.glide.Glide
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.lanvalio.MainActivity
import com.lanvalio.PreferencesActivity
import com.lanvalio.RecordingsActivity
import com.lanvalio.SectionsTableFragment
import com.lanvalio.circles.CircleEditActivity
import com.lanvalio.common.TagEditorFragment
import com.lanvalio.event.EventActivity
import com.lanvalio.event.EventClipBrowser
import com.lanvalio.event.EventEditActivity
import com.lanvalio.event.EventInfoFragment
import com.lanvalio.event.score.SetScoreUnitView
import com.lanvalio.support.SportSelectionView
import app.binding.ViewStateBinding
import app.event.ui.PlayerStateListener
import app.event.ui.ResolveState
import app.event.ui.VideoSlotScheduler
import app.ui2.Callback2
import app.billing.PlayableEvent
import app.billing.CachedMoment
import app.bowling.scoreboard.OverlayViewCallback
import app.scoreboard.BaseballScoreView
import app.scoreboard.BilliardScoreFragment
import app.scoreboard.PeriodFragment
import app.scoreboard.TennisScoreFragment
import app.search.MentionSuggestionView
import app.search.SearchController
import app.media2.DeferredAction
import app.media2.RtmpStreamer
import app.media2.Sample
import app.media2.Sample2
import app.media2.SrtStreamer
import app.media2.TrackType
import app.media2.VideoRecordActivity
import u8.l_2
import app.ui2.BitrateTask
import app.ui2.GroupedVideoAdapter
import app.ui2.SearchableListFragment
import app.upload.UploadQueue

/**
 * The target must match the kind, because each branch casts without checking and a mismatch throws
 * ClassCastException. Most branches touch views, which Android expects on the main thread. Kinds
 * 24 and 25 block until interrupted, so they need a thread of their own.
 */
class a_2(val target: Any, val kind: Int) : Runnable {

    /**
     * Runs for kind 1 and for every kind not listed below, so an unknown kind still expects an
     * UploadQueue target.
     */
    private fun dispatchToListeners() {
        val uploadQueue = target as UploadQueue
        // Copies the listener list while holding its lock, so listeners run outside the lock and
        // changes to the list during dispatch cannot disturb the loop.
        val listenerList = synchronized(uploadQueue.listeners) {
            uploadQueue.listeners.map { it }
        }
        listenerList.forEach { listener ->
            listener.bind(uploadQueue)
        }
    }

    /**
     * Each branch does its whole job in this call; nothing is returned or carried over to the next
     * run.
     */
    override fun run() {
        when (kind) {
            // the manifest reload SsMediaSource posts for itself; the library keeps startLoadingManifest private
            0 -> SsMediaSource::class.java.getDeclaredMethod("startLoadingManifest").apply { isAccessible = true }.invoke(target)
            1 -> dispatchToListeners()
            2 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            3 -> FirebaseInstallations.b(target as FirebaseInstallations)
            4 -> {
                val bitrateTask = target as BitrateTask
                val mainActivity = bitrateTask.target as MainActivity
                // Only work queued by a pending refresh happens here, and the flag is cleared so
                // the same refresh is not repeated on the next run.
                if (mainActivity.pendingRefresh) {
                    mainActivity.myMomentsFragment.refreshEvents()
                    mainActivity.pendingRefresh = false
                    mainActivity.updatePastBadge()
                    // A stored event key triggers a scroll to that event and then opens it; the
                    // key is cleared afterwards so the event opens once.
                    mainActivity.pendingEventKey?.let { key ->
                        val fragment = mainActivity.myMomentsFragment
                        val originalItems = fragment.eventSource
                        val displayedItems = fragment.events
                        if (originalItems != null && displayedItems != null) {
                            val shared = fragment.getRecyclerView()
                            if (shared != null) {
                                val item = originalItems.getItem(key)
                                // If the item is missing or is not a PlayableEvent, indexOf gives
                                // -1 and the scroll is skipped, but the event screen still opens.
                                val index = displayedItems.indexOf(item as? PlayableEvent)
                                if (index >= 0) {
                                    // The scroll is delayed 100 ms and posted to the current
                                    // thread's looper, so it runs after the list has taken the
                                    // refreshed events.
                                    Handler().postDelayed({ shared.scrollToPosition(index) }, 100)
                                }
                            }
                        }
                        val intent = Intent(mainActivity, EventActivity::class.java)
                        intent.putExtra("eventKey", mainActivity.pendingEventKey)
                        mainActivity.startActivityForResult(intent, 4)
                        mainActivity.pendingEventKey = null
                    }
                }
                // Reloads the now and circles screens once per activation, then clears the flag.
                if (mainActivity.isActive) {
                    mainActivity.nowFragment.load(null as Callback2?)
                    mainActivity.circlesFragment.refresh()
                    mainActivity.isActive = false
                }
            }
            5 -> {
                val loginListener = target as BitrateTask
                val mainActivity = loginListener.target as MainActivity
                val cameraButton = mainActivity.views.cameraButton
                // Stops any animation still running on the camera button.
                cameraButton.clearAnimation()
            }
            6 -> {
                val activity = target as PreferencesActivity
                // Hides the wait view before the activity closes.
                activity.hideWaitView()
                activity.finish()
            }
            7 -> (target as RecordingsActivity).updateMoreButton()
            8 -> {
                val fragment = target as SectionsTableFragment
                val recyclerView = fragment.binding!!.sectionsList as RecyclerView
                // Converts 60 density-independent units to pixels. At density 2.0 the list scrolls
                // 120 px and the header moves up 120 px, so it stays aligned with the list.
                val offset = 60 * fragment.displayDensity
                recyclerView.scrollBy(0, offset.toInt())
                (fragment.binding!!.header as ViewStateBinding).root.translationY = -offset
            }
            9 -> (target as GroupedVideoAdapter).notifyDataSetChanged()
            10 -> {
                val fragment = target as SearchableListFragment
                val listView = fragment.recyclerView
                // Truncates to whole pixels before scrolling. At density 1.5 the offset is 90, so
                // the list scrolls 90 px and the header moves to -90.
                val offset = (fragment.density * 60.0f).toInt()
                listView.scrollBy(0, offset)
                fragment.headerView.translationY = (-offset).toFloat()
            }
            11 -> (target as CircleEditActivity).adapter.notifyDataSetChanged()
            12 -> {
                val fragment = target as TagEditorFragment
                // Reloads the tags first, then fades the tag list to fully opaque over 300 ms.
                fragment.refreshTags()
                (fragment.viewBinding().tagList as RecyclerView).animate().alpha(1.0f).setDuration(300)
            }
            13 -> (target as CachedMoment).loadVideoClips()
            14 -> ((target as PlayerStateListener).owner as EventActivity).recordClick(true, true)
            15 -> {
                val bitrateTask = target as BitrateTask
                val currentTimeMillis = System.currentTimeMillis()
                val eventActivity = bitrateTask.target as EventActivity
                val highlights = eventActivity.highlightsState
                // Sends a highlights request only when none is in flight and the retry time has
                // passed. Setting Resolving first stops later runs from sending another request
                // until something resets the state.
                if (highlights.state == ResolveState.Idle && highlights.nextRequestTime <= currentTimeMillis) {
                    highlights.state = ResolveState.Resolving
                    val path = "v2/highlights-request/${eventActivity.eventKey}"
                    eventActivity.api.request(0, path, null, ActionCallback(4, eventActivity, highlights), ApiCallback(1))
                }
                eventActivity.refreshPlayback()
                // Checks and clears needsReload under the activity's lock, so a reload flagged
                // from another thread runs exactly once.
                synchronized(eventActivity) {
                    if (eventActivity.needsReload) {
                        eventActivity.needsReload = false
                        eventActivity.reloadClips()
                    }
                }
                // Redraws the clip list, header and empty state only after the clips have changed,
                // then clears the flag.
                if (eventActivity.clipsChanged) {
                    eventActivity.clipAdapter.notifyDataSetChanged()
                    eventActivity.updateHeader()
                    eventActivity.updateEmptyState()
                    eventActivity.clipsChanged = false
                }
            }
            16 -> (target as EventClipBrowser).getMoment().loadVideoClips()
            17 -> {
                val activity = target as EventEditActivity
                activity.saveEvent()
            }
            18 -> {
                val fragment = target as EventInfoFragment
                // A null activity skips the scroll. A non-null activity that is not an
                // OverlayViewCallback fails the cast.
                val activity = fragment.activity as OverlayViewCallback?
                activity?.scrollTo(fragment.binding.awayEdit)
            }
            19 -> {
                val scheduler = target as VideoSlotScheduler
                val tick = scheduler.currentSlot
                val interval = scheduler.slotOffset
                // Picks the slot from the tick modulo the interval. For example, tick 7 with
                // interval 3 looks up key 1. An interval of 0 yields no slot, which avoids
                // dividing by zero.
                val slot = if (interval == 0) null else {
                    val timeKey = tick % interval
                    scheduler.slotIndexByTime[timeKey]?.let { scheduler.slots[it as Int] as Map<*, *>? }
                }
                if (slot != null) {
                    val controller = scheduler.videoController
                    if (controller != null) {
                        val videoUrl = slot["url"] as String?
                        val lastUrl = controller.lastPlayedUrl
                        // Swaps images only the first time, or when the slot's URL differs from
                        // the one last shown.
                        if (lastUrl == null || (videoUrl != null && videoUrl != lastUrl)) {
                            val flipped = controller.isFlipped
                            val binding = controller.viewBinding
                            // Two image views take turns. The new image loads into one while the
                            // other fades out, and flipping isFlipped reverses their roles for the
                            // next swap.
                            val currentView = if (flipped) binding.sponsorImage2 else binding.sponsorImage3
                            val nextView = if (flipped) binding.sponsorImage3 else binding.sponsorImage2
                            if (l_2.l0(controller.context)) {
                                val url = slot["url"] as String?
                                val height = slot["heightPercentOfHeight"] as Number?
                                val margin = slot["marginPercentOfHeight"] as Number?
                                if (url != null) {
                                    // Missing size values fall back to 10 percent height and 5
                                    // percent margin.
                                    controller.heightPercent = height?.toFloat() ?: 10f
                                    controller.rightOffsetPercent = margin?.toFloat() ?: 5f
                                    Glide.with(controller.requireContext())
                                        .load(url)
                                        .into(currentView)
                                    controller.updateVideoLayout()
                                    // Cross-fades over 1000 ms, fading out the old image and
                                    // fading in the new one.
                                    nextView.animate().alpha(0f).setDuration(1000)
                                    currentView.animate().alpha(1f).setDuration(1000)
                                    controller.isFlipped = !controller.isFlipped
                                    controller.lastPlayedUrl = url
                                }
                            }
                        }
                    }
                }
                // The tick advances on every run, even when no slot matched or nothing changed.
                scheduler.currentSlot = scheduler.currentSlot + 1
            }
            20 -> {
                val view = target as BaseballScoreView
                // Scrolls the score view to its far end.
                view.binding.scrollView.fullScroll(66)
            }
            21 -> {
                val fragment = target as BilliardScoreFragment
                val binding = fragment.binding
                binding.apply {
                    // Applies the same shrinking to each home and away text view.
                    fragment.shrinkView(homeTextView)
                    fragment.shrinkView(awayTextView)
                    fragment.shrinkView(homeRTTextView)
                    fragment.shrinkView(awayRTTextView)
                }
            }
            22 -> {
                val fragment = target as PeriodFragment
                val binding = fragment.binding
                binding.apply {
                    fragment.shrinkText(homeTextView)
                    fragment.shrinkText(awayTextView)
                    fragment.shrinkText(periodTextView)
                }
            }
            23 -> {
                val fragment = target as TennisScoreFragment
                val views = fragment.scoreUnitViews
                // Sets without game scores get an empty list. The second loop then hides them.
                // With 5 views and 3 game scores, views 0 to 2 show scores and views 3 and 4 are
                // gone.
                for (index in views.indices) {
                    val view = views[index] as SetScoreUnitView
                    val scores = if (fragment.gameScores.size > index) fragment.gameScores[index] else ArrayList<Int>()
                    view.setScore(scores as List<*>)
                }
                fragment.binding.pointsView.setScore(fragment.pointScores)
                for (index in views.indices) {
                    val view = views[index] as SetScoreUnitView
                    val isVisible = index < fragment.gameScores.size
                    view.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
            24 -> {
                val streamer = target as RtmpStreamer
                // Raises this thread's priority before the send loop.
                Process.setThreadPriority(-1)
                // Runs until interrupted. Thread.interrupted() clears the flag as it checks, so
                // the catch sets it again to end the loop on the next check.
                while (!Thread.interrupted()) {
                    try {
                        // Blocks until a sample is queued.
                        val chunk = streamer.packetQueue.take() as Sample
                        val type = chunk.type
                        val metadata = chunk.info
                        val data = chunk.buffer
                        // Audio samples go to the audio writer and every other type to the video
                        // writer. When there is no muxer, the sample is dropped.
                        if (type == TrackType.Audio) {
                            streamer.muxer?.writeAudioSample(data, metadata)
                        } else {
                            streamer.muxer?.writeVideoSample(data, metadata)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            25 -> {
                val streamer = target as SrtStreamer
                Process.setThreadPriority(-1)
                while (!Thread.interrupted()) {
                    try {
                        val state = streamer.srtLib.getSockState(streamer.socket)
                        // These socket states end the stream. The activity is told on the main
                        // thread only while it still holds a live stream, and the loop then exits.
                        if (state == 6 || state == 7 || state == 8) {
                            val listener = streamer.listener as VideoRecordActivity
                            if (listener.liveStream != null) {
                                listener.runOnMainThread(DeferredAction(listener, 18))
                            }
                            Thread.currentThread().interrupt()
                            return
                        }
                        // The socket state is checked only between samples, so a blocked take
                        // delays noticing a closed socket until the next sample arrives.
                        val sample = streamer.packetQueue.take() as Sample2
                        val buffer = ByteArray(sample.data.remaining())
                        // get copies the remaining bytes and advances the buffer's position past
                        // them.
                        sample.data.get(buffer)
                        // Converts microseconds to milliseconds, so 1,234,567 µs becomes 1234. The
                        // same value is passed for both timestamps.
                        val timestamp = sample.info.presentationTimeUs / 1000
                        streamer.srtLib.appendSample(streamer.socket, sample.trackId, timestamp, timestamp, buffer)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            26 -> {
                val controller = target as SearchController
                (controller.activity.getSystemService("input_method") as InputMethodManager)
                    .showSoftInput(controller.searchBarBinding!!.labelView as EditText, 1)
            }
            27 -> {
                val view = target as MentionSuggestionView
                (view.activity.getSystemService("input_method") as InputMethodManager)
                    .showSoftInput(view.searchField, 1)
            }
            // Displays the sport picker.
            28 -> (target as SportSelectionView).show()
            else -> dispatchToListeners()
        }
    }
}
