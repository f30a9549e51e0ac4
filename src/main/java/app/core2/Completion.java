/*
 * Packs many unrelated one-argument callbacks into one Function1: the kind fixed at construction
 * picks a branch in invoke, and target is cast to the type that branch needs. The settings kinds
 * build a JSON body from an activity's fields and send it, and the map kinds show a dialog or load
 * a reel record. The error kinds advance, resume or release whatever target holds. The remaining
 * kinds fetch preferences, set tab text, format collection members or build a localized value.
 * Both fields are final, and instances share no state.
 */
package app.core2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import app.bluetooth.BluetoothHolder;

import app.camera.options.CameraOptionsDialog;

import com.google.android.material.tabs.TabLayout;
import com.lanvalio.PreferencesActivity;
import com.lanvalio.common.TagEditorFragment;
import com.lanvalio.companies.ActionEditText;
import com.lanvalio.companies.CompanyEditActivity;
import com.lanvalio.reels.ReelDetailActivity;

import app.core.EventActivity2;
import app.core.TagItem;

import app.billing.AppState;
import app.billing.DatabaseAuth;
import app.billing.Moment;

import app.event.ui.PinCodeField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.reels.ReelRecord;

import org.json.JSONException;
import org.json.JSONObject;


import app.ui2.PreferencesResponseListener;

import app.upload.UploadQueue;
import app.upload.VideoUploadTask;

import app.session.Session;

import app.callback.CallbackDispatcher;
import app.callback.MapBuilder;

// One class for several callbacks; kind selects which one runs and what target is.
public final class Completion extends kotlin.jvm.internal.Lambda implements Function1 {
    /**
     * Chooses the branch in invoke and in the three handlers; a value outside 0 to 15 reaches the
     * default of invoke and throws NullPointerException.
     */
    public final int kind;
    /**
     * Must have the runtime type that the chosen kind casts to, such as a CachingFontLoader for
     * kind 0 or a Context for kind 8, or invoke fails with ClassCastException.
     */
    public final Object target;

