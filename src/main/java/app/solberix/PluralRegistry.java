/*
 * Holds process-wide plural state: a settable LocaleData provider, the fallback locale instance
 * and an insertion-ordered cache.
 */
package app.solberix;

import app.pluralfallback.FallbackLocale;

import java.util.LinkedHashMap;

public abstract class PluralRegistry {
	public static LocaleData provider;
	public static final FallbackLocale fallbackLocale = FallbackLocale.INSTANCE;
	public static final LinkedHashMap cache = new LinkedHashMap<>();
}
