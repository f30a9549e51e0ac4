/*
 * Acts as one two-argument function object whose behaviour is chosen by the integer type, while
 * compose holds the receiver that each branch casts to its own class. invoke dispatches by type.
 * Types 0 to 2 go through measureSize and wrap the packed Long it returns. Types 5, 6 and 9 to 13
 * pass the composer and change flags to content. The other types run inline: merging pending
 * change sets, combining modifiers, handling a permission result, or counting coroutine context
 * elements for a flow check. If type and compose do not match, the cast in that branch throws a
 * ClassCastException.
 */
package app.compose

import android.content.pm.PackageManager
import android.os.Environment
import animation.offset.ScoreSubmitter
import app.scoreboard.ComposeScoreFragment
import app.scoreboard.ScoreboardDefaults
import app.textedit.ActionFunction
import cells.CellViews
import com.lanvalio.FavoriteCell
import com.lanvalio.android.R
import com.lanvalio.event.ClipCell
import app.media2.NumberedListener
import recording.RecordingController
import scoreboard.ScoreboardViews
import v7.ScoreController

/**
 * type is fixed at construction and picks the branch in invoke, content and measureSize alike;
 * compose must be an instance of the class that branch casts to.
 */
class ComposeLambda(val compose: Any?, val type: Int) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Reached from invoke for types 5, 6 and 9 to 13, with the change flags converted to an Int.
     */
    fun content(composer: g0.i_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2) {
            val composerImpl = composer as g0.o
            // Even when the flags match, rendering is skipped only if B() returns true; in that
            // case O() is the only call made.
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        when (type) {
            5 -> (compose as g9.c_2).i(s0.j_2.b, composer, 54)
            6 -> {
                a0.z_2.A(compose)
                throw NullPointerException()
            }
            9 -> (compose as androidx.compose.ui.platform.a_2).a(composer, 8)
            // viewModel!! throws a NullPointerException when the cell has no view model; type 12
            // behaves the same way.
            10 -> CellViews.cellContent((compose as FavoriteCell).viewModel!!, composer, 8)
            11 -> {
                // Type 11 emits three layout nodes: a column drawn with the score background, then
                // two full-size boxes whose content is emitted within the column's content.
                val background = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.d_2.c,
                    q9.x_2.p(R.color.scoreBackground, composer)
                )
                val controller = compose as ScoreController
                val composerImpl = composer as g0.o
                // Column
                composerImpl.T(-483455358)
                u.h_2.a
                val columnPolicy = u.s_2.a(composerImpl)
                composerImpl.T(-1323940314)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.o()
                n1.g_2.e0
                val nodeConstructor = n1.f_2.b
                val columnContent = androidx.compose.ui.layout.a_2.j(background)
                // The applier check is computed once and reused; each of the three nodes throws if
                // the composer's applier is not a g0.c_2.
                val validApplier = composerImpl.a is g0.c_2
                if (!validApplier) {
                    ha.t_2.V()
                    throw NullPointerException()
                }
                composerImpl.W()
                // While O is true the node is being inserted and is built with nodeConstructor;
                // otherwise h0() reuses the node that already exists.
                if (composerImpl.O) {
                    composerImpl.n(nodeConstructor)
                } else {
                    composerImpl.h0()
                }
                val setMeasurePolicy = n1.f_2.f
                q9.x_2.h0(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = n1.f_2.e
                q9.x_2.h0(composerImpl, columnLocals, setLocals)
                val setKeyHash = n1.f_2.i
                // The key hash is written only on insert or when the stored J() value differs, so
                // an unchanged recomposition skips the write.
                if (composerImpl.O || composerImpl.J() != columnKeyHash) {
                    g0.j_2.H(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                g0.j_2.I(0, columnContent, g0.m2_2(composerImpl), composerImpl, 2058660585)

                // Full-size clickable box
                val fillMaxSize = androidx.compose.foundation.layout.d_2.a
                // The box's modifier carries ScoreSubmitter(controller, 2) as its handler, on top
                // of the fill-max-size modifier.
                val clickArea = androidx.compose.foundation.a_2.i(
                    s0.k_2.n(fillMaxSize), false, ScoreSubmitter(controller, 2), 7
                )
                composerImpl.T(733328855)
                val topStart = ma.k_2.g
                val clickBoxPolicy = u.o.c(topStart, false, composerImpl)
                composerImpl.T(-1323940314)
                val clickBoxKeyHash = composerImpl.P
                val clickBoxLocals = composerImpl.o()
                val clickBoxContent = androidx.compose.ui.layout.a_2.j(clickArea)
                if (!validApplier) {
                    ha.t_2.V()
                    throw NullPointerException()
                }
                composerImpl.W()
                if (composerImpl.O) {
                    composerImpl.n(nodeConstructor)
                } else {
                    composerImpl.h0()
                }
                q9.x_2.h0(composerImpl, clickBoxPolicy, setMeasurePolicy)
                q9.x_2.h0(composerImpl, clickBoxLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != clickBoxKeyHash) {
                    g0.j_2.H(clickBoxKeyHash, composerImpl, clickBoxKeyHash, setKeyHash)
                }
                clickBoxContent.i(g0.m2_2(composerImpl), composerImpl, 0)
                composerImpl.T(2058660585)
                // These four calls close the click box before the content box opens, so the
                // content box becomes its sibling and is not nested inside it.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)

                // Full-size content box
                val contentArea = s0.k_2.n(fillMaxSize)
                composerImpl.T(733328855)
                val contentBoxPolicy = u.o.c(topStart, false, composerImpl)
                composerImpl.T(-1323940314)
                val contentBoxKeyHash = composerImpl.P
                val contentBoxLocals = composerImpl.o()
                val contentBoxContent = androidx.compose.ui.layout.a_2.j(contentArea)
                if (!validApplier) {
                    ha.t_2.V()
                    throw NullPointerException()
                }
                composerImpl.W()
                if (composerImpl.O) {
                    composerImpl.n(nodeConstructor)
                } else {
                    composerImpl.h0()
                }
                q9.x_2.h0(composerImpl, contentBoxPolicy, setMeasurePolicy)
                q9.x_2.h0(composerImpl, contentBoxLocals, setLocals)
                if (composerImpl.O || composerImpl.J() != contentBoxKeyHash) {
                    g0.j_2.H(contentBoxKeyHash, composerImpl, contentBoxKeyHash, setKeyHash)
                }
                g0.j_2.I(0, contentBoxContent, g0.m2_2(composerImpl), composerImpl, 2058660585)
                u8.l_2.a(composerImpl, 0)
                // The first four calls close the content box and the last four close the column
                // opened at the start of this branch.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
            }
            12 -> CellViews.cellContent((compose as ClipCell).viewModel!!, composer, 8)
            else -> {
                // Type 13 and any unlisted type end up here and need compose to be a ComposeScoreFragment.
                val screen = compose as ComposeScoreFragment
                // With no view model, the key field receives an empty string.
                val item = screen.viewModel
                ScoreboardViews.keyField(
                    if (item != null) item.key else "",
                    ActionFunction(screen, 5),
                    ScoreboardDefaults.defaultScoreboard,
                    composer,
                    384
                )
            }
        }
    }

    /**
     * Type 2 falls into else and passes only the upper 32 bits of l: for l = (5 shl 32) or 7 it
     * passes 5 and drops the 7. Types 0 and 1 hand l to their helpers.
     */
    fun measureSize(l: Long, l2: g2.l_2): Long = when (type) {
        0 -> wa.c_2.d(0, (compose as s0.e_2).a(0, g2.k_2.b(l)))
        1 -> (compose as s0.f_2).a(0L, l, l2)
        else -> wa.c_2.d((compose as s0.d_2).a(0, (l shr 32).toInt(), l2), 0)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (type) {
            0, 1, 2 -> {
                // p1 carries the packed Long in its field a, and the Long from measureSize is
                // wrapped back into a g2.i_2 as the result.
                val _size = measureSize((p1 as g2.k_2).a, p2 as g2.l_2)
                g2.i_2(_size)
            }
            3 -> {
                p1 as p0.d_2
                (p2 as Number).toLong()
                a0.z_2.A(compose)
                c0.l0_2.a
                null
            }
            4 -> {
                p1 as i1.q_2
                // Type 4 unpacks the offset from p2 and forwards it to d on compose; p1 is only
                // type-checked.
                val offset = (p2 as x0.c_2).a
                (compose as a0.h1_2).d(offset)
                Unit
            }
            5, 6, 9, 10, 11, 12, 13 -> {
                content(p1 as g0.i_2, (p2 as Number).toInt())
                Unit
            }
            7 -> {
                // Type 7 folds a new change set into the pending slot of the observer and can run
                // on several threads at once.
                val set = p1 as Set<*>
                p2 as q0.i_2
                val observer = compose as q0.y_2
                while (true) {
                    val pending = observer.b
                    val old = pending.get()
                    // Merge the new change set with the ones not yet handled
                    val collection: Collection<*> = when (old) {
                        null -> set
                        is Set<*> -> u8.l_2.t0(arrayOf<Set<*>>(old, set)) as Collection<*>
                        is List<*> -> v8.s_2.y1(u8.l_2.s0(set) as Iterable<*>, old)
                        else -> {
                            wa.c_2.p("Unexpected notification")
                            throw NullPointerException()
                        }
                    }
                    // Retry while the reference is unchanged; rebuild the merge if it was replaced
                    var swapped: Boolean
                    // compareAndSet can fail while the slot still holds old, so it is retried.
                    // Once another thread has stored a different value, the outer loop reads it
                    // again and rebuilds the merge, so that change is not overwritten.
                    while (true) {
                        if (pending.compareAndSet(old, collection)) {
                            swapped = true
                            break
                        }
                        if (pending.get() !== old) {
                            swapped = false
                            break
                        }
                    }
                    if (swapped) {
                        if (q0.y_2.a(observer)) {
                            observer.a.invoke(q.j0_2(observer, 15))
                        }
                        return Unit
                    }
                }
            }
            8 -> {
                // Type 8 combines modifiers pairwise: p1 is the accumulated modifier, p2 is the
                // next element, and the result of modifier.i is returned.
                val modifier = p1 as s0.n_2
                var element: s0.n_2 = p2 as s0.l_2
                // Materialize composed modifiers with the current composer
                if (element is s0.h_2) {
                    val factory = element.c
                    val composer = compose as g0.i_2
                    // The factory runs with compose as the composer, and its output passes through
                    // q9.x_2.P before it is combined.
                    element = q9.x_2.P(composer, factory.i(s0.j_2.b, composer, 0) as s0.n_2)
                }
                modifier.i(element)
            }
            14 -> {
                p1 as NumberedListener
                // all() on an empty result array is true, so an empty grant list is treated as
                // granted.
                if ((p2 as IntArray).all { r2 -> r2 == PackageManager.PERMISSION_GRANTED }) {
                    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    // The public movies folder is created if it does not exist before recording
                    // starts.
                    if (!path.exists()) {
                        path.mkdirs()
                    }
                    val controller = compose as RecordingController
                    // ?. skips start entirely when recorder is null.
                    controller.recorder?.start(a0.t0_2(controller, 7))
                } else {
                    (compose as RecordingController).onPermissionsDenied()
                }
                Unit
            }
            else -> {
                // Fallback for every other type: one fold step over coroutine context elements,
                // where p1 is the running count and p2 is the current element, compared with the
                // element under the same key in the collecting context b.
                val p1 = (p1 as Number).toInt()
                val p2 = p2 as kotlin.coroutines.CoroutineContext.Element
                val key = p2.key
                val collectElement = (compose as u9.s_2).b.K(key)
                // For this key, the parent chain of the emitting job is walked past v9.r_2 jobs
                // until it reaches the collecting job or a job of any other kind.
                if (key === ma.k_2.c) {
                    val collectJob = collectElement as q9.t0_2?
                    var job: q9.t0_2? = p2 as q9.t0_2?
                    var emissionParent: q9.t0_2? = null
                    // Find the nearest parent that is the collecting job or not a scope coroutine
                    while (job != null) {
                        if (job === collectJob || job !is v9.r_2) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    // error throws an IllegalStateException when that job is not the collecting
                    // job. This includes the chain ending in null while a collecting job exists;
                    // if both are null, nothing is thrown.
                    if (emissionParent !== collectJob)
                        error("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $emissionParent, expected child of $collectJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    // The count rises only when a collecting job exists: p1 = 3 gives 4, otherwise
                    // it stays 3.
                    if (collectJob != null) {
                        p1.plus(1)
                    }
                    else p1
                }
                else {
                    // Any other element must be the same instance as in the collecting context. A
                    // mismatch returns Int.MIN_VALUE, and a match counts it, so 3 becomes 4.
                    if (p2 !== collectElement)
                        Int.MIN_VALUE
                    else p1.plus(1)
                }
            }
        }
    }
}
