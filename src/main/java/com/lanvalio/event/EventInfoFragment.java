/*
 * Edits one event's details in a form: name, sport, home and away teams, location, organization
 * (company), campaign, public pages and two pin codes. onCreateView must run first, since it
 * creates the binding, the pin fields, the campaign adapter and the circle controller that nearly
 * every other method dereferences. loadEvent then starts a profile query and copies an existing
 * event's fields into the views; with a null event it resets the local fields for a new one. The
 * company and campaign spinners draw on parallel option/name lists and refresh in a chain:
 * updateCompanySpinner calls updateCampaignSpinner, which calls rebuildCampaigns. Default pins,
 * campaigns, companies and public pages come from the cached user, the loaded userProfile map and
 * saved SharedPreferences keys.
 */
package com.lanvalio.event;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import b3.ClipCellListener;

import app.companies.BaseballClickListener;

import app.dispatch2.ApiCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lanvalio.android.R;
import com.lanvalio.support.SportSelectionView;

import app.binding.PhotoTitleCellBinding;
import databinding.EventInfoBinding;
import app.binding.ViewStateBinding;

import app.social.CircleFetchListener;
import app.social.CircleManager;

import app.event.ui.StatusText;
import app.event.ui.EventLocation;
import app.event.ui.EventEditCallback;
import app.event.ui.PinCodeField;
import app.event.ui.LabeledValueRow;
import app.event.ui.EventInfoCallback;
import app.event.ui.EventInfoFocusListener;
import app.event.ui.EventInfoKeyListener;
import app.event.ui.EventInfoSpinnerListener;
import app.event.ui.FieldTextWatcher;
import app.event.ui.PickerResultReceiver;
import app.event.ui.OrganizationAdapter;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.billing.MomentWrapper;
import app.billing.AppState;
import app.billing.PlayableEvent;
import app.billing.ApiClient2;

import org.json.JSONException;
import org.json.JSONObject;

import app.search.SearchController;

import app.bowling.scoreboard.JsonUtils;

import u8.l_2;

import app.ui2.EventOrderComparator;

import app.core.BaseActivity;
import app.core.AuthController;

/**
 * The public fields hold the form's state and are read and written directly by the callback,
 * watcher and listener objects that are constructed with this fragment.
 */
public class EventInfoFragment extends Fragment {
    public static int counter;
    /**
     * Assigned only in onCreateView, so any method that touches views before the view exists fails
     * with a NullPointerException.
     */
    public EventInfoBinding binding;
    public SearchController circleController;
    /**
     * List of circle maps, each read by its "key"; updateCircleSelection treats a null list the
     * same as an empty one.
     */
    public List circles;
    public OrganizationAdapter campaignAdapter;
    /**
     * When non-null, updateLocationText calls refresh on it after each change to the location
     * label.
     */
    public EventEditCallback locationListener;
    public LabeledValueRow publicPagesRow;
    public String eventName;
    /**
     * Created in onCreateView together with cameraPinCodeField; selectCompany and onCreateView
     * push default pins into them, and loadEvent sets the event's own pins.
     */
    public PinCodeField pinCodeField;
    public PinCodeField cameraPinCodeField;
    public String homeTeam;
    public String awayTeam;
    public String title;
    public String subtitle;
    /**
     * Circle keys for the two teams; updateCircleSelection checks them against the circles list.
     */
    public String homeCircleKey;
    public String awayCircleKey;
    public String homeCircleName;
    public String awayCircleName;
    /**
     * Null while a new event is being created; selectCompany applies default pin codes only in
     * that case.
     */
    public PlayableEvent event;
    /**
     * A location picked or loaded for this event; getValidLocation and openPlacePicker fall back
     * to defaultLocation when it is null.
     */
    public EventLocation location;
    public EventLocation defaultLocation;
    public PickerResultReceiver resultReceiver;
    /**
     * Either a company key from the profile, the sentinel "__none__" for no company, or null
     * before any choice.
     */
    public String selectedCompanyKey;
    /**
     * Profile map whose "companies" list and "defaultPublicPageKey" are read by selectCompany,
     * updatePublicPagesText, buildCompanyOptions, resolvePublicPages and getCampaignsForCompany.
     */
    public HashMap userProfile;
    public String selectedCampaignKey;
    /**
     * Baseline list of page maps that diffCampaigns compares, by "key", against
     * selectedPublicPages.
     */
    public ArrayList previousCampaigns;
    public final ApiClient2 server = AppState.getServer();
    public final AuthController loginManager = AppState.getLoginManager();
    public boolean loaded = false;
    /**
     * companyOptions and companyNames are parallel: the name at index i labels the option map at
     * index i, and the spinner's selection index is used as an index into the options.
     */
    public final ArrayList companyOptions = new ArrayList();
    public final ArrayList companyNames = new ArrayList();
    /**
     * campaignOptions backs the campaign spinner's adapter directly; campaignNames is kept
     * parallel to it.
     */
    public final ArrayList campaignOptions = new ArrayList();
    public final ArrayList campaignNames = new ArrayList();
    /**
     * Starts as an empty list; updatePublicPagesText derives a default page only when this is
     * null.
     */
    public List selectedPublicPages = new ArrayList();
    /**
     * Public page maps indexed by "key", filled by loadPublicPages and never cleared in this
     * class.
     */
    public final HashMap publicPagesByKey = new HashMap();
    /**
     * Used when no campaign can be chosen, and as the preferred fallback entry when selecting in
     * the campaign spinner.
     */
    public final String fallbackCampaignKey = "default";
    /**
     * Character limits installed as InputFilter.LengthFilter on the name field (50) and on both
     * team fields (32).
     */
    public final int maxNameLength = 50;
    public final int maxTeamNameLength = 32;
    public final String[] teamSeparators = {" @ ", " @", "@ ", "@", " vs "};
    public Boolean showTeams = Boolean.TRUE;
    /**
     * When true, hides the organization row and the location rows, and makes resolvePublicPages
     * ignore saved default pages.
     */
    public boolean compactMode = false;

