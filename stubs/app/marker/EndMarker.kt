// Stand-in for kotlinx.collections.immutable's EndOfChain marker: stands for "no element" at either end of an ordered set.
package app.marker

object EndMarker
