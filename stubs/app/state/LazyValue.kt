// Stand-in for Compose runtime's State as the app/transition copies name it: reads its value from the given source each time.
package app.state

class LazyValue(private val read: () -> Any?) {
    /**
     * Reads here are not recorded by any snapshot, unlike Compose's State, which tracks readers.
     */
    fun getValue(): Any? = read()
}
