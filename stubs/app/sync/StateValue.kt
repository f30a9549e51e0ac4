// Stand-in for the Compose value the app/sync copies name StateValue (what StateUpdater stores).
package app.sync

class StateValue(@JvmField val value: Any?)
