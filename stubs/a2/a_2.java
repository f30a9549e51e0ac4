// Stand-in for Compose UI text's AndroidLocale (the platform java.util.Locale in a) under its minified name.
package a2;

import java.util.Locale;

public final class a_2 {
    public final Locale a;

    public a_2(Locale locale) {
        this.a = locale;
    }
}
