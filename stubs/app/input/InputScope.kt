// Stand-in for Compose UI's PointerInputScope as the app/sync copies name it: the pointer events handed to a gesture collector.
package app.input

interface InputScope {
    val events: List<Any?>
}
