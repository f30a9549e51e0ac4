// Stand-in for an unidentified outside library's locale map (obfuscated m8.a_2): the locale's values over its defaults.
package m8;

import java.util.Locale;
import java.util.Map;

public final class a_2 extends j8.a_2 {
    public a_2(Map values, Map defaults, Object factory, Locale locale, Locale displayLocale, Locale formatLocale, Locale fallbackLocale) {
        if (defaults != null) putAll(defaults);
        if (values != null) putAll(values);
    }
}
