/*
 * On B, the node gets a handle through kind 0 of t0_2. Only while o is set does it call c() on the
 * old handle and b() on the new one, then keep the new one.
 */
package r

import kotlin.jvm.internal.Ref

class u0_2 : s0.m_2(), n1.h_2, n1.c1_2 {
    @JvmField
    var n: w.t_2? = null

    @JvmField
    var o: Boolean = false

    override fun B() {
        val ref = Ref.ObjectRef<Any?>()
        h9.v_2.X0(this, t0_2(0, ref, this))
        // The handle is null if the lambda passed to X0 did not run.
        val handle = ref.element as w.t_2?
        if (o) {
            n?.c()
            handle?.b()
            n = handle
        }
    }

    override fun o0() {
        n?.c()
        n = null
    }
}
