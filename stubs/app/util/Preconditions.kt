// Stand-in for kotlinx.coroutines' NULL/NO_VALUE symbol as the app/transition copies name it: marks "no value seen yet".
package app.util

object Preconditions {
    @JvmField
    val NO_VALUE: Any = Any()
}
