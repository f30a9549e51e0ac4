// Stand-in for Compose UI text's locale-span helper: wraps a platform LocaleList in a LocaleSpan.
package text.locale;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

public final class LocaleListWrapper {
    private LocaleListWrapper() {
    }

    public static Object wrap(LocaleList locales) {
        return new LocaleSpan(locales);
    }
}
