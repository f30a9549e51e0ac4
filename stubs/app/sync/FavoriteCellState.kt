// Stand-in for the Compose state holder the app/sync copies name FavoriteCellState: the current value and the consumer that reads it.
package app.sync

class FavoriteCellState(@JvmField val consumer: Consumer<Any?>) {
    @JvmField
    var current: StateValue? = null
}
