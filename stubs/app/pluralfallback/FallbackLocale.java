// Stands in for the over-the-air string library's fallback locale (not served): the locale used where a string has no translation.
package app.pluralfallback;

import java.util.Locale;

public final class FallbackLocale {
    public static final FallbackLocale INSTANCE = new FallbackLocale();

    public final Locale locale = Locale.ENGLISH;

    private FallbackLocale() {
    }
}
