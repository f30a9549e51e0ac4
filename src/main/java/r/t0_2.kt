/*
 * Packs many small zero-argument actions into one class: the integer kind in a selects the
 * behaviour, and the two untyped slots b and c carry its inputs, which each branch casts to the
 * types it expects. invoke sends the side-effect-only kinds to invokeAction and returns Unit for
 * them. For the other kinds it computes and returns a value itself, such as an offset, an
 * ItemTouchHelper or an i8.d_2. Several kinds write their result into a Ref.ObjectRef held in b,
 * so the caller reads ref.element after the action has run. If the kind and the captured objects
 * do not match, the cast in that branch throws a ClassCastException.
 */
package r

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import app.billing.AppState
import app.comments.ActionCallback
import app.comments.EventCommentsViewModel
import app.playlist.VideoSizeMonitor
import app.reels.ReelDetailAdapter
import app.reels.SwipeCallback
import app.upload.UploadQueueDrawer
import com.lanvalio.reels.ReelClipCell
import com.lanvalio.reels.ReelDetailActivity
import g0.v2_2
import kotlin.jvm.internal.Ref

// Dispatches on [a] to one of several captured actions; [b] and [c] hold the captured values.
class t0_2 : kotlin.jvm.internal.Lambda<Any?>, Function0<Any?> {
    /**
     * Any kind without its own branch in invoke, including 7 and any value above 16, falls to its
     * final branch, which builds an i8.d_2.
     */
    @JvmField
    val a: Int

    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    constructor(kind: Int, first: Any?, second: Any?) : super(0) {
        a = kind
        b = first
        c = second
    }

    /**
     * The argument order differs from the other constructor, but ref still lands in b and second
     * in c, so the branches read the same slots either way.
     */
    constructor(second: Any?, ref: Ref.ObjectRef<*>, kind: Int) : super(0) {
        a = kind
        c = second
        b = ref
    }

