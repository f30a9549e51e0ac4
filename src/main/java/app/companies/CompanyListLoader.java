/*
 * Rebuilds, from the logged-in user's data, the sets of company keys the user belongs to and
 * follows. It then starts loading any company not already held in the base loader's items and sets
 * the topics to both sets combined. The sets are replaced and the loader reset under its lock,
 * while the rest of loadCompanies runs outside it.
 */
package app.companies;

import app.social.Callback2;
import app.social.BaseLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import app.billing.AppState;

import app.util.SetUtils;

public final class CompanyListLoader extends BaseLoader {
    /**
     * Keys of companies whose entry in the user's companies map is true.
     */
    public HashSet companies;
    /**
     * Keys whose entry in the user's followedCompanies map is true.
     */
    public HashSet followedCompanies;

    public CompanyListLoader() {
        super("Companies");
        this.companies = new LinkedHashSet();
        this.followedCompanies = new LinkedHashSet();
    }

    public final void loadCompanies() {
        synchronized (this) {
            companies = new HashSet<>();
            followedCompanies = new HashSet<>();
            super.reset();
        }
        AppState.getLoginManager().getUserData().get("companies");
        Object companiesValue = AppState.getLoginManager().getUserData().get("companies");
        Map companiesMap;
        if (companiesValue instanceof Map) {
            companiesMap = (Map) companiesValue;
        } else {
            companiesMap = null;
        }
        // A missing or non-Map value is treated as an empty map. Each value is unboxed as a
        // Boolean and only true entries are kept; for example, {a: true, b: false} adds only a.
        for (Iterator iterator = (companiesMap == null ? new HashMap<>() : companiesMap).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if ((Boolean) entry.getValue()) {
                companies.add(key);
            }
        }
        Object followedValue = AppState.getLoginManager().getUserData().get("followedCompanies");
        Map followedMap;
        if (followedValue instanceof Map) {
            followedMap = (Map) followedValue;
        } else {
            followedMap = null;
        }
        for (Iterator iterator = (followedMap == null ? new HashMap<>() : followedMap).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if ((Boolean) entry.getValue()) {
                followedCompanies.add(key);
            }
        }
        // Load every company that is not cached yet
        for (String key : (LinkedHashSet<String>) SetUtils.union(companies, followedCompanies)) {
            // The union holds each key once, so each company is requested at most once here, and
            // keys already present in items are not fetched again.
            if (items.get(key) == null) {
                load(key);
            }
        }
        setTopics(SetUtils.union(companies, followedCompanies));
        // The listener gets onLoaded(null, null) right away when either set is empty; when both
        // sets have keys, this method does not call it.
        if (companies.isEmpty() || followedCompanies.isEmpty()) {
            Callback2 callback = this.listener;
            if (callback != null) {
                callback.onLoaded(null, null);
            }
        }
    }
}
