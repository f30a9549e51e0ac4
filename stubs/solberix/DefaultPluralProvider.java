// Stands in for the over-the-air string library's default provider (not served): serves the strings of a persistent store.
package solberix;

import app.solberix.LocaleData;

import java.util.Map;
import java.util.Set;

public class DefaultPluralProvider implements LocaleData {
    private final LocaleData store;

    public DefaultPluralProvider(LocaleData store) {
        this.store = store;
    }

    @Override
    public Set getKeys() {
        return store.getKeys();
    }

    @Override
    public Map getStrings() {
        return store.getStrings();
    }

    @Override
    public Map getFallbacks() {
        return store.getFallbacks();
    }

    @Override
    public Map getQuantities() {
        return store.getQuantities();
    }
}
