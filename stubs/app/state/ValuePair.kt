// Stand-in for Kotlin's Pair as the app/transition copies name it.
package app.state

data class ValuePair(val first: Any?, val second: Any?)
