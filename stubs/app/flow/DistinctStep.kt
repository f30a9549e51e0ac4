// Stand-in for kotlinx.coroutines' DistinctFlowImpl as the app/transition copies name it: the key selector and the equivalence of two keys.
package app.flow

class DistinctStep(
    @JvmField val keySelector: (Any?) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Any?,
)
