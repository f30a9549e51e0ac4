/*
 * Handles Moment callbacks and, depending on mode, drives an EventActivity or fills a ClipCell's
 * comment area. In mode 0, load and update post an EventDispatchTask to the UI thread with codes 1
 * and 0, and waiting marks the activity's moments as dirty. In mode 1, load or waiting opens the
 * event. An update in mode 1 removes the stored currentEventKey preference, sets RESULT_FIRST_USER
 * and finishes the activity with its transition. Any other mode acts only in onWaiting, where
 * target must be a ClipCell. Removals are ignored in every mode.
 */
package app.event.ui

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import app.billing.AppState
import app.billing.AuthManager
import app.billing.Moment
import app.billing.MomentListener
import com.lanvalio.android.R
import com.lanvalio.event.ClipCell
import com.lanvalio.event.EventActivity
import sorting.SortComparator
import util.ViewFinder.getPreferences as defaultPreferences

class EventActionHandler(@JvmField val target: KeyEvent.Callback, val mode: Int) : MomentListener {
    override fun onLoaded(moment: Moment?) {
        when (mode) {
            0 -> (target as EventActivity).runOnUiThread(EventDispatchTask(this, moment, 1))
            1 -> (target as EventActivity).openEvent()
        }
    }

    override fun onWaiting(moment: Moment?, auths: Set<String>?) {
        when (mode) {
            0 -> (target as EventActivity).momentsDirty = true
            1 -> (target as EventActivity).openEvent()
            else -> {
                val cell = target as ClipCell
                var text: CharSequence? = null
                // The comments field is read as a map keyed by the value of getIdToken(), and each
                // value is a map holding text and, where read, isPublic and name. If the field is
                // missing or is not a map, text stays null.
                val comments = cell.clip?.getField("comments") as? Map<String?, Any?>
                if (comments != null) {
                    // The signed-in user's own comment wins; otherwise the first public comment in sort order is shown.
                    val myComment = comments.get((AppState.getDatabaseAuth() as AuthManager).getIdToken()) as? Map<String?, Any?>
                    if (myComment != null) {
                        text = SpannableStringBuilder(myComment.get("text") as? String ?: "")
                    } else {
                        // Only entries whose isPublic is exactly true are kept; SortComparator(15)
                        // decides which of them comes first.
                        val publicComments = comments.filterValues { (it as? Map<String?, Any?>)?.get("isPublic") as? Boolean == true }
                            .values.map { it as? Map<String?, Any?> }
                            .sortedWith(SortComparator(15)).firstOrNull()
                        if (publicComments != null) {
                            text = publicComments.get("text") as? String
                            if (text != null) {
                                val author = (publicComments.get("name") as? String)
                                    ?: cell.getResources().getString(R.string.anonymous)
                                // The bold span runs from 0 to author.length + 1, exclusive, so it
                                // covers the name and the colon. For a 3-character author it
                                // covers indices 0 to 3 and leaves the space and the text plain.
                                val ssb = SpannableStringBuilder("$author: $text")
                                text = ssb
                                ssb.setSpan(
                                    StyleSpan(Typeface.BOLD), 0, author.length + 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }
                // A comment that is found replaces the title, info and detail views. With no
                // comment the cell shows those views again, which also undoes the layout left by
                // an earlier call on the same cell.
                if (text != null) {
                    cell.ui.commentText.setText(text)
                    cell.ui.commentContainer.setVisibility(View.VISIBLE)
                    cell.ui.titleView.setVisibility(View.GONE)
                    cell.ui.infoView.setVisibility(View.GONE)
                    cell.ui.detailView.setVisibility(View.GONE)
                } else {
                    cell.ui.commentContainer.setVisibility(View.GONE)
                    cell.ui.titleView.setVisibility(View.VISIBLE)
                    cell.ui.infoView.setVisibility(View.VISIBLE)
                    cell.ui.detailView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onUpdated(moment: Moment?) {
        when (mode) {
            0 -> (target as EventActivity).runOnUiThread(EventDispatchTask(this, moment, 0))
            1 -> {
                val activity = target as EventActivity
                // The preference is removed with apply(), which writes asynchronously, before the
                // result is set and the activity finishes.
                defaultPreferences(activity).edit().remove("currentEventKey").apply()
                activity.setResult(Activity.RESULT_FIRST_USER)
                activity.finishAfterTransition()
            }
        }
    }

    override fun onRemoved(moment: Moment?) {}
}
