/*
 * Static one-line wrappers over platform and Material APIs: a locale span and first locale from a
 * LocaleList, the ICU UTC time zone, media crypto block patterns, and helpers that apply a
 * caller-supplied function to one or two values. The class is abstract and declares only static
 * methods.
 */
package text.locale;

import android.icu.util.TimeZone;
import android.media.MediaCodec;
import android.os.LocaleList;
import android.text.style.LocaleSpan;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.Locale;
import java.util.function.BiFunction;
import java.util.function.Function;

public abstract class AndroidCompat {

    public static LocaleSpan createLocaleSpan(LocaleList locales) {
        return new LocaleSpan(locales);
    }

    public static Locale getFirstLocale(LocaleList locales) {
        return locales.get(0);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static MediaCodec.CryptoInfo.Pattern createDefaultPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Passes the encrypt and skip block counts straight through in that order.
     */
    public static MediaCodec.CryptoInfo.Pattern createPattern(int blocks, int skipBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(blocks, skipBlocks);
    }

    public static void doNothing() {
    }

    public static Object applyFunction(Object t, Function fn) {
        return fn.apply(t);
    }

    public static Object applyDoubleFunction(Double d, Function fn) {
        return fn.apply(d);
    }

    public static Object applyBiFunction(Double a, Double b, BiFunction fn) {
        return fn.apply(a, b);
    }

    public static Object applyColorFunction(DynamicColor dc, Function fn) {
        return fn.apply(dc);
    }
}
