/*
 * Keeps EventInfoFragment's company and campaign choices in step with two spinners: mode 0 serves
 * orgSpinner and any other mode serves campaignSpinner. Options are maps, read by their "key"
 * entry. Choosing a new company selects it, revises the chosen public pages and rebuilds the
 * campaign spinner. Choosing a new campaign stores it as the default in shared preferences. When
 * nothing is selected, each spinner falls back to position 0.
 */
package app.event.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.lanvalio.event.EventInfoFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EventInfoSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EventInfoFragment fragment;
    public final int mode;

    public EventInfoSpinnerListener(EventInfoFragment eventInfoFragment, int i) {
        this.mode = i;
        this.fragment = eventInfoFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.mode;
        EventInfoFragment eventInfoFragment = this.fragment;
        switch (i2) {
            case 0:
                // The position indexes companyOptions directly, so the spinner's rows must match
                // that list one for one.
                String str = (String) ((Map) eventInfoFragment.companyOptions.get(i)).get("key");
                // Reselecting the current company does nothing, and this includes a null key that
                // equals a null selection.
                if (!Objects.equals(str, eventInfoFragment.selectedCompanyKey)) {
                    eventInfoFragment.selectCompany(str);
                    Map map = null;
                    // After selectCompany, the code looks up the option whose key equals
                    // selectedCompanyKey. If none matches, map stays null and the public pages are
                    // left untouched.
                    if (eventInfoFragment.selectedCompanyKey != null) {
                        Iterator it = eventInfoFragment.companyOptions.iterator();
                        while (it.hasNext()) {
                            Map map2 = (Map) it.next();
                            if (((String) map2.get("key")).equals(eventInfoFragment.selectedCompanyKey)) {
                                map = map2;
                                break;
                            }
                        }
                    }
                    if (map != null) {
                        List list = (List) map.get("publicPages");
                        Boolean bool = Boolean.FALSE;
                        if (list != null) {
                            List selected = eventInfoFragment.selectedPublicPages;
                            // A null or empty current selection skips the overlap check, so bool
                            // stays false and the default page is applied below.
                            if (selected != null && selected.size() != 0) {
                                // Keep the current selection if any selected page belongs to the new company
                                outer:
                                for (Object page : list) {
                                    Map map3 = (Map) page;
                                    Iterator it2 = eventInfoFragment.selectedPublicPages.iterator();
                                    while (it2.hasNext()) {
                                        Map map4 = (Map) it2.next();
                                        if (((String) map3.get("key")).equals((String) map4.get("key"))) {
                                            bool = Boolean.TRUE;
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                        // Example: the selected pages are [p1], and the new company has pages [p2,
                        // p3] with defaultPublicPageKey p3. No key matches, so the selection is
                        // cleared and becomes [p3]. Had p2 been selected, the selection would be
                        // kept as is, even if it also held pages from the old company.
                        if (!bool.booleanValue()) {
                            eventInfoFragment.selectedPublicPages.clear();
                            String str2 = (String) map.get("defaultPublicPageKey");
                            Map map5 = null;
                            if (str2 != null) {
                                List list2 = (List) map.get("publicPages");
                                if (list2 != null) {
                                    Iterator it3 = list2.iterator();
                                    while (it3.hasNext()) {
                                        Map map6 = (Map) it3.next();
                                        if (((String) map6.get("key")).equals(str2)) {
                                            map5 = map6;
                                            break;
                                        }
                                    }
                                }
                            }
                            // If the default key is missing, or names no page of this company, the
                            // selection is left empty.
                            if (map5 != null) {
                                eventInfoFragment.selectedPublicPages.add(map5);
                            }
                            eventInfoFragment.updatePublicPagesText();
                        }
                    }
                    // The campaign spinner is rebuilt after every company change, even when no
                    // company option was found.
                    eventInfoFragment.updateCampaignSpinner();
                    return;
                }
                return;
            default:
                // Positions past the end of campaignOptions are ignored, so a spinner row with no
                // backing option changes nothing.
                if (i >= eventInfoFragment.campaignOptions.size()) {
                    return;
                }
                String str3 = (String) ((Map) eventInfoFragment.campaignOptions.get(i)).get("key");
                if (!Objects.equals(str3, eventInfoFragment.selectedCampaignKey)) {
                    eventInfoFragment.selectedCampaignKey = str3;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(eventInfoFragment.getActivity());
                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                    String str4 = eventInfoFragment.selectedCampaignKey;
                    // A null key is stored as the "__none__" marker, so the preference always
                    // holds a string.
                    if (str4 == null) {
                        str4 = "__none__";
                    }
                    edit.putString("defaultCampaignKey", str4);
                    // apply writes the preference in the background without blocking the UI
                    // thread.
                    edit.apply();
                    eventInfoFragment.updateCampaignSpinner();
                }
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
            case 0:
                EventInfoFragment eventInfoFragment = this.fragment;
                // companyOptions must not be empty here, because get(0) would throw. The spinner
                // and the selected company both reset to the first option.
                eventInfoFragment.binding.orgSpinner.setSelection(0);
                eventInfoFragment.selectCompany((String) ((Map) eventInfoFragment.companyOptions.get(0)).get("key"));
                eventInfoFragment.updateCampaignSpinner();
                return;
            default:
                EventInfoFragment eventInfoFragment2 = this.fragment;
                eventInfoFragment2.binding.campaignSpinner.setSelection(0);
                ArrayList arrayList = eventInfoFragment2.campaignOptions;
                // With no campaign options, the key becomes "__none__", the same marker used for
                // the stored preference, rather than null.
                if (arrayList.size() > 0) {
                    eventInfoFragment2.selectedCampaignKey = (String) ((Map) arrayList.get(0)).get("key");
                } else {
                    eventInfoFragment2.selectedCampaignKey = "__none__";
                }
                eventInfoFragment2.updateCampaignSpinner();
                return;
        }
    }
}
