// Stands in for the over-the-air string library's resources (not served): a string the store holds for the current locale wins over the packaged one.
package app.localization;

import android.content.res.Resources;

import app.solberix.LocaleData;

import java.util.Locale;
import java.util.Map;

public class LocalizedResources extends Resources {
    private final LocaleData repository;

    public LocalizedResources(Resources base, LocaleData repository) {
        // The base's class loader and implementation, so drawables named by class (a progress
        // bar's) load from the same classes as the base's do
        super(base.getClassLoader());
        setImpl(base.getImpl());
        this.repository = repository;
    }

    private CharSequence stored(int id) {
        Locale locale = getConfiguration().getLocales().get(0);
        Object strings = repository.getStrings().get(locale);
        if (!(strings instanceof Map)) {
            return null;
        }
        try {
            Object value = ((Map) strings).get(getResourceEntryName(id));
            return value instanceof CharSequence ? (CharSequence) value : null;
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence text = stored(id);
        return text != null ? text : super.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        CharSequence text = stored(id);
        return text != null ? text.toString() : super.getString(id);
    }
}
