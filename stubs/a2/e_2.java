// Stand-in for Compose UI text's LocaleList under its minified name: its locales, each holding the platform locale in a.
package a2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class e_2 implements Iterable<e_2.Locale> {
    public final List<Locale> locales = new ArrayList<>();

    public e_2(java.util.Locale... platformLocales) {
        for (java.util.Locale locale : platformLocales) {
            locales.add(new Locale(new a_2(locale)));
        }
    }

    @Override
    public Iterator<Locale> iterator() {
        return locales.iterator();
    }

    // Compose's Locale: a is the platform locale
    public static final class Locale {
        public final Object a;

        public Locale(Object platformLocale) {
            this.a = platformLocale;
        }
    }
}
