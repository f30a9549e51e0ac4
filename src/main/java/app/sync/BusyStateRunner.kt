/*
 * Marks the holder busy while the block runs; the finally clears the flag even when the block
 * throws.
 */
package app.sync

internal class BusyStateRunner(
    private val busyHolder: ActionItem,
    private val block: suspend (ListItemData) -> Unit,
) {
    suspend fun run(scope: ListItemData) {
        busyHolder.busy.value = true
        try {
            block(scope)
        } finally {
            busyHolder.busy.value = false
        }
    }
}
