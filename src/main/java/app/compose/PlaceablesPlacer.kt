/*
 * Places every measured item into the placement scope passed to invoke, pairing placeables[i] with
 * measurables[i] and forwarding the layout direction, both arrangements' a values and the
 * placement block to u.o.b.
 */
package app.compose

class PlaceablesPlacer(
    val placeables: Array<l1.v0_2?>,
    val measurables: List<*>,
    val measureScope: l1.m0_2,
    val horizontalArrangement: h9.r_2,
    val verticalArrangement: h9.r_2,
    val placementBlock: s0.c_2,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as l1.u0_2
        var i = 0
        for (placeable in placeables) {
            // measurables needs at least as many entries as placeables, or the index lookup
            // throws.
            u.o.b(
                scope,
                placeable as l1.v0_2,
                measurables[i] as l1.j0_2,
                measureScope.layoutDirection,
                horizontalArrangement.a,
                verticalArrangement.a,
                placementBlock
            )
            i++
        }
        return Unit
    }
}
