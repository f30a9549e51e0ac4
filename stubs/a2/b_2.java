// Stand-in for Compose UI text's locale helpers under their minified name: e makes the platform LocaleList.
package a2;

import android.os.LocaleList;

import java.util.Locale;

public final class b_2 {
    private b_2() {
    }

    public static LocaleList e(Locale... locales) {
        return new LocaleList(locales);
    }
}
