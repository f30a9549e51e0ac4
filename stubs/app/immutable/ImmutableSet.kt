// Stand-in for kotlinx.collections.immutable's ImmutableSet.
package app.immutable

interface ImmutableSet<out E> : Set<E>
