// Stand-in for a class merged from Kotlin/kotlinx.coroutines helpers as the copies name it: threadContextElements (the number of context elements) and TypeIntrinsics.isMutableMap (handed on to the stdlib's).
package app.collections

import kotlin.coroutines.CoroutineContext

object DiffCallback {
    @JvmStatic
    fun countContextElements(context: CoroutineContext): Any = context.fold(0) { count, _ -> count + 1 }

    @JvmStatic
    fun isMutableMap(value: Any?): Boolean = kotlin.jvm.internal.TypeIntrinsics.isMutableMap(value)
}
