// Stands in for the over-the-air string library's in-memory string source (not served): locales, strings, string arrays and plurals held in memory.
package solberix;

import app.solberix.LocaleData;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SolbeRixSource implements LocaleData {
    private final Set keys = new LinkedHashSet();
    private final Map strings = new LinkedHashMap();
    private final Map fallbacks = new LinkedHashMap();
    private final Map quantities = new LinkedHashMap();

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
