/*
 * Holds the app's remote configuration map and derives per-sport lookups and a localized string
 * table from it. load watches the database's Config node and hands updates to a ValueListener.
 * setConfig replaces configRoot and recomputes sportsConfig and strings from the "sport" and
 * "localization" entries, so the getters reflect the latest setConfig call. Getters return null,
 * or an empty map, when the config or key is absent.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.billing.AppState;
import app.billing.Moment;
import app.billing.ValueListener;
import app.solberix.PluralRegistry;

public final class AppConfig {
    public Moment configTask;
    public Map configRoot;

    public Map sportsConfig;
    public Map strings;

    /**
     * Never returns null: with no strings loaded it returns a new empty map that is not stored, so
     * writes to it are not kept.
     */
    public final Map getStrings() {
        Map result = this.strings;
        if (result == null) {
            result = new HashMap();
        }
        return result;
    }

    public final String getLogoUrl(String key) {
        if (key != null) {
            Map sports = this.sportsConfig;
            if (sports != null) {
                Map sport = (Map) sports.get(key);
                if (sport != null) {
                    return (String) sport.get("logoURL");
                }
            }
        }
        return null;
    }

    public final String getThumbnailUrl(String key) {
        String configUrl = null;
        String sportUrl;
        Map sports;
        Map sport;
        // A sport-level defaultEventThumbnailURL wins. A null key, an unknown sport or a missing
        // entry falls back to the root-level value, which may also be null.
        if (key != null
                && (sports = this.sportsConfig) != null
                && (sport = (Map) sports.get(key)) != null) {
            sportUrl = (String) sport.get("defaultEventThumbnailURL");
        } else {
            sportUrl = null;
        }
        Map config = this.configRoot;
        if (config != null) {
            configUrl = (String) config.get("defaultEventThumbnailURL");
        }
        if (sportUrl == null) {
            return configUrl;
        }
        return sportUrl;
    }

    public final void setConfig(Map config) {
        this.configRoot = config;
        if (config == null) {
            this.sportsConfig = null;
            this.strings = null;
            return;
        }
        this.sportsConfig = (Map) config.get("sport");
        Map localization = (Map) this.configRoot.get("localization");
        Map localeStrings = null;
        if (localization != null) {
            // The lookup uses only the default locale's language code: with fr_CA the key is "fr".
            // If that is absent, "en" is tried, and if both fail an empty map is used.
            localeStrings = (Map) localization.get(Locale.getDefault().getLanguage());
        }
        this.strings = localeStrings;
        if (this.strings == null) {
            localeStrings = null;
            if (localization != null) {
                localeStrings = (Map) localization.get("en");
            }
            this.strings = localeStrings;
        }
        if (this.strings == null) {
            this.strings = new HashMap();
        } else {
            // The config entries are merged into the map PluralRegistry's provider returns for the
            // bare-language Locale, overriding equal keys. When the provider has no map for that
            // locale, nothing is merged.
            Locale locale = new Locale(Locale.getDefault().getLanguage());
            Map my = this.strings;
            localeStrings = (Map) PluralRegistry.provider.getStrings().get(locale);
            if (localeStrings != null) {
                localeStrings.putAll(my);
            }
        }
    }

    /**
     * Watches the "Config" node, so the callback may run again whenever the config changes. Each
     * step of the login chain runs through here, once the config is loaded.
     */
    public final void load(CompletionCallback callback) {
        (this.configTask = AppState.getDatabase().getNodeRef("Config")).watch(new ValueListener(0, this, callback));
    }
}
