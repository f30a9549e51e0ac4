// Stand-in for Compose UI's PointerEventPass as the app/sync copies name it.
package app.input

enum class EventPass { Initial, Main, Final }
