// Stand-in for Compose UI's AwaitPointerEventScope as the app/sync copies name it: hands out the next pointer event for a pass.
package app.input

interface EventScope {
    suspend fun awaitEvent(pass: EventPass): Any?
}
