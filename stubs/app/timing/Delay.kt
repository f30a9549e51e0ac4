// Stand-in for the Compose foundation delay value the app/sync copies name Delay: a time in milliseconds.
package app.timing

class Delay(@JvmField val millis: Long)
