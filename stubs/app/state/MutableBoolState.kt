// Stand-in for Compose runtime's MutableState<Boolean> as the app/transition copies name it.
package app.state

class MutableBoolState(private var current: Boolean) {
    fun getValue(): Boolean = current

    fun setValue(value: Boolean) {
        // A plain field: a write notifies no snapshot observers and triggers no recomposition,
        // unlike Compose's MutableState.
        current = value
    }
}
