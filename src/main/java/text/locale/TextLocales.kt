package text.locale

/** Builds platform locale lists from the [java.util.Locale]s of a locale list. */
object TextLocales {

    /**
     * Each option's `a` must be an a2.a_2, or the cast throws ClassCastException.
     */
    fun toLocaleList(options: a2.e_2): Any =
        LocaleListWrapper.wrap(a2.b_2.e(*options.map {
            (it.a as a2.a_2).a
        }.toTypedArray()))

    /**
     * An empty options list passes an empty array.
     */
    fun setLocales(paint: b2.e_2, options: a2.e_2) {
        paint.textLocales = a2.b_2.e(*options.map {
            (it.a as a2.a_2).a
        }.toTypedArray())
    }
}
