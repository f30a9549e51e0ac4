/*
 * One listener class serves several unrelated roles, chosen by the integer kind. As a
 * MomentListener it forwards loaded, updated, waiting and removed moments to app config, event
 * screens, clip indexes, cached moments, circle managers, loaders or wrappers. As a Firebase
 * ValueEventListener it either fills a FirebaseNode (kind 0) or applies feed change records to a
 * FeedActivity (any other kind). The meaning of target and extra, and the casts they must pass,
 * depend on kind, so a mismatched pair throws ClassCastException at the first callback. The
 * secondary constructor takes the same three values in reverse order.
 */
package app.billing

import app.circles.CircleNameListener
import app.circles.FeedRunnable
import app.core.AppConfig
import app.core.CompletionCallback
import app.media2.ClipIndex
import app.social.BaseLoader
import app.social.CircleLoadCallback
import app.social.CircleManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.lanvalio.circles.FeedActivity
import com.lanvalio.event.EventActivity
import com.lanvalio.reels.ReelDetailActivity
import util.ViewFinder

class ValueListener(val kind: Int, private val target: Any?, private val extra: Any?) : ValueEventListener,
    MomentListener {
    /**
     * Only kinds 0, 2, 3, 4, 5 and 6 react here; kind 1 and any other value fall through silently.
     */
    override fun onLoaded(moment: Moment) {
        when (kind) {
            0 -> {
                val ac = target as AppConfig
                ac.setConfig(ac.configTask.value() as Map<*, *>?)
                (extra as CompletionCallback?)?.onComplete()
            }

            3 -> {
                val ac = target as EventActivity
                // Only a moment that is not loaded drops the media file named by extra, but the
                // screen is marked dirty in both cases.
                if (!moment.isLoaded()) {
                    ac.unloadMediaFile(extra as String)
                }
                ac.mediaDirty = true
            }

            5 -> {
                (target as CachedMoment).unwatch()
                (extra as NodeVisitor).onNode(moment)
            }

            4 -> (extra as MomentListener).onLoaded(target as MomentWrapper)

            6 -> {
                val ci = extra as ClipIndex
                if (moment == null) {
                    ci.removeMoment(target as String)
                } else {
                    // A missing startTime reads as 0. A moment starting before the index's
                    // startTime is dropped by its uid (for example 900 < 1000 removes it);
                    // otherwise the clips are republished.
                    if ((moment.getOr(0L, "startTime") as Long) < ci.startTime) {
                        ci.removeMoment(target as String)
                    } else {
                        ci.publishClips()
                    }
                }
            }

            2 -> {
                val lo = target as BaseLoader
                // Loaded moments carry no pending writes, so null is passed.
                lo.listener?.onLoaded(moment, null)
            }
        }
    }

    /**
     * Kinds 6 and 3 drop the cached clip or media file rather than refreshing it. Kinds 1 and 2
     * forget the key from both their key set and node map before notifying.
     */
    override fun onUpdated(moment: Moment) {
        when (kind) {
            6 -> {
                val uid = target as String
                val ci = extra as ClipIndex
                ci.removeMoment(uid)
            }

            3 -> {
                (target as EventActivity).unloadMediaFile(extra as String)
            }

            4 -> (extra as MomentListener).onUpdated(target as MomentWrapper)

            1 -> {
                val cm = target as CircleManager
                cm.keys.remove(extra as String)
                cm.circleNodes.remove(extra)
                // pendingCallback must be a CircleLoadCallback when set.
                cm.pendingCallback?.let { (it as CircleLoadCallback).onLoaded(moment, null) }
            }

            2 -> {
                val lo = target as BaseLoader
                lo.topics.remove(extra as String)
                lo.items.remove(extra)
                lo.listener?.onLoaded(moment, null)
            }
        }
    }

    /**
     * Unlike the other callbacks, this one has an else branch. Every unlisted kind (7 and up, or
     * negative) records the moment as a reel and saves target as the preferred reel id in the
     * activity's preferences.
     */
    override fun onWaiting(moment: Moment, pendingWrites: Set<String>?) {
        when (kind) {
            6 -> {
                val ci = extra as ClipIndex
                ci.publishClips()
            }

            5 -> {}
            4 -> (extra as MomentListener).onWaiting(target as MomentWrapper, pendingWrites)
            3 -> {
                (target as EventActivity).mediaDirty = true
            }

            1 -> {}
            // Rereads the config task's value as in onLoaded, but without firing the completion
            // callback.
            0 -> {
                val ac = target as AppConfig
                ac.setConfig(ac.configTask.value() as Map<*, *>?)
            }

            2 -> {
                val lo = target as BaseLoader
                lo.listener?.onLoaded(moment, pendingWrites)
            }

            else -> {
                AppState.loginManager.reels.add(moment)
                ViewFinder.getPreferences(extra as ReelDetailActivity).edit()
                    .putString("preferredReel", target as String)
                    .apply()
            }
        }
    }

    override fun onRemoved(moment: Moment) {
        when (kind) {
            4 -> (extra as MomentListener).onRemoved(target as MomentWrapper)
            // Kind 1 refetches all circles instead of removing a single one.
            1 -> (target as CircleManager).fetchCircles(null)
            2 -> {
                val lo = target as BaseLoader
                lo.listener?.onRemoved(moment)
            }
        }
    }

    /**
     * Kind 0 cancels the node. Every other kind tears down the feed listener holder, clears its
     * value, ref and timestamp, and posts FeedRunnable code 3 on the UI thread, the same reset
     * used for a non-map snapshot.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        if (kind == 0) {
            val fn = target as FirebaseNode
            fn.cancel()
        } else {
            val handle = target as ListenerHolder
            handle.unregister()
            val fb = extra as CircleNameListener
            val a = fb.owner as FeedActivity
            handle.value = null
            handle.ref = null
            handle.timestamp = 0
            a.runOnUiThread(FeedRunnable(fb, 3))
        }
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (kind == 0) {
            val fn = target as FirebaseNode
            // The node's values are replaced and stamped with the current time, then marked loaded
            // before the visitor sees the node.
            fn.replaceWithValues(System.currentTimeMillis(), dataSnapshot.value as Map<Any, Any>?)
            fn.state = LoadState.loaded
            (extra as NodeVisitor).onNode(fn)
        } else {
            val value = dataSnapshot.value
            // Other kinds accept only map values; null or any other type takes the reset path
            // below.
            if (value != null && value is Map<*, *>) {
                val holder = target as ListenerHolder
                holder.value = value
                val millis = (value["lastChangeTimeStamp"] as Number?)?.toLong()
                // A change is applied only when lastChangeTimeStamp is newer than the last one
                // seen, so a repeated 1000 after 1000 is skipped. The holder's value is stored
                // even when the change is skipped.
                if (millis != null && millis > holder.timestamp) {
                    holder.timestamp = millis
                    val fb = extra as CircleNameListener
                    val a = fb.owner as FeedActivity
                    // Locking on the activity serializes these feed edits with any other code
                    // synchronized on the same activity.
                    synchronized(a) {
                        // The record must hold a post map; a missing post fails this cast.
                        val post = (holder.value as? Map<*, *>)?.get("post") as Map<*, *>
                        val message = post["type"] as String?
                        val millis = ((holder.value as? Map<*, *>)?.get("lastChangeTimeStamp") as Number?)?.toLong()
                        if (millis != null && message != null) {
                            a.syncInfo.lastChange = millis
                            // The post's type picks the change: postDelete removes entries, bravo
                            // and unbravo call updateBravo with true or false, and any other type
                            // goes to updatePost.
                            when (message) {
                                "postDelete" -> {
                                    val post2 = post["referencePostKey"] as String?
                                    if (post2 != null) {
                                        val items = a.items
                                        var i = 0
                                        // After a removal the index is not advanced, so the item
                                        // shifted into slot i is also checked and every item with
                                        // a matching key is removed. totalCount then falls by one
                                        // regardless of how many matched.
                                        while (i < items.size) {
                                            if (post2 == (items[i] as Map<*, *>)["key"] as String?) {
                                                items.removeAt(i)
                                                continue
                                            }
                                            i += 1
                                        }
                                        a.totalCount -= 1
                                        a.adapter.notifyDataSetChanged()
                                    }
                                }

                                "bravo" -> {
                                    a.updateBravo(post, true)
                                }

                                "unbravo" -> {
                                    a.updateBravo(post, false)
                                }

                                else -> {
                                    a.updatePost(post)
                                }
                            }
                        }
                    }
                }
            } else {
                val fb = extra as CircleNameListener
                val a = fb.owner as FeedActivity
                val handle = target as ListenerHolder
                handle.unregister()
                handle.value = null
                handle.ref = null
                handle.timestamp = 0L
                a.runOnUiThread(FeedRunnable(fb, 3))
            }
        }
    }

    constructor(extra: Any?, target: Any?, kind: Int) : this(kind, target, extra)
}
