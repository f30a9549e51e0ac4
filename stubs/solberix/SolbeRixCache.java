// Stands in for the over-the-air string library's persistent cache (not served): per-locale string maps kept in SharedPreferences files.
package solberix;

import android.content.SharedPreferences;

import app.solberix.LocaleData;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class SolbeRixCache implements LocaleData {
    private final Function1 preferences;
    private final Set keys = new LinkedHashSet();
    private final Map strings = new ByLocale("strings");
    private final Map fallbacks = new ByLocale("arrays");
    private final Map quantities = new ByLocale("plurals");

    // preferences makes the SharedPreferences of a given file name
    public SolbeRixCache(Function1 preferences) {
        this.preferences = preferences;
    }

    // One map of strings a locale, read from and written to that locale's preferences file.
    private final class ByLocale extends AbstractMap<Locale, Map<String, String>> {
        private final String kind;
        private final Map<Locale, Map<String, String>> loaded = new HashMap<>();

        ByLocale(String kind) {
            this.kind = kind;
        }

        @Override
        public Map<String, String> get(Object locale) {
            return loaded.computeIfAbsent((Locale) locale, l -> new Stored((SharedPreferences) preferences.invoke("SolbeRix_" + kind + "_" + l)));
        }

        @Override
        public Map<String, String> put(Locale locale, Map<String, String> values) {
            Map<String, String> old = get(locale);
            old.putAll(values);
            keys.add(locale);
            return old;
        }

        @Override
        public Set<Entry<Locale, Map<String, String>>> entrySet() {
            Set<Entry<Locale, Map<String, String>>> set = new HashSet<>();
            for (Object l : keys) {
                set.add(new SimpleEntry<>((Locale) l, get(l)));
            }
            return set;
        }
    }

    private static final class Stored extends AbstractMap<String, String> {
        private final SharedPreferences prefs;

        Stored(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public String get(Object key) {
            return prefs.getString((String) key, null);
        }

        @Override
        public String put(String key, String value) {
            String old = get(key);
            prefs.edit().putString(key, value).apply();
            return old;
        }

        @Override
        public Set<Entry<String, String>> entrySet() {
            Set<Entry<String, String>> set = new HashSet<>();
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                set.add(new SimpleEntry<>(e.getKey(), String.valueOf(e.getValue())));
            }
            return set;
        }
    }

    @Override
    public Set getKeys() {
        return keys;
    }

    @Override
    public Map getStrings() {
        return strings;
    }

    @Override
    public Map getFallbacks() {
        return fallbacks;
    }

    @Override
    public Map getQuantities() {
        return quantities;
    }
}
