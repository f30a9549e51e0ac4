// Stand-in for the Compose consumer the app/sync copies name Consumer: takes the stored value.
package app.sync

fun interface Consumer<T> {
    fun accept(value: T)
}
