/*
 * Puts the new value into the cell state before the block gets the state's consumer.
 */
package app.sync

internal class StateUpdater(
    private val store: FavoriteCellState,
    private val block: suspend (Consumer<Any?>) -> Unit,
) {
    suspend fun run(value: StateValue) {
        store.current = value
        block(store.consumer)
    }
}
