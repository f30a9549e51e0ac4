// Stand-in for kotlinx.coroutines' withContextUndispatched as the app/transition copies name it: runs the block with the value in the given context.
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun withContextUndispatched(context: CoroutineContext, value: Any?, countOrElement: Any?, block: suspend (Any?) -> Any?): Any? =
    withContext(context) { block(value) }
