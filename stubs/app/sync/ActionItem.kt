// Stand-in for the Compose foundation state the app/sync copies name ActionItem: its busy flag, the host it acts on and its coroutine context.
package app.sync

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext

class ActionItem(
    @JvmField val busy: MutableState<Boolean>,
    @JvmField val host: ListItemData,
    @JvmField val context: CoroutineContext,
)
