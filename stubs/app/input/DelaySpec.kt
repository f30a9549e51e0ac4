// Stand-in for the Compose foundation delay setting the app/sync copies name DelaySpec.
package app.input

class DelaySpec(@JvmField val delayMillis: Long)
