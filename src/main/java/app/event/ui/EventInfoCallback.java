/*
 * Acts as the Volley success and error listener and the list callback for EventInfoFragment, and
 * kind chooses which reply it handles. Kind 3 handles a company lookup, 5 the user profile, 6 the
 * thickened event, and any other kind a campaign lookup. Every branch writes directly into the
 * fragment's company, campaign and public-page state and its organisation spinner.
 */
package app.event.ui;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.event.EventInfoFragment;

import app.billing.AppState;
import app.bowling.scoreboard.JsonUtils;
import app.social.ListCallback;
import sorting.EventComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventInfoCallback implements ListCallback, Response.Listener, Response.ErrorListener {
    public final int kind;
    public final EventInfoFragment fragment;

    public EventInfoCallback(EventInfoFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onList(ArrayList circles) {

        EventInfoFragment fragment = this.fragment;
        if (circles != null) {
            // Circles are sorted with EventComparator(21) when present, and a null list is stored
            // as it is. The same list object becomes both fragment.circles and the circle
            // controller's items.
            Collections.sort(circles, new EventComparator(21));
        }
        fragment.circles = circles;
        fragment.circleController.allItems = circles;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Kind 4 falls back to refreshing the company spinner. Every other kind, including the
        // campaign lookup made with kind 8, adds a campaign with a null name.
        switch (kind) {
            case 4:

                this.fragment.updateCompanySpinner();
                return;
            default:

                this.fragment.addCampaign(null);
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {

        switch (kind) {
            case 3: {

                JSONObject response = (JSONObject) obj;
                final EventInfoFragment fragment = this.fragment;
                // optString gives an empty string when the reply has no name.
                String companyName = response.optString("name");
                // The spinner's option lists are replaced by one entry that pairs the selected
                // company key with the returned name.
                fragment.companyNames.clear();
                fragment.companyOptions.clear();
                Map pair = new HashMap();
                pair.put("key", fragment.selectedCompanyKey);
                pair.put("name", companyName);
                fragment.companyOptions.add(pair);
                fragment.companyNames.add(companyName);
                ((ArrayAdapter) fragment.binding.orgSpinner.getAdapter()).notifyDataSetChanged();
                fragment.setTeamsVisible(true);
                fragment.binding.orgSpinner.setEnabled(false);
                // After the old adapter is notified, the spinner is locked and given a new
                // gray-cell adapter over the same companyNames list.
                fragment.binding.orgSpinner.setAdapter(new ArrayAdapter(fragment.requireContext(), R.layout.cell_organization_gray, fragment.companyNames));
                if (fragment.selectedCampaignKey != null) {
                    // The fallback campaign is named from its own key with the first letter
                    // capitalised, so a key "summer" shows as "Summer" without any request. Any
                    // other key is fetched from campaigns/<key>.
                    if (fragment.selectedCampaignKey.equals(fragment.fallbackCampaignKey)) {
                        fragment.addCampaign(fragment.selectedCampaignKey.substring(0, 1).toUpperCase() + fragment.selectedCampaignKey.substring(1));
                    } else {
                        String urlCampaign = "campaigns/" + fragment.selectedCampaignKey;
                        // A kind 7 success lands in the default branch, which adds the campaign's
                        // name; a kind 8 failure adds a null campaign.
                        AppState.getServer().get(urlCampaign, new EventInfoCallback(fragment, 7), new EventInfoCallback(fragment, 8));
                    }
                }
                return;
            }
            case 5: {

                JSONObject response = (JSONObject) obj;
                final EventInfoFragment fragment = this.fragment;
                // The profile is applied only while the fragment is attached; otherwise the reply
                // is dropped.
                if (response != null) {
                    if (fragment.getActivity() != null) {
                        try {
                            fragment.userProfile = JsonUtils.toMap((JSONObject) JsonUtils.valueAtPath("data.userProfile", response));
                            fragment.refreshProfile();
                            fragment.buildCompanyOptions();
                            ((ArrayAdapter) fragment.binding.orgSpinner.getAdapter()).notifyDataSetChanged();
                            // Public pages are loaded for the user profile itself and then for
                            // each listed company.
                            fragment.loadPublicPages(fragment.userProfile);
                            Map<String, Object> currentUser = fragment.userProfile;
                            List<Map> companies = (List<Map>) currentUser.get("companies");
                            if (!u8.l_2.f0(companies)) {
                                for (Map company : companies) {
                                    fragment.loadPublicPages(company);
                                }
                            }
                            // If we already have an event going, we need to fetch the thickened event
                            if (fragment.event != null) {
                                fragment.fetchThickenedEvent();
                            } else {
                                // A new event gets an empty previous-campaign list and defaults
                                // for public pages, company and campaign. The spinner and the
                                // public-page text are refreshed only after those picks are made.
                                fragment.previousCampaigns = new ArrayList();
                                fragment.selectedPublicPages = fragment.resolvePublicPages();
                                // for new events, pick a default company
                                fragment.selectCompany(fragment.pickDefaultCompany());
                                // and a default campaign
                                fragment.selectedCampaignKey = fragment.pickDefaultCampaign();
                                // and refresh the corresponding company spinner
                                fragment.updateCompanySpinner();
                                // and re-populate the public pages text...
                                fragment.updatePublicPagesText();
                            }

                        } catch (JSONException e) {
                            // A JSONException stops the branch at the failing step; the trace is
                            // printed and the later steps are skipped.
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            case 6: {

                JSONObject response = (JSONObject) obj;
                final EventInfoFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    try {
                        // Reads data.thickenedEvent.publicPages and uses it as both the previous
                        // campaigns and the selected public pages. This branch requires
                        // fragment.event to be set.
                        JSONArray organizations = (JSONArray) JsonUtils.valueAtPath("data.thickenedEvent.publicPages", response);
                        fragment.previousCampaigns = JsonUtils.toList(organizations);
                        fragment.selectedPublicPages = JsonUtils.toList(organizations);

                        fragment.selectCompany((String) fragment.event.inner.getField("companyKey"));
                        // a missing campaign or "none" is shown as no campaign picked
                        fragment.selectedCampaignKey = (String) fragment.event.inner.getField("campaignKey");
                        fragment.selectedCampaignKey = (fragment.selectedCampaignKey == null || fragment.selectedCampaignKey.equals("none")) ? "__none__" : fragment.selectedCampaignKey;

                        fragment.updatePublicPagesText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {

                JSONObject response = (JSONObject) obj;
                EventInfoFragment fragment = this.fragment;
                String campaignName = response.optString("name");
                fragment.addCampaign(campaignName);
                return;
            }
        }
    }
}