    /**
     * Returns the first map whose "key" equals the given key, or null. Objects.equals makes a null
     * key match an item whose "key" is absent or null. Every element must be a Map with a String
     * or absent "key", or the casts throw ClassCastException.
     */
    public static Object findByKey(String key, List list) {
        for (Object item : list) {
            if (Objects.equals((String) ((Map) item).get("key"), key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reads the current choice from the sport view; null means no sport is selected, and
     * updateSportVisibility then does nothing.
     */
    public final String getSportKey() {
        return binding.sportView.getSelectedSport();
    }

    /**
     * With no selected company, only the spinner is rebuilt. Otherwise it requests
     * "companies/<key>" and passes two differently tagged callbacks for the results. This cannot
     * loop with updateCompanySpinner: that method reaches here only for a non-null key that is
     * missing from companyOptions, and a null key here goes straight back to the spinner update.
     */
    public final synchronized void loadCompanies() {
        if (selectedCompanyKey == null) {
            updateCompanySpinner();
            return;
        }
        AppState.getServer().get(
                "companies/" + selectedCompanyKey, new EventInfoCallback(this, 3), new EventInfoCallback(this, 4)
        );
    }

    /**
     * Requests the event's public pages with a GraphQL query. It returns at once when there is no
     * event.
     */
    public final void fetchThickenedEvent() {
        MomentWrapper moment = this.event;
        if (moment == null) return;

        Long pinCode = (Long) moment.getField("pinCode");
        // The pin is sent only for a pin-protected event that actually stores a pinCode; otherwise
        // the query without a pin parameter is used.
        boolean canGetPinEvent = this.event.isPinProtected() && pinCode != null;

        JSONObject params = new JSONObject();
        // putOpt skips null values, so a null event key simply leaves "eventKey" out of the
        // variables.
        try {
            params.putOpt("eventKey", this.event.getKey());
            if (canGetPinEvent) {
                params.putOpt("pinCode", pinCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The two query texts differ only in declaring and passing $pinCode, so the declared
        // variables always match the params built above.
        String query = canGetPinEvent
                ? "query thickenedEvent($bearer: String, $eventKey: String!, $pinCode: Int) {thickenedEvent(bearer: $bearer, eventKey: $eventKey, pinCode: $pinCode) [pageQuery]}"
                : "query thickenedEvent($bearer: String, $eventKey: String!) {thickenedEvent(bearer: $bearer, eventKey: $eventKey) [pageQuery]}";
        // The [pageQuery] placeholder becomes the selection set, asking for each public page's key
        // and name.
        query = query.replace(
                "[pageQuery]",
                "{publicPages {key, name}}"
        );

        // The success handler is tagged 6 on this fragment; the error handler is a separate
        // ApiCallback instance.
        EventInfoCallback successCallback = new EventInfoCallback(this, 6);
        ApiCallback errorCallback = new ApiCallback(4);
        server.query(query, params, successCallback, errorCallback);
    }

    /**
     * Hides the soft keyboard for the tapped view, then opens PlacePickerActivity with request
     * code 1, which onActivityResult matches.
     */
    public final void openPlacePicker(View view) {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        try {
            Intent intent = new Intent(getActivity(), PlacePickerActivity.class);
            // The picker starts at the event's location if there is one, else at the default; with
            // neither, no "location" extra is sent.
            EventLocation loc = (location != null) ? location : defaultLocation;
            if (loc != null) {
                intent.putExtra("location", loc.toJson().toString());
            }
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.e("EventApp", "Play services not available", e);
        }
    }

    /**
     * Compares the key sets of previousCampaigns (before) and selectedPublicPages (now). It
     * returns StatusText(true, key) for each added key and then StatusText(false, key) for each
     * removed one. Null lists count as empty and duplicate keys collapse. Example: before {a, b},
     * now {b, c} gives [true c, false a]. Order inside each group follows HashSet iteration, which
     * is unspecified.
     */
    public final ArrayList diffCampaigns() {
        HashSet originalKeys = new HashSet();
        ArrayList original = previousCampaigns;
        if (original != null) {
            for (Map page : (ArrayList<Map>) original) {
                originalKeys.add((String) page.get("key"));
            }
        }
        HashSet updatedKeys = new HashSet();
        List updated = selectedPublicPages;
        if (updated != null) {
            for (Map page : (List<Map>) updated) {
                updatedKeys.add((String) page.get("key"));
            }
        }
        ArrayList changes = new ArrayList();
        for (String key : (HashSet<String>) updatedKeys) {
            if (!originalKeys.contains(key)) {
                changes.add(new StatusText(true, key));
            }
        }
        for (String key : (HashSet<String>) originalKeys) {
            if (!updatedKeys.contains(key)) {
                changes.add(new StatusText(false, key));
            }
        }
        return changes;
    }

    /**
     * Sets the company, then recomputes the default campaign. That order matters, because
     * pickDefaultCampaign reads the campaigns of the company just set. For a new event only (event
     * == null), it also pushes that company's default pin codes into both pin fields, or the
     * cached user's defaults when there is no company.
     */
    public final void selectCompany(String key) {
        selectedCompanyKey = key;
        selectedCampaignKey = pickDefaultCampaign();
        if (event == null) {
            // "__none__" means no company: fall back to the user's own defaults
            if (key == null || key.equals("__none__")) {
                // With no cached user, the pin fields are left unchanged.
                Map user = loginManager.getCachedUser();
                if (user != null) {
                    // -1 is passed on when the key is absent, so the field still receives a value
                    // for "no default".
                    Long pin = -1L;
                    if (user.containsKey("defaultPinCode")) {
                        pin = (Long) user.get("defaultPinCode");
                    }
                    PinCodeField pf = pinCodeField;
                    long pinValue = pin;
                    int pinInt = (int) pinValue;
                    // The long pin must survive the cast to int. For example, 4294967297L casts to
                    // 1 and throws ArithmeticException, while -1 and six-digit pins pass.
                    if (pinValue != pinInt) throw new ArithmeticException();
                    pf.applyPendingPin(pinInt);

                    Long pin2 = -1L;
                    if (user.containsKey("defaultCameraPinCode")) {
                        pin2 = (Long) user.get("defaultCameraPinCode");
                    }
                    PinCodeField cf = cameraPinCodeField;
                    long pin2Value = pin2;
                    int pin2Int = (int) pin2Value;
                    if (pin2Value != pin2Int) throw new ArithmeticException();
                    cf.applyPendingPin(pin2Int);
                }
            } else {
                // Requires userProfile to be loaded whenever a real company is chosen for a new
                // event; each company map there must carry a "key".
                List comps = (List) userProfile.get("companies");
                Map selected = null;
                if (comps != null) {
                    for (Object company : comps) {
                        if (((Map) company).get("key").equals(key)) {
                            selected = (Map) company;
                            break;
                        }
                    }
                }
                // A key that matches no company in the profile leaves both pin fields untouched.
                if (selected != null) {
                    Long pin = -1L;
                    if (selected.containsKey("defaultPinCode")) {
                        pin = (Long) selected.get("defaultPinCode");
                    }
                    PinCodeField pf = pinCodeField;
                    long pinValue = pin;
                    int pinInt = (int) pinValue;
                    if (pinValue != pinInt) throw new ArithmeticException();
                    pf.applyPendingPin(pinInt);

                    Long pin2 = -1L;
                    if (selected.containsKey("defaultCameraPinCode")) {
                        pin2 = (Long) selected.get("defaultCameraPinCode");
                    }
                    PinCodeField cf = cameraPinCodeField;
                    long pin2Value = pin2;
                    int pin2Int = (int) pin2Value;
                    if (pin2Value != pin2Int) throw new ArithmeticException();
                    cf.applyPendingPin(pin2Int);
                }
            }
        }
    }

    /**
     * Stores the event first, so the selectCompany call below skips its new-event pin defaults. It
     * then sends the profile query, whose result reaches a callback tagged 5. The existing event's
     * values are copied into fields and views without waiting for that query.
     */
    public final void loadEvent(PlayableEvent event) {
        this.event = event;
        // Replacement order matters: the [companies] text itself contains [pages] and [campaigns],
        // so it must be expanded before those two. Otherwise the inner [pages] would be left as
        // literal text in the query.
        String query = "query User($bearer: String!) {userProfile(bearer: $bearer) {defaultPublicPageKey, [pages] [companies]}}";
        query = query.replace(
                "[companies]",
                "companies {key, name, defaultPublicPageKey, [pages], [campaigns], defaultPinCode, defaultCameraPinCode}"
        );
        query = query.replace("[pages]", "publicPages {key, name, published} ");
        query = query.replace("[campaigns]", "campaigns {key, name, description, disabled}");
        // The variables object is empty; $bearer is declared in the query but is not set here.
        JSONObject params = new JSONObject();
        EventInfoCallback callback = new EventInfoCallback(this, 5);
        ApiCallback errorCallback = new ApiCallback(3);
        server.query(query, params, callback, errorCallback);

        MomentWrapper moment = this.event;
        if (moment != null) {
            // Only the name is kept in eventName here; the team names are read further down.
            eventName = (String) moment.inner.getField("name");
            String companyKey = (String) moment.inner.getField("companyKey");
            // A missing company key is mapped to the "__none__" sentinel so the spinner can select
            // the none entry.
            selectCompany(companyKey != null ? companyKey : "__none__");
            String campaignKey = (String) this.event.inner.getField("campaignKey");
            // This overrides the campaign that selectCompany just picked, so an existing event
            // keeps its own campaign; null or "none" become "__none__".
            selectedCampaignKey = campaignKey;
            if (campaignKey == null || campaignKey.equals("none")) {
                selectedCampaignKey = "__none__";
            }
            Long pinCode = (Long) this.event.inner.getField("pinCode");
            // Stored pins are narrowed with intValue, and a missing pin is passed as null.
            pinCodeField.setPinCode(pinCode != null ? Integer.valueOf(pinCode.intValue()) : null);
            Long cameraPinCode = (Long) this.event.inner.getField("cameraPinCode");
            cameraPinCodeField.setPinCode(cameraPinCode != null ? Integer.valueOf(cameraPinCode.intValue()) : null);
            binding.nameEdit.setText(eventName);

            // The event's sport wins; otherwise the last sport saved under "selectedSport" is
            // used. updateSportVisibility then shows or hides the team rows to match.
            String sport = (String) this.event.inner.getField("sport");
            if (sport != null) {
                binding.sportView.setSelection(sport, true);
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String pref = sp.getString("selectedSport", null);
                if (pref != null) {
                    binding.sportView.setSelection(pref, true);
                }
            }
            updateSportVisibility();
            homeTeam = (String) this.event.inner.getField("homeTeam");
            binding.homeEdit.setText(homeTeam);
            awayTeam = (String) this.event.inner.getField("awayTeam");
            binding.awayEdit.setText(awayTeam);
            // updateCircleSelection runs after each key is set. The flag it leaves reflects both
            // keys once awayCircleKey has been assigned.
            homeCircleKey = (String) this.event.inner.getField("homeCircleKey");
            updateCircleSelection();
            awayCircleKey = (String) this.event.inner.getField("awayCircleKey");
            updateCircleSelection();
            updateCircleSelection();
            // A location is rebuilt only when both the "location" map and its "geoLoc" entry
            // exist. Latitude and longitude may arrive as Double or Long; anything else becomes
            // 0.0. For example, lat 48L gives 48.0, and a string "48" gives 0.0.
            Map locationInner = (Map) this.event.inner.getField("location");
            Map geoLoc = (Map) this.event.valueForKeyPath("location.geoLoc");
            if (locationInner != null && geoLoc != null) {
                Object latObj = geoLoc.get("lat");
                Double lat = latObj instanceof Double ? (Double) latObj
                        : (latObj instanceof Long ? ((Long) latObj).doubleValue() : 0.0);
                Object lngObj = geoLoc.get("lng");
                Double lng = lngObj instanceof Double ? (Double) lngObj
                        : (lngObj instanceof Long ? ((Long) lngObj).doubleValue() : 0.0);
                String locName = (String) locationInner.get("name");
                // A location that ends up at (0, 0) is later rejected by getValidLocation, so the
                // label then shows the unknown-location text.
                location = new EventLocation(new LatLng(lat, lng), locName);
                updateLocationText();
            } else {
                location = null;
            }
            // companyOptions may still be empty at this point, because the profile query above has
            // not necessarily answered yet.
            updateCompanySpinner();
            binding.nameEdit.clearFocus();
        } else {
            // With no event, only the cached field values are cleared; the view contents are left
            // as they are.
            eventName = null;
            homeTeam = null;
            awayTeam = null;
            location = null;
        }
    }

    /**
     * Shows or hides the organization label and group together; compactMode hides both whatever
     * the argument is.
     */
    public final void setTeamsVisible(boolean visible) {
        boolean show = visible && !compactMode;
        binding.orgLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.orgGroup.setVisibility((visible && !compactMode) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the "sport.<key>" entry from the configuration root. Only an explicit
     * showTeamSelection == false hides the team rows; a missing value or true shows them. Any
     * early return leaves the views as they were.
     */
    public final void updateSportVisibility() {
        String sport = getSportKey();
        if (sport == null) return;
        Map config = AppState.getConfigurationManager().configRoot;
        if (config == null) return;
        Map sportConfig = (Map) ViewFinder.lookupPath("sport." + sport, config);
        if (sportConfig == null) return;
        Boolean showTeam = (Boolean) sportConfig.get("showTeamSelection");
        Boolean hide = showTeam != null && !showTeam ? Boolean.TRUE : Boolean.FALSE;
        // 4 is View.INVISIBLE, so hidden team rows keep their layout space; 0 is View.VISIBLE.
        binding.teamsLabel.setVisibility(hide ? 4 : 0);
        binding.homeGroup.setVisibility(hide ? 4 : 0);
        binding.awayGroup.setVisibility(hide ? 4 : 0);
        showTeams = !hide;
        // The name placeholder hint is removed while the teams are hidden and restored from the
        // string resource when they are shown.
        binding.nameEdit.setHint(hide ? null : getActivity().getString(R.string.name_placeholder));
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        if (hide) {
            ((BaseActivity) getActivity()).onTeamSelectionHidden();
        }
    }

    /**
     * Sorts the "publicPages" list in place, so the caller's map sees the new order. It then
     * indexes each page by its "key". Pages without a key are skipped, and a repeated key keeps
     * the later page.
     */
    public final void loadPublicPages(Map data) {
        List pages = (List) data.get("publicPages");
        if (l_2.f0(pages)) return;
        Collections.sort(pages, new sorting.EventComparator(20));
        for (Map page : (List<Map>) pages) {
            String key = (String) page.get("key");
            if (key != null) {
                publicPagesByKey.put(key, page);
            }
        }
    }

    /**
     * Adds a single read-only campaign entry, keyed by the current selectedCampaignKey, with the
     * given name. The campaign row is shown if any options exist. The spinner is then disabled and
     * the adapter locked. A null name skips the add and only refreshes visibility and the lock.
     */
    public final synchronized void addCampaign(String name) {
        if (name != null) {
            Map campMap = new HashMap();
            campMap.put("key", selectedCampaignKey);
            campMap.put("name", name);
            campaignOptions.add(campMap);
            campaignNames.add(name);
        }
        boolean show = campaignOptions.size() > 0;
        binding.campaignLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.campaignGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.campaignSpinner.setEnabled(false);
        OrganizationAdapter ca = campaignAdapter;
        ca.selectionLocked = true;
        ca.notifyDataSetChanged();
    }

    /**
     * Rebuilds the campaigns from the selected company and unlocks the spinner. The row is shown
     * only if at least one campaign has "disabled" explicitly set to false; a campaign with no
     * "disabled" entry does not count.
     */
    public final synchronized void updateCampaignSpinner() {
        rebuildCampaigns();
        boolean hasCampaigns = false;
        for (Map campaign : (ArrayList<Map>) campaignOptions) {
            if (campaign != null && campaign.get("disabled") != null &&
                    !((Boolean) campaign.get("disabled"))) {
                hasCampaigns = true;
                break;
            }
        }
        binding.campaignLabel.setVisibility(hasCampaigns ? View.VISIBLE : View.GONE);
        binding.campaignGroup.setVisibility(hasCampaigns ? View.VISIBLE : View.GONE);
        binding.campaignSpinner.setEnabled(true);
        OrganizationAdapter ca = campaignAdapter;
        ca.selectionLocked = false;
        ca.notifyDataSetChanged();

        // Selection falls back in steps: the first option whose key compares to
        // selectedCampaignKey, else the last "default" entry seen before a match, else index 0.
        // Example: options [x, default, y] with key "z" select index 1.
        if (hasCampaigns) {
            int selectIdx = -1;
            int fallbackIdx = -1;
            for (int idx = 0; idx < campaignOptions.size(); idx++) {
                Map camp = (Map) campaignOptions.get(idx);
                Object key = camp.get("key");
                if (l_2.n(selectedCampaignKey, key)) {
                    selectIdx = idx;
                    break;
                }
                if (l_2.n(fallbackCampaignKey, key)) {
                    fallbackIdx = idx;
                }
            }
            if (selectIdx < 0) {
                selectIdx = Math.max(fallbackIdx, 0);
            }
            // The false argument selects the item without animation.
            binding.campaignSpinner.setSelection(selectIdx, false);
        }
    }

    /**
     * Clears both parallel lists and refills them from the selected company's campaigns, skipping
     * campaigns without a name. The sort happens in place on the list stored inside userProfile.
     * campaignAdapter must already exist, since it is notified at the end.
     */
    public final void rebuildCampaigns() {
        campaignOptions.clear();
        campaignNames.clear();
        List candidates = getCampaignsForCompany();
        if (candidates != null) {
            Collections.sort(candidates, new sorting.EventComparator(19));
            for (Object campaign : candidates) {
                String name = (String) ((Map) campaign).get("name");
                if (name != null) {
                    campaignOptions.add(campaign);
                    campaignNames.add(name);
                }
            }
        }
        campaignAdapter.notifyDataSetChanged();
    }

    /**
     * Counts along companyOptions until the selected key compares; when nothing matches,
     * selectedIndex ends equal to the list size. Example: options [none, A, B] with key "B" give
     * index 2.
     */
    public final synchronized void updateCompanySpinner() {
        int selectedIndex = 0;
        boolean found = false;
        for (Object option : companyOptions) {
            if (l_2.n(selectedCompanyKey, ((Map) option).get("key"))) {
                found = true;
                break;
            }
            selectedIndex++;
        }
        // The spinner is rebuilt when the key was found, or when it is null or "__none__"; an
        // unmatched index falls back to 0. A real key that is not among the options instead
        // triggers loadCompanies.
        String companyKey = "__none__".equals(selectedCompanyKey) ? null : selectedCompanyKey;
        if (found || companyKey == null) {
            // The organization row stays hidden while there are no company options.
            setTeamsVisible(companyOptions.size() > 0);
            binding.orgSpinner.setEnabled(true);
            // A fresh ArrayAdapter over companyNames replaces the one from onCreateView each time
            // this runs.
            final ArrayAdapter adapter = new ArrayAdapter(
                    requireContext(), R.layout.cell_organization, companyNames
            );
            binding.orgSpinner.setAdapter(adapter);
            binding.orgSpinner.setSelection(
                    selectedIndex >= companyOptions.size() ? 0 : selectedIndex, false
            );
            updateCampaignSpinner();
        } else {
            loadCompanies();
        }
    }

    /**
     * Shows the name of the valid location, or the unknown-location string when there is no usable
     * location or it has no name. The optional listener is notified afterwards.
     */
    public final void updateLocationText() {
        EventLocation loc = getValidLocation();
        String label = getActivity().getString(R.string.unknown_location);
        if (loc != null && loc.name != null) {
            label = loc.name;
        }
        binding.location.setText(label);
        EventEditCallback callback = locationListener;
        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Returns until the profile is loaded. It then styles the public-pages row, derives a default
     * page if none are selected, and writes the row's label. Finally it switches to the company
     * that owns the first selected page and refreshes the company spinner.
     */
    public final void updatePublicPagesText() {
        if (userProfile == null) return;

        int textColor;
        LabeledValueRow row = publicPagesRow;
        // The row's visible flag, and its accent or grey colour, depend only on whether any public
        // pages have been indexed.
        row.visible = !(publicPagesByKey == null || publicPagesByKey.isEmpty());
        textColor = androidx.core.content.ContextCompat.getColor(row.context,
                row.visible ? R.color.colorAccent : R.color.disabledGrey);
        row.valueView.setTextColor(textColor);

        if (selectedPublicPages == null) {
            Map pageData = null;
            if (selectedCompanyKey != null) {
                String pageKey = null;
                if ("__none__".equals(selectedCompanyKey)) {
                    // The "__none__" case reads the cached user's default page, so a cached user
                    // must exist here.
                    pageKey = (String) loginManager.getCachedUser().get("defaultPublicPageKey");
                } else {
                    List companies = (List) userProfile.get("companies");
                    Map company = (Map) findByKey(selectedCompanyKey, companies);
                    if (company != null) {
                        pageKey = (String) company.get("defaultPublicPageKey");
                    }
                }
                // A null pageKey finds nothing, because loadPublicPages never stores pages without
                // a key; selectedPublicPages then stays null.
                pageData = (Map) publicPagesByKey.get(pageKey);
            }
            if (pageData != null) {
                selectedPublicPages = new ArrayList();
                selectedPublicPages.add(pageData);
            }
        }

        // When this check passes, the row shows the "none" string.
        if (l_2.f0(selectedPublicPages)) {
            LabeledValueRow row1 = publicPagesRow;
            row1.setValue(getActivity().getString(R.string.none));
        } else {
            // Only the first page is named; a page without a name shows the "unknown" string.
            String name = (String) ((Map) selectedPublicPages.get(0)).get("name");
            if (name == null) {
                name = getActivity().getString(R.string.unknown);
            }
            if (selectedPublicPages.size() == 1) {
                publicPagesRow.setValue(name);
            } else {
                // The template's [name] gets the first page's name and [count] gets the number of
                // other pages. For example, three selected pages give a count of 2.
                String displayVal = getActivity().getString(
                        R.string.selected_public_pages
                ).replace("[name]", name)
                        .replace("[count]", Integer.toString(selectedPublicPages.size() - 1));
                publicPagesRow.setValue(displayVal);
            }
        }

        // Switch to the company owning the first matching selected page
        ArrayList companies = companyOptions;
        // The labeled break stops at the first selected page found in any company's pages. A null
        // selectedCompanyKey is never switched.
        if (companies != null && selectedPublicPages != null) {
            outer:
            for (Object page : selectedPublicPages) {
                for (Map company : (ArrayList<Map>) companies) {
                    List pages = (List) company.get("publicPages");
                    if (pages == null) continue;
                    for (Object companyPage : pages) {
                        String key = (String) ((Map) companyPage).get("key");
                        String pageKey = (String) ((Map) page).get("key");
                        boolean match = key != null && key.equals(pageKey);
                        if (!match) continue;
                        String companyKey = (String) company.get("key");
                        if (selectedCompanyKey != null && !selectedCompanyKey.equals(companyKey)) {
                            selectCompany(companyKey);
                        }
                        break outer;
                    }
                }
            }
        }
        // Runs on every path past the profile check, so the spinner reflects any company switch
        // made just above.
        updateCompanySpinner();
    }

    /**
     * A freshly loaded profile replaces the company options built from the previous one.
     */
    public final void refreshProfile() {
        // Both lists are cleared together so that their indices stay aligned.
        companyOptions.clear();
        companyNames.clear();
    }

    /**
     * Appends to companyOptions and companyNames, so refreshProfile must run first. It sorts the
     * profile's companies in place, then puts a "__none__" entry at index 0 whenever at least one
     * company exists. pickDefaultCompany relies on that when it takes index 1.
     */
    public final void buildCompanyOptions() {
        List companyList = (List) userProfile.get("companies");
        if (companyList == null) {
            companyList = new ArrayList();
        }
        Collections.sort(companyList, new sorting.EventComparator(22));

        if (companyList.size() > 0) {
            Map noneEntry = new HashMap();
            noneEntry.put("key", "__none__");
            noneEntry.put("name", getActivity().getString(R.string.none));
            companyOptions.add(noneEntry);
            companyNames.add(getActivity().getString(R.string.none));
        }

        for (Object entry : companyList) {
            companyOptions.add(entry);
            // A company without a "name" adds a null label to the spinner's list.
            companyNames.add((String) ((Map) entry).get("name"));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 1 with result code 1 and a non-null intent is handled;
        // any other result leaves the location unchanged.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String locStr = data.getStringExtra("location");
            if (locStr == null) return;
            try {
                location = new EventLocation(locStr);
            } catch (JSONException e) {
                // Unparseable location data fails here, as it would unchecked.
                throw new RuntimeException(e);
            }
            // Runs only after a location has been parsed from the returned "location" string.
            updateLocationText();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. missingId is updated
     * before each lookup, so the thrown NullPointerException names the first view that is absent.
     * Once all views are found, it builds the binding, wires the spinners, text fields and pin
     * fields, starts the circle query, restores the saved sport and applies compactMode.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event_info, container, false);
        int missingId = R.id.access_pin;
        View accessPinView = ViewFinder.findChildView(R.id.access_pin, root);
        if (accessPinView != null) {
            ViewStateBinding accessBinding = ViewStateBinding.bindPincode(accessPinView);
            missingId = R.id.arrow_right;
            if (ViewFinder.findChildView(R.id.arrow_right, root) != null) {
                missingId = R.id.away_edit;
                AppCompatEditText awayEdit = (AppCompatEditText) ViewFinder.findChildView(R.id.away_edit, root);
                if (awayEdit != null) {
                    missingId = R.id.away_group;
                    ConstraintLayout awayGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.away_group, root);
                    if (awayGroup != null) {
                        missingId = R.id.camera_pin;
                        View cameraPinView = ViewFinder.findChildView(R.id.camera_pin, root);
                        if (cameraPinView != null) {
                            ViewStateBinding cameraBinding = ViewStateBinding.bindPincode(cameraPinView);
                            missingId = R.id.campaign_group;
                            ConstraintLayout campaignGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.campaign_group, root);
                            if (campaignGroup != null) {
                                missingId = R.id.campaign_label;
                                TextView campaignLabel = (TextView) ViewFinder.findChildView(R.id.campaign_label, root);
                                if (campaignLabel != null) {
                                    missingId = R.id.campaign_spinner;
                                    Spinner campaignSpinner = (Spinner) ViewFinder.findChildView(R.id.campaign_spinner, root);
                                    if (campaignSpinner != null) {
                                        missingId = R.id.focus_trap;
                                        if (ViewFinder.findChildView(R.id.focus_trap, root) != null) {
                                            missingId = R.id.home_edit;
                                            AppCompatEditText homeEdit = (AppCompatEditText) ViewFinder.findChildView(R.id.home_edit, root);
                                            if (homeEdit != null) {
                                                missingId = R.id.home_group;
                                                ConstraintLayout homeGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.home_group, root);
                                                if (homeGroup != null) {
                                                    missingId = R.id.location;
                                                    TextView locationText = (TextView) ViewFinder.findChildView(R.id.location, root);
                                                    if (locationText != null) {
                                                        missingId = R.id.location_group;
                                                        ConstraintLayout locationGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.location_group, root);
                                                        if (locationGroup != null) {
                                                            missingId = R.id.location_label;
                                                            TextView locationLabel = (TextView) ViewFinder.findChildView(R.id.location_label, root);
                                                            if (locationLabel != null) {
                                                                missingId = R.id.location_star;
                                                                TextView locationStar = (TextView) ViewFinder.findChildView(R.id.location_star, root);
                                                                if (locationStar != null) {
                                                                    missingId = R.id.name_edit;
                                                                    EditText nameEdit = (EditText) ViewFinder.findChildView(R.id.name_edit, root);
                                                                    if (nameEdit != null) {
                                                                        missingId = R.id.name_group;
                                                                        if (ViewFinder.findChildView(R.id.name_group, root) != null) {
                                                                            missingId = R.id.name_label;
                                                                            if (ViewFinder.findChildView(R.id.name_label, root) != null) {
                                                                                missingId = R.id.name_star;
                                                                                if (ViewFinder.findChildView(R.id.name_star, root) != null) {
                                                                                    missingId = R.id.org_group;
                                                                                    ConstraintLayout orgGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.org_group, root);
                                                                                    if (orgGroup != null) {
                                                                                        missingId = R.id.org_label;
                                                                                        TextView orgLabel = (TextView) ViewFinder.findChildView(R.id.org_label, root);
                                                                                        if (orgLabel != null) {
                                                                                            missingId = R.id.org_spinner;
                                                                                            Spinner orgSpinner = (Spinner) ViewFinder.findChildView(R.id.org_spinner, root);
                                                                                            if (orgSpinner != null) {
                                                                                                missingId = R.id.public_pages;
                                                                                                View publicPagesView = ViewFinder.findChildView(R.id.public_pages, root);
                                                                                                if (publicPagesView != null) {
                                                                                                    // Views inside the public_pages block are searched
                                                                                                    // within that block, so a separate id tracks which
                                                                                                    // of them is absent for the error message.
                                                                                                    int missingPageId = R.id.label;
                                                                                                    TextView pageLabel = (TextView) ViewFinder.findChildView(R.id.label, publicPagesView);
                                                                                                    if (pageLabel != null) {
                                                                                                        missingPageId = R.id.public_page_group;
                                                                                                        ConstraintLayout pageGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.public_page_group, publicPagesView);
                                                                                                        if (pageGroup != null) {
                                                                                                            missingPageId = R.id.star;
                                                                                                            TextView pageStar = (TextView) ViewFinder.findChildView(R.id.star, publicPagesView);
                                                                                                            if (pageStar != null) {
                                                                                                                missingPageId = R.id.value;
                                                                                                                TextView pageValue = (TextView) ViewFinder.findChildView(R.id.value, publicPagesView);
                                                                                                                if (pageValue != null) {
                                                                                                                    PhotoTitleCellBinding photoBinding = new PhotoTitleCellBinding((ConstraintLayout) publicPagesView, pageLabel, pageGroup, pageStar, pageValue, 10);
                                                                                                                    missingId = R.id.sport_label;
                                                                                                                    if (ViewFinder.findChildView(R.id.sport_label, root) != null) {
                                                                                                                        missingId = R.id.sport_star;
                                                                                                                        if (ViewFinder.findChildView(R.id.sport_star, root) != null) {
                                                                                                                            missingId = R.id.sport_view;
                                                                                                                            SportSelectionView sportView = (SportSelectionView) ViewFinder.findChildView(R.id.sport_view, root);
                                                                                                                            if (sportView != null) {
                                                                                                                                missingId = R.id.teams_label;
                                                                                                                                TextView teamsLabelView = (TextView) ViewFinder.findChildView(R.id.teams_label, root);
                                                                                                                                if (teamsLabelView != null) {
                                                                                                                                    missingId = R.id.teams_layout;
                                                                                                                                    if (ViewFinder.findChildView(R.id.teams_layout, root) != null) {
                                                                                                                                        // The binding gets the view objects found above;
                                                                                                                                        // some looked-up views, such as the focus trap and
                                                                                                                                        // name label, are only checked for presence.
                                                                                                                                        binding = new EventInfoBinding((ConstraintLayout) root, accessBinding, awayEdit, awayGroup, cameraBinding, campaignGroup, campaignLabel, campaignSpinner, homeEdit, homeGroup, locationText, locationGroup, locationLabel, locationStar, nameEdit, orgGroup, orgLabel, orgSpinner, photoBinding, sportView, teamsLabelView);
                                                                                                                                        // The initial adapter wraps companyNames directly,
                                                                                                                                        // so it shows whatever buildCompanyOptions later
                                                                                                                                        // adds once the adapter is notified or replaced.
                                                                                                                                        final ArrayAdapter companyAdapter = new ArrayAdapter(
                                                                                                                                                requireContext(), R.layout.cell_organization, companyNames);
                                                                                                                                        orgSpinner.setAdapter(companyAdapter);
                                                                                                                                        binding.orgSpinner.setSelection(0, false);
                                                                                                                                        // The two spinners share one listener class, told
                                                                                                                                        // apart by the tags 0 (organization) and 1
                                                                                                                                        // (campaign).
                                                                                                                                        binding.orgSpinner.setOnItemSelectedListener(new EventInfoSpinnerListener(this, 0));

                                                                                                                                        // The campaign adapter wraps the campaignOptions
                                                                                                                                        // maps rather than the names. addCampaign,
                                                                                                                                        // updateCampaignSpinner and rebuildCampaigns all
                                                                                                                                        // depend on this field.
                                                                                                                                        OrganizationAdapter campaignAdapterNew = new OrganizationAdapter(requireContext(), campaignOptions);
                                                                                                                                        campaignAdapter = campaignAdapterNew;
                                                                                                                                        binding.campaignSpinner.setAdapter(campaignAdapterNew);
                                                                                                                                        binding.campaignSpinner.setOnItemSelectedListener(new EventInfoSpinnerListener(this, 1));

                                                                                                                                        publicPagesRow = new LabeledValueRow(getActivity(), getActivity().getString(R.string.public_pages),
                                                                                                                                                binding.publicPages.asConstraintLayout(), new EventInfoCallback(this, 0));

                                                                                                                                        // Both pin fields must exist before the default pins
                                                                                                                                        // below are applied.
                                                                                                                                        pinCodeField = new PinCodeField(getActivity(), getActivity().getString(R.string.pin_code),
                                                                                                                                                getActivity().getString(R.string.pin_code_desc), binding.accessPin.asConstraintLayout());
                                                                                                                                        cameraPinCodeField = new PinCodeField(getActivity(), getActivity().getString(R.string.cam_pin_code),
                                                                                                                                                getActivity().getString(R.string.cam_pin_code_desc), binding.cameraPin.asConstraintLayout());
                                                                                                                                        // Same defaults as selectCompany applies for
                                                                                                                                        // "__none__": a missing key gives -1, and a value
                                                                                                                                        // that does not fit in an int throws.
                                                                                                                                        Map user = loginManager.getCachedUser();
                                                                                                                                        if (user != null) {
                                                                                                                                            Long defaultPin = -1L;
                                                                                                                                            if (user.containsKey("defaultPinCode")) {
                                                                                                                                                defaultPin = (Long) user.get("defaultPinCode");
                                                                                                                                            }
                                                                                                                                            PinCodeField pinField = pinCodeField;
                                                                                                                                            long pinValue = defaultPin;
                                                                                                                                            int pinInt = (int) pinValue;
                                                                                                                                            // pin codes must fit in an int
                                                                                                                                            if (pinValue != pinInt) {
                                                                                                                                                throw new ArithmeticException();
                                                                                                                                            }
                                                                                                                                            pinField.applyPendingPin(pinInt);

                                                                                                                                            Long defaultCameraPin = -1L;
                                                                                                                                            if (user.containsKey("defaultCameraPinCode")) {
                                                                                                                                                defaultCameraPin = (Long) user.get("defaultCameraPinCode");
                                                                                                                                            }
                                                                                                                                            PinCodeField camField = cameraPinCodeField;
                                                                                                                                            long camPinValue = defaultCameraPin;
                                                                                                                                            int camPinInt = (int) camPinValue;
                                                                                                                                            if (camPinValue != camPinInt) {
                                                                                                                                                throw new ArithmeticException();
                                                                                                                                            }
                                                                                                                                            camField.applyPendingPin(camPinInt);
                                                                                                                                        }

                                                                                                                                        InputFilter[] nameFilters = new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)};
                                                                                                                                        binding.nameEdit.setFilters(nameFilters);
                                                                                                                                        InputFilter[] teamFilters = new InputFilter[]{new InputFilter.LengthFilter(maxTeamNameLength)};
                                                                                                                                        binding.homeEdit.setFilters(teamFilters);
                                                                                                                                        binding.awayEdit.setFilters(teamFilters);

                                                                                                                                        // Each watcher gets this fragment and a tag: 2 for
                                                                                                                                        // the name field, 0 for home and 1 for away.
                                                                                                                                        binding.nameEdit.addTextChangedListener(new FieldTextWatcher(this, 2));
                                                                                                                                        binding.homeEdit.addTextChangedListener(new FieldTextWatcher(this, 0));
                                                                                                                                        binding.awayEdit.addTextChangedListener(new FieldTextWatcher(this, 1));

                                                                                                                                        binding.awayEdit.setOnEditorActionListener(new BaseballClickListener(this, 1));
                                                                                                                                        binding.homeEdit.setOnFocusChangeListener(new EventInfoFocusListener(this, 0));
                                                                                                                                        binding.awayEdit.setOnFocusChangeListener(new EventInfoFocusListener(this, 1));

                                                                                                                                        resultReceiver = new PickerResultReceiver(this, 0);
                                                                                                                                        binding.locationGroup.setOnClickListener(new androidx.mediarouter.app.c_2(this, 25));

                                                                                                                                        // Must be created before updateCircleSelection runs,
                                                                                                                                        // since that method writes hasUnresolvedCircle on
                                                                                                                                        // it.
                                                                                                                                        circleController = new SearchController(
                                                                                                                                                (BaseActivity) getActivity(), new EventInfoCallback(this, 1));

                                                                                                                                        CircleManager circleMgr = new CircleManager();
                                                                                                                                        EventInfoCallback circleCb = new EventInfoCallback(this, 2);
                                                                                                                                        // The manager is marked as loading before its query
                                                                                                                                        // is sent; both outcomes report through listeners
                                                                                                                                        // tagged 2 and 3 that share one callback.
                                                                                                                                        circleMgr.loading = true;
                                                                                                                                        // The placeholder expands to ask for each circle's
                                                                                                                                        // key, name, sport and city.
                                                                                                                                        String query = "query User($bearer: String!) {userProfile(bearer: $bearer) {[circlesV2]}}";
                                                                                                                                        query = query.replace("[circlesV2]", "circlesV2 {key, name, sport, city}");
                                                                                                                                        JSONObject circleParams = new JSONObject();
                                                                                                                                        CircleFetchListener success = new CircleFetchListener(circleMgr, circleCb, 2);
                                                                                                                                        CircleFetchListener error = new CircleFetchListener(circleMgr, circleCb, 3);
                                                                                                                                        circleMgr.client.query(query, circleParams, success, error);

                                                                                                                                        binding.nameEdit.setOnKeyListener(new EventInfoKeyListener(this));

                                                                                                                                        // The team rows are updated here only when a sport
                                                                                                                                        // was saved; otherwise they keep their layout
                                                                                                                                        // defaults.
                                                                                                                                        SharedPreferences sportPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                                                                                                        String savedSport = sportPrefs.getString("selectedSport", null);
                                                                                                                                        if (savedSport != null) {
                                                                                                                                            binding.sportView.setSelection(savedSport, true);
                                                                                                                                            updateSportVisibility();
                                                                                                                                        }

                                                                                                                                        binding.sportView.setListener(new ClipCellListener(this));
                                                                                                                                        binding.nameEdit.requestFocus();
                                                                                                                                        // compactMode must already be set when the view is
                                                                                                                                        // created, because the location rows are hidden only
                                                                                                                                        // here.
                                                                                                                                        binding.locationLabel.setVisibility(compactMode ? View.GONE : View.VISIBLE);
                                                                                                                                        binding.locationStar.setVisibility(compactMode ? View.GONE : View.VISIBLE);
                                                                                                                                        binding.locationGroup.setVisibility(compactMode ? View.GONE : View.VISIBLE);
                                                                                                                                        return binding.root;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Reached when one of the views after the
                                                                                                                    // public_pages block is absent; missingId then holds
                                                                                                                    // that view's id.
                                                                                                                    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // The resource name is looked up through the
                                                                                                    // public-pages view, the block whose child is
                                                                                                    // absent.
                                                                                                    throw new NullPointerException(
                                                                                                            "Missing required view with ID: " + publicPagesView.getResources().getResourceName(missingPageId));
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a view from access_pin through public_pages is absent.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
    }

    /**
     * Sets hasUnresolvedCircle to false as soon as any known circle matches the home or away key.
     * Otherwise the flag is true exactly when at least one key is set. Examples: home "c1" with c1
     * in circles gives false; "c9" not in circles gives true; both keys null gives false.
     */
    public final void updateCircleSelection() {
        boolean hasAny = false;
        if (circles != null) {
            for (Map circle : (List<Map>) circles) {
                String circleKey = (String) circle.get("key");
                if (circleKey != null && (circleKey.equals(homeCircleKey) || circleKey.equals(awayCircleKey))) {
                    circleController.hasUnresolvedCircle = false;
                    return;
                }
            }
        }
        if (homeCircleKey != null || awayCircleKey != null) {
            hasAny = true;
        }
        circleController.hasUnresolvedCircle = hasAny;
    }

    /**
     * Keeps the saved "defaultCampaignKey" when it names one of the selected company's campaigns
     * that is not disabled. Otherwise the company's campaigns are sorted and the first one's key
     * is returned. With no campaigns it returns "default".
     */
    public final String pickDefaultCampaign() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String pref = sp.getString("defaultCampaignKey", null);
        List campaigns = getCampaignsForCompany();
        if (campaigns != null && campaigns.size() > 0) {
            if (pref != null) {
                Map found = (Map) findByKey(pref, campaigns);
                if (found != null) {
                    Boolean disabled = Boolean.FALSE;
                    // A "disabled" value that is not a Boolean counts as enabled.
                    if (found.containsKey("disabled")) {
                        Object value = found.get("disabled");
                        if (value instanceof Boolean) {
                            disabled = (Boolean) value;
                        }
                    }
                    if (!disabled) {
                        return pref;
                    }
                }
            }
            // The sort runs in place on the list stored in userProfile. If the first campaign has
            // no "key", the result falls through to "default".
            Collections.sort(campaigns, new EventOrderComparator(this, 2));
            Map campaign = (Map) campaigns.get(0);
            if (campaign != null && campaign.containsKey("key")) {
                return (String) campaign.get("key");
            }
        }
        return fallbackCampaignKey;
    }

    /**
     * Prefers the saved "defaultCompanyKey" when it is still among the options. Otherwise it takes
     * index 1, the first real company after the none entry, or "__none__" when there is at most
     * one option. Example: options [none, A] with no saved key give "A".
     */
    public final String pickDefaultCompany() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String pref = sp.getString("defaultCompanyKey", null);
        List options = companyOptions;
        if (pref != null && findByKey(pref, options) != null) {
            return pref;
        }
        return options.size() > 1 ? (String) ((Map) options.get(1)).get("key") : "__none__";
    }

    /**
     * Returns the saved default pages that still belong to some company, re-saving that filtered
     * list. Failing that, it returns a one-element list with the default page of the chosen
     * company, or of the profile when there is no company. It returns null when none applies.
     */
    public final ArrayList resolvePublicPages() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String pref = sp.getString("defaultPages", null);
        List prefPages = JsonUtils.parseList(pref);
        List options = companyOptions;

        // compactMode skips the saved pages entirely and goes straight to the company default.
        boolean usePrefs = prefPages != null && !compactMode;
        if (usePrefs) {
            // keep only saved pages that still belong to one of the companies
            ArrayList validPages = new ArrayList();
            if (options != null) {
                pageLoop:
                for (Object page : prefPages) {
                    for (Map company : (ArrayList<Map>) options) {
                        List pages = (List) company.get("publicPages");
                        if (pages != null) {
                            for (Object companyPage : pages) {
                                String key1 = (String) ((Map) companyPage).get("key");
                                String key2 = (String) ((Map) page).get("key");
                                if (key1 != null && key1.equals(key2)) {
                                    validPages.add(page);
                                    continue pageLoop;
                                }
                            }
                        }
                    }
                }
            }

            // The saved entry is always removed first, then rewritten only when at least one saved
            // page survived the filter.
            SharedPreferences appPrefs = ViewFinder.getPreferences(requireContext());
            appPrefs.edit().remove("defaultPages").apply();

            if (validPages.size() > 0) {
                String json = new Gson().toJson(validPages);
                appPrefs.edit().putString("defaultPages", json).apply();
                return validPages;
            }
        }

        // In compact mode the current company is used; otherwise pickDefaultCompany decides.
        String companyKey = compactMode ? selectedCompanyKey : pickDefaultCompany();
        String pageKey;
        if (companyKey == null || "__none__".equals(companyKey)) {
            pageKey = (String) userProfile.get("defaultPublicPageKey");
        } else {
            Map company = (Map) findByKey(companyKey, options);
            // A company key missing from the options yields null rather than falling back to the
            // profile default.
            if (company == null) return null;
            pageKey = (String) company.get("defaultPublicPageKey");
        }

        Map page = (Map) publicPagesByKey.get(pageKey);
        if (page != null) {
            ArrayList result = new ArrayList();
            result.add(page);
            return result;
        }
        return null;
    }

    /**
     * Returns the campaign list of the first company whose key equals selectedCompanyKey. This is
     * the same list object held in userProfile, so callers that sort it reorder the profile. It
     * returns null when there is no profile, no match, or an empty or missing list.
     */
    public final List getCampaignsForCompany() {
        if (userProfile != null) {
            List companies = (List) userProfile.get("companies");
            if (companies != null) {
                for (Object company : companies) {
                    if (((Map) company).get("key").equals(selectedCompanyKey)) {
                        List campaigns = (List) ((Map) company).get("campaigns");
                        if (campaigns != null && campaigns.size() != 0) {
                            return campaigns;
                        }
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses location, else defaultLocation. A location counts as unset when both coordinates
     * truncate to 0 after multiplying by 1000, i.e. both magnitudes are below 0.001. Example:
     * (0.0004, -0.0009) gives 0 and 0, so null; (0.002, 0) gives 2, so the location is returned.
     */
    public final EventLocation getValidLocation() {
        EventLocation loc = location;
        if (loc == null) {
            loc = defaultLocation;
        }
        if (loc != null) {
            LatLng pos = loc.coordinates;
            boolean valid = ((int) (pos.latitude * 1000.0) != 0) ||
                    ((int) (pos.longitude * 1000.0) != 0);
            return valid ? loc : null;
        }
        return null;
    }
}
