// Stand-in for the Compose foundation request the app/sync copies name UiRequest (the priority a gesture block runs with).
package app.ui

class UiRequest(@JvmField val priority: Int)