    override fun invoke(): Any? {
        when (a) {
            // These kinds run only for their side effects, so invoke returns Unit regardless of
            // what invokeAction does.
            0, 2, 5, 6, 8, 9, 10, 11, 12, 13, 14, 16 -> {
                invokeAction()
                return Unit
            }
            1 -> {
                // A non-null b is returned as is; only a null b leads to the computation from c's
                // coordinates, and a null t0() then yields null.
                val offset = b as x0.d_2?
                if (offset != null) {
                    return offset
                }
                val coordinates = (c as x.f_2).t0() ?: return null
                val size = h9.v_2.s1(coordinates.e())
                return e3.v_2.f(x0.c_2.b, size)
            }
            3 -> {
                // After the callback receives the wrapped action, the branch returns true.
                val onAction = (b as a0.c2_2).t
                val action = (c as z1.p_2).e
                onAction.invoke(z1.o(action))
                return true
            }
            // The result is x0.c_2.d whenever there is no position, the text is empty, the handle
            // is null, no layout is available, or the x coordinate lies too far from the line;
            // otherwise it is a point on the handle's line.
            4 -> {
                val manager = b as c0.s0_2
                val handleSize = ((c as g0.a1_2<*>).value as g2.k_2).a
                val position = manager.i()
                val offset: Long
                if (position != null) {
                    val text = manager.d?.a?.a
                    if (text == null || text.length == 0) {
                        offset = x0.c_2.d
                    } else {
                        val handle = manager.n.value as a0.m0_2?
                        val index = if (handle == null) -1 else c0.u0_2.`$SwitchMap$a0$m0_2`[handle.ordinal]
                        if (index != -1) {
                            // Index 1 or 2 takes the high 32 bits of manager.k().b, and index 3
                            // passes that value to t1.e0_2.c. Any other index throws
                            // NoWhenBranchMatchedException.
                            val rawOffset: Int = if (index != 1 && index != 2) {
                                if (index != 3) {
                                    throw kotlin.NoWhenBranchMatchedException()
                                }
                                t1.e0_2.c(manager.k().b)
                            } else {
                                (manager.k().b shr 32).toInt()
                            }
                            val layoutResult = manager.d?.c()?.a
                            val currentText = if (layoutResult != null) manager.d?.a?.a else null
                            if (layoutResult != null && currentText != null) {
                                // The mapped offset is given to v8.e0_2.v with the bounds 0 and
                                // the current text length.
                                val textOffset = v8.e0_2.v(manager.b.o(rawOffset), 0, currentText.length)
                                val x = x0.c_2.c(position.a)
                                val line = layoutResult.g(textOffset)
                                val lineLeft = layoutResult.i(line)
                                val lineRight = layoutResult.j(line)
                                // The line's ends are passed as smaller and larger, so their order
                                // does not matter. Example: with lineLeft 110 and lineRight 10, an
                                // x of 130 is compared against the range 10..110.
                                val clampedX = v8.e0_2.u(x, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                // The threshold is half the high 32 bits of handleSize. Example: x
                                // 130 clamps to 110, a distance of 20. If that high half is 30,
                                // the limit is 15, and because 20 exceeds it the default offset is
                                // used.
                                if (Math.abs(x - clampedX) > (handleSize shr 32).toInt() / 2) {
                                    offset = x0.c_2.d
                                } else {
                                    val top = layoutResult.l(line)
                                    // The y coordinate is the midpoint between the line's top and
                                    // the value of e(line). Example: top 100 and e 140 give (140 -
                                    // 100) / 2 + 100 = 120.
                                    offset = h9.v_2.l(clampedX, (layoutResult.e(line) - top) / 2 + top)
                                }
                            } else {
                                offset = x0.c_2.d
                            }
                        } else {
                            offset = x0.c_2.d
                        }
                    }
                } else {
                    offset = x0.c_2.d
                }
                return x0.c_2(offset)
            }
            15 -> {
                val reel = b as ReelDetailAdapter
                val activity = c as ReelDetailActivity
                // Each call builds a new SwipeCallback and a new ItemTouchHelper; nothing is
                // cached between calls.
                val callback = SwipeCallback(reel, activity)
                return ItemTouchHelper(callback)
            }
            else -> {
                val wrapper = b as i8.c_2
                val resources: Resources = i8.c_2.a(wrapper)
                val source = c as h8.a_2
                return i8.d_2(wrapper, resources, source)
            }
        }
    }

    fun invokeAction() {
        when (a) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (b as Ref.ObjectRef<Any?>).element = h9.v_2.j0(c as u0_2, l1.t0_2.a)
            }
            2 -> {
                val newValue = b as z1.a0_2
                val state = c as g0.a1_2<Any?>
                // The write is skipped only when t1.e0_2.a matches the b values and the c values
                // are equal. A change in either one stores newValue.
                if (t1.e0_2.a(newValue.b, (state.value as z1.a0_2).b)) {
                    val composition = (state.value as z1.a0_2).c
                    if (newValue.c == composition) {
                        return
                    }
                }
                state.value = newValue
            }
            5 -> {
                (b as v0.c_2).p.invoke(c as v0.d_2)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (b as Ref.ObjectRef<Any?>).element = (c as w0.u_2).t0()
            }
            8 -> {
                // Unless config.element is replaced because s() returns true, it must already hold
                // an r1.j_2 when this branch runs, or the casts below throw.
                val nodes = (c as androidx.compose.ui.node.a_2).x
                @Suppress("UNCHECKED_CAST")
                val config = b as Ref.ObjectRef<Any?>
                // Bit 8 of the aggregate mask nodes.e.d lets the walk be skipped when no node in
                // the chain has that bit. The outer loop then follows .e links and descends only
                // into nodes whose own mask has bit 8.
                if ((nodes.e.d and 8) != 0) {
                    var node: s0.m_2? = nodes.d
                    while (node != null) {
                        if ((node.c and 8) != 0) {
                            var current: s0.m_2? = node
                            var stack: i0.g_2? = null
                            while (current != null) {
                                if (current is n1.p1_2) {
                                    if (current.s()) {
                                        // s() starts a fresh r1.j_2 marked with c = true, and
                                        // every matching node after it writes into that object.
                                        val merged = r1.j_2()
                                        config.element = merged
                                        merged.c = true
                                    }
                                    if (current.g0()) {
                                        (config.element as r1.j_2).b = true
                                    }
                                    current.f0(config.element as r1.j_2)
                                } else if ((current.c and 8) != 0 && current is n1.j_2) {
                                    var child: s0.m_2? = current.o
                                    var count = 0
                                    while (child != null) {
                                        if ((child.c and 8) != 0) {
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = i0.g_2(arrayOfNulls<s0.m_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.f
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Once a node is handled, or a delegating node has zero or several
                                // matching children, the next node comes from h9.v_2.A(stack).
                                current = h9.v_2.A(stack)
                            }
                        }
                        node = node.e
                    }
                }
            }
            9 -> {
                val layoutNode = b as n1.l0_2
                val scope = layoutNode.a().k?.h ?: h9.h_2.Y(layoutNode.a).placementScope
                val delegate = c as n1.j0_2
                val layerBlock = delegate.A
                // Without a layer block, placement goes through l1.u0_2.d. With one, X receives
                // the position offset by placeable.e: the high 32 bits are added for x and
                // g2.i_2.b is applied to each for y. Example: x 10 and apparent x 5 give 15.
                if (layerBlock == null) {
                    val placeable = layoutNode.a()
                    val position = delegate.B
                    val zIndex = delegate.C
                    l1.u0_2.d(placeable, position, zIndex)
                } else {
                    val placeable = layoutNode.a()
                    val position = delegate.B
                    val zIndex = delegate.C
                    val apparentOffset = placeable.e
                    val y = g2.i_2.b(position)
                    placeable.X(
                        wa.c_2.d((position shr 32).toInt() + (apparentOffset shr 32).toInt(), g2.i_2.b(apparentOffset) + y),
                        zIndex,
                        layerBlock,
                    )
                }
            }
            10 -> {
                val coordinator = b as n1.z0_2
                val canvas = c as y0.q_2
                // The canvas is handed to the coordinator's r0.
                coordinator.r0(canvas)
            }
            11 -> {
                val index = b as v2_2
                // The index advances and wraps to 0 after the last element. Example: size 3 with
                // d() = 2 gives g(0). An empty array makes the modulo throw ArithmeticException.
                index.g((index.d() + 1) % (c as Array<*>).size)
            }
            12 -> {
                val dialogVisible = c as g0.a1_2<Any?>
                // The dialog is hidden before the key check, so it closes even when userKey is
                // null and no request is sent.
                dialogVisible.value = false
                val model = b as EventCommentsViewModel
                val clipId = model.userKey
                if (clipId != null) {
                    // deletingFlag is raised before the request starts.
                    model.deletingFlag.value = true
                    val path = "v2/video-clips/$clipId/comment"
                    AppState.getServer().delete(path, ActionCallback(0, model, clipId), com.google.android.exoplayer2.drm.c_2(16))
                }
            }
            13 -> {
                val expanded = c as g0.a1_2<Any?>
                // Both flags are flipped independently, so whatever relation they had before each
                // toggle still holds afterwards.
                expanded.value = !(expanded.value as Boolean)
                val item = b as v7.ScoreController
                item.undoEnabled = !item.undoEnabled
            }
            14 -> {
                (c as ReelClipCell).binding.trackView.generator = (b as Ref.ObjectRef<*>).element as VideoSizeMonitor
            }
            else -> {
                val container = b as ViewGroup
                val overlay = c as UploadQueueDrawer
                val view: View = overlay.view
                // The view is detached before the callback runs. The callback runs at most once here because
                // it is cleared afterwards.
                container.removeView(view)
                // The drawer stops listening to the upload queue and drops its activity reference
                // before its callback runs.
                AppState.uploadQueue.removeListener(overlay)
                overlay.activity = null
                overlay.callback?.invoke()
                overlay.callback = null
            }
        }
    }
}