    public Completion(Object target, int kind) {
        // Arity 1 matches Function1, and each branch casts the single argument to its own type.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reached only for kinds 2 and 4: kind 2 saves preferences from a PreferencesActivity, and any
     * other kind that gets here saves a CompanyEditActivity.
     */
    public final void handleResult(Boolean applyDefaultPinCodes) {
        String pinCodeQuery = "?applyDefaultPinCodes=true";
        Object target = this.target;
        // Both branches use this as the camera pin that is sent when the field or its pin is
        // absent, so an empty camera pin goes out as -1.
        int fallbackPinCode = -1;
        switch (this.kind) {
            case 2:
                {
                    PreferencesActivity activity = (PreferencesActivity) target;
                    activity.showWaitView();
                    JSONObject body = new JSONObject();
                    try {
                        // Starts with the pair custom = tag; a selected tag whose slug is also
                        // custom overwrites it.
                        JSONObject customTags = new JSONObject();
                        customTags.putOpt("custom", "tag");
                        TagEditorFragment tagEditorFragment = activity.tagEditorFragment;
                        ArrayList tags;
                        ArrayList selectedTags;
                        // With no fragment or no tag list, selectedTags stays null, the loop below
                        // is skipped and only the fixed pair is sent.
                        if (tagEditorFragment != null && (tags = tagEditorFragment.tags) != null) {
                            selectedTags = new ArrayList<>();
                            for (Object tag : tags) {
                                Boolean selected = ((TagItem) tag).selected;
                                // A tag whose selected flag is null counts as unselected.
                                if (selected != null ? selected.booleanValue() : false) {
                                    selectedTags.add(tag);
                                }
                            }
                        } else {
                            selectedTags = null;
                        }
                        if (selectedTags != null) {
                            for (TagItem tagItem : (ArrayList<TagItem>) selectedTags) {
                                String slugName = tagItem.slugName();
                                if (slugName != null) {
                                    // The tag value takes precedence over the name. When both are
                                    // null, putOpt stores nothing, and when slugs repeat, the
                                    // later tag replaces the earlier one.
                                    String value = tagItem.tagValue;
                                    if (value == null) {
                                        value = tagItem.name;
                                    }
                                    customTags.putOpt(slugName, value != null ? p9.i_2.i1(value).toString() : null);
                                }
                            }
                        }
                        body.put("customTags", customTags);
                        JSONObject notificationSettings = new JSONObject();
                        // The stored flag is the inverse of the switch, so a checked switch sends
                        // false.
                        notificationSettings.putOpt("disableAutoMyMomentReelCreation", !((SwitchCompat) activity.getBinding().thirdButton).isChecked());
                        body.put("notificationSettings", notificationSettings);
                        // Pin fields are sent only when they have changed; a missing field or pin
                        // sends -1 rather than leaving out the key.
                        if (activity.hasPinChanged()) {
                            PinCodeField pinCodeField = activity.pinCodeView;
                            Integer pinCode;
                            int pinCodeValue;
                            if (pinCodeField != null && (pinCode = pinCodeField.pinCode) != null) {
                                pinCodeValue = pinCode;
                            } else {
                                pinCodeValue = -1;
                            }
                            body.put("defaultPinCode", pinCodeValue);
                        }
                        if (activity.hasCameraPinChanged()) {
                            PinCodeField cameraPinCodeField = activity.cameraPinCodeView;
                            if (cameraPinCodeField != null) {
                                Integer pinCode = cameraPinCodeField.pinCode;
                                if (pinCode != null) {
                                    fallbackPinCode = pinCode;
                                }
                            }
                            body.put("defaultCameraPinCode", fallbackPinCode);
                        }
                    } catch (JSONException e) {
                        throw new kotlin.NoWhenBranchMatchedException(e);
                    }
                    // With no current session, the user id stays null and is still passed into the
                    // path.
                    String userId = null;
                    Session session = ((DatabaseAuth) activity.session).getCurrentSession();
                    if (session != null) {
                        userId = session.getUserId();
                    }
                    // The query suffix is joined only when the check of applyDefaultPinCodes
                    // against Boolean.TRUE passes; otherwise an empty string is joined.
                    String path = MapBuilder.concat("users/", userId, !u8.l_2.m(applyDefaultPinCodes, Boolean.TRUE) ? "" : pinCodeQuery);
                    activity.appState.request(2, path, body, new PreferencesResponseListener(activity), new PreferencesResponseListener(activity));
                    return;
                }
            default:
                {
                    CompanyEditActivity activity = (CompanyEditActivity) target;
                    String companyKey = activity.getCompanyKey();
                    // With no company key, nothing is sent and the activity stays open.
                    if (companyKey != null) {
                        String path = MapBuilder.concat("companies/", companyKey, !u8.l_2.m(applyDefaultPinCodes, Boolean.TRUE) ? "" : pinCodeQuery);
                        Intent intent = new Intent();
                        JSONObject body = new JSONObject();
                        String name = String.valueOf(((ActionEditText) activity.getBinding().bottomLayout).getText());
                        Moment company = activity.company;
                        Object currentName;
                        if (company != null) {
                            currentName = company.getField("name");
                        } else {
                            currentName = null;
                        }
                        String previousName = currentName instanceof String ? (String) currentName : null;
                        try {
                            // The name is sent only when it is non-empty and passes the check
                            // against the stored name; previousName is null when the company is
                            // missing or its name field is not a String.
                            if (name.length() > 0 && !u8.l_2.m(name, previousName)) {
                                body.put("name", name);
                                intent.putExtra("name", name);
                            }
                            LinkedHashMap socialNetworks = activity.socialLinks;
                            // A LinkedHashMap is Serializable, so the cast yields null only when
                            // socialLinks is null.
                            intent.putExtra("socialNetworks", socialNetworks instanceof Serializable ? (Serializable) socialNetworks : null);
                            // Each URL extra depends on its image field, and String.valueOf turns
                            // a null URL into the text null.
                            if (activity.logoImage != null) {
                                intent.putExtra("logoURL", String.valueOf(activity.logoUrl));
                            }
                            if (activity.bannerImage != null) {
                                intent.putExtra("bannerURL", String.valueOf(activity.bannerUrl));
                            }
                            if (activity.hasPinChanged()) {
                                PinCodeField pinCodeField = activity.pinCodeField;
                                Integer pinCode;
                                int pinCodeValue;
                                if (pinCodeField != null && (pinCode = pinCodeField.pinCode) != null) {
                                    pinCodeValue = pinCode;
                                } else {
                                    pinCodeValue = -1;
                                }
                                body.put("defaultPinCode", pinCodeValue);
                            }
                            if (activity.hasCameraPinChanged()) {
                                PinCodeField cameraPinCodeField = activity.secondPinCodeField;
                                if (cameraPinCodeField != null) {
                                    Integer pinCode = cameraPinCodeField.pinCode;
                                    if (pinCode != null) {
                                        fallbackPinCode = pinCode;
                                    }
                                }
                                body.put("defaultCameraPinCode", fallbackPinCode);
                            }
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        // The body goes to a new thread together with the activity and path, and
                        // the activity sets result code 1 and finishes at once without waiting for
                        // that thread.
                        new Thread(new androidx.emoji2.text.n_2(body, 14, activity, path)).start();
                        activity.setResult(1, intent);
                        activity.finish();
                    }
                    return;
                }
        }
    }

    /**
     * The error argument is ignored; each kind only moves its target on: 6 resumes the upload
     * queue, 7 advances the upload task, 14 resumes the target with Unit, and every other kind
     * releases a semaphore.
     */
    public final void handleError(Throwable error) {
        Object target = this.target;
        switch (this.kind) {
            case 6:
                ((UploadQueue) target).resumeNext();
                return;
            case 7:
                ((VideoUploadTask) target).advance();
                return;
            case 14:
                ((q9.h_2) target).resumeWith(Unit.INSTANCE);
                return;
            default:
                ((kotlinx.coroutines.sync.Semaphore) target).release();
                return;
        }
    }

    /**
     * Kind 3 shows camera options for an EventActivity2; any other kind treats the target as a
     * ReelDetailActivity.
     */
    public final void handleMapResult(Map map) {
        Object target = this.target;
        switch (this.kind) {
            case 3:
                {
                    EventActivity2 activity = (EventActivity2) target;
                    // The wait view is hidden before the dialog is built, and the map is passed
                    // through even when it is null.
                    activity.hideWaitView();
                    new CameraOptionsDialog(map, new BluetoothHolder(activity, 28)).show(activity.getSupportFragmentManager(), "dialog");
                    return;
                }
            default:
                // A null map only hides the loading view, and a missing reel key or id token makes
                // this method do nothing.
                if (map != null) {
                    ReelDetailActivity activity = (ReelDetailActivity) target;
                    String reelKey = activity.reelKey;
                    if (reelKey != null) {
                        String token = ((DatabaseAuth) AppState.getDatabaseAuth()).getIdToken();
                        if (token != null) {
                            // The path pieces are Reels/, the id token, a slash and the reel key;
                            // a record that is not a ReelRecord is stored as null, so no watch is
                            // started.
                            Moment record = AppState.getDatabase().getNodeRefWithParams(MapBuilder.concat("Reels/", token, "/", reelKey), map);
                            ReelRecord reel;
                            if (record instanceof ReelRecord) {
                                reel = (ReelRecord) record;
                            } else {
                                reel = null;
                            }
                            activity.reelState = reel;
                            boolean watched = reel != null && reel.isWatched();
                            // An unwatched reel is watched through CallbackDispatcher kind 9;
                            // populateItems runs at once either way.
                            if (!watched) {
                                ReelRecord reelState = activity.reelState;
                                if (reelState != null) {
                                    reelState.watch(new CallbackDispatcher(activity, 9));
                                }
                            }
                            activity.populateItems();
                        }
                    }
                } else {
                    ((ReelDetailActivity) target).hideLoading();
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    RecordingFile request = (RecordingFile) argument;
                    CachingFontLoader loader = (CachingFontLoader) target;
                    // Rebuilds the request with a null adapter, keeps the listener, mode, variant
                    // and payload, and returns the value of the loaded result.
                    return loader.loadFromCache(new RecordingFile(null, request.clickListener, request.mode, request.variant, request.payload)).getValue();
                }
            case 1:
                // This kind never returns normally: if throwOnFailure returns, throw null raises a
                // NullPointerException.
                kotlin.ResultKt.throwOnFailure(argument);
                throw null;
            case 2:
                // Kinds 2 and 4 share handleResult, which tells them apart by kind.
                handleResult((Boolean) argument);
                return unit;
            case 3:
                // Kinds 3 and 5 share handleMapResult, which tells them apart by kind.
                handleMapResult((Map) argument);
                return unit;
            case 4:
                handleResult((Boolean) argument);
                return unit;
            case 5:
                handleMapResult((Map) argument);
                return unit;
            case 6:
                // Kinds 6, 7, 14 and 15 all go to handleError and return Unit.
                handleError((Throwable) argument);
                return unit;
            case 7:
                handleError((Throwable) argument);
                return unit;
            case 8:
                {
                    String sharedPreferencesName = (String) argument;
                    // Mode 0 is Context.MODE_PRIVATE, and the argument is the name of the
                    // preferences file.
                    SharedPreferences sharedPreferences = ((Context) target).getSharedPreferences(sharedPreferencesName, 0);
                    return sharedPreferences;
                }
            case 9:
                {
                    Locale locale = (Locale) argument;
                    // A locale that is missing from the target map gives null localized values,
                    // which are still passed to the delegate.
                    Map localizedValues = (Map) ((Map) target).get(locale);
                    j8.a_2 delegate = new m8.a_2(localizedValues, localizedValues, this, locale, locale, locale, locale);
                    delegate.f(null, m8.c_2.e[3]);
                    return delegate;
                }
            case 10:
                {
                    CharSequence text = (CharSequence) argument;
                    TabLayout.Tab tab = ((TabLayout.TabView) target).getTab();
                    // A view with no tab ignores the text but still returns Unit.
                    if (tab != null) {
                        tab.setText(text);
                    }
                    return unit;
                }
            case 11:
                // Comparing by identity with the target prints (this Collection) instead of
                // recursing when a collection contains itself.
                return argument == (v8.a_2) target ? "(this Collection)" : String.valueOf(argument);
            case 12:
                {
                    Map.Entry entry = (Map.Entry) argument;
                    v8.g_2 owner = (v8.g_2) target;
                    StringBuilder builder = new StringBuilder();
                    Object key = entry.getKey();
                    // Both key and value are compared with the owner map by identity; for an entry
                    // whose key is a and whose value is the map itself, the result is a=(this
                    // Map).
                    StringBuilder keyPart = builder.append(key == owner ? "(this Map)" : String.valueOf(key)).append('=');
                    Object value = entry.getValue();
                    return keyPart.append(value != owner ? String.valueOf(value) : "(this Map)").toString();
                }
            case 13:
                {
                    m9.g_2 range = (m9.g_2) argument;
                    return p9.i_2.f1((CharSequence) target, range);
                }
            case 14:
                handleError((Throwable) argument);
                return unit;
            case 15:
                handleError((Throwable) argument);
                return unit;
            default:
                // Any kind without a branch throws NullPointerException here.
                throw null;
        }
    }
}
