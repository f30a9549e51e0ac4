/*
 * Drives a form for creating, editing or duplicating an event, with the fields split across info,
 * photo, start and end date, click-window and tag fragments that onAttachFragment captures as they
 * attach. onCreate reads the intent extras, checks that every required view exists and builds the
 * binding, then either observes the stored event (edit) or trims the layout (new). saveEvent
 * validates the fragments in a fixed order, stores sport, company and page defaults in shared
 * preferences, builds a JSON body and sends it to an events or places URL. postToPublicPages walks
 * a list of pages one request at a time, and device location fixes feed the info fragment's
 * default location.
 */
package com.lanvalio.event;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.lanvalio.FetchAddressIntentService;
import com.lanvalio.android.R;

import app.binding.VideoPlayerBinding;

import app.event.ui.EventEditCallback;
import app.event.ui.EventEditClickListener;
import app.event.ui.EventEditDialogListener;
import app.event.ui.EventEditResponseListener;
import app.event.ui.ErrorListenerWrapper;
import app.event.ui.EventLocation;
import app.event.ui.StatusText;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.billing.AuthManager;
import app.billing.MomentWrapper;
import app.billing.AppState;
import app.billing.PlayableEvent;
import app.billing.LocalizedVolleyError;

import flv.MuxerCloseTask;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import analytics.AnalyticsParams;

import app.bowling.scoreboard.OverlayViewCallback;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import app.session.Session;

import u8.KeyValue;
import u8.Intrinsics;

import app.core.PhotoUploader;
import app.core.BaseActivity;

import storage.FileDocument;
import transfer.Config;

public class EventEditActivity extends BaseActivity implements OverlayViewCallback {
    /**
     * Index of the head element that postToPublicPages removes from its copied page list on each
     * step.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Reported as-is by isOverlayActive, so setting it to true marks the overlay as active.
     */
    public boolean deleting = false;
    /**
     * Read from the "isDuplicate" extra; when true, saveEvent clears eventKey so the request
     * creates a new event, and may re-upload the shown poster first.
     */
    public boolean isDuplicate = false;
    /**
     * When non-null and non-empty (see hasPlaceKey), saves go to a places/… URL, both dates become
     * required and scheduled times are sent instead of announcedTime.
     */
    public String placeKey;
    public String companyKey;
    /**
     * Null means a new event; otherwise the key of the event being edited, which selects method
     * code 2 and a keyed URL in saveEvent.
     */
    public String eventKey;
    /**
     * Set only in onCreate when eventKey is present; its stored company key and click-window
     * values are compared against the form in saveEvent.
     */
    public PlayableEvent event;
    /**
     * Each fragment field is assigned in onAttachFragment and set back to null in onDestroy, so it
     * is null before attachment and after destruction.
     */
    public EventInfoFragment infoFragment;
    public EventPhotoFragment photoFragment;
    public EventDateFragment startDateFragment;
    public EventDateFragment endDateFragment;
    public ClickWindowFragment clickWindowFragment;
    public EventTagsFragment tagsFragment;
    /**
     * Built in onCreate only after every looked-up view is found; frameView is the button disabled
     * while a save is in flight.
     */
    public VideoPlayerBinding binding;

    @Override
    public final void onStartupComplete() {
        // Starts the location updates that arrive in onLocationChanged and fill the info
        // fragment's default location.
        startLocationUpdates();
    }

    @Override
    public final View getOverlayView() {
        return binding.secondContainer;
    }

    public final View getRoot() {
        return binding.getRoot();
    }

    /**
     * A null key and an empty key both count as no place.
     */
    public final boolean hasPlaceKey() {
        return (placeKey != null && !placeKey.isEmpty());
    }

    /**
     * Undoes the in-flight state set by saveEvent: re-enables the button, hides the progress bar
     * and clears touchBlocked before reporting the failure.
     */
    public final void showSaveError(VolleyError error) {
        ((Button) binding.frameView).setEnabled(true);
        ((ProgressBar) binding.progressView).setVisibility(View.GONE);

        Log.e("Lanvalio", "Failed to create/update event", error);
        touchBlocked = false;

        // Only a LocalizedVolleyError exposes an inner error carrying the HTTP response; any other
        // error yields statusCode -1 and the description "?". Example: an inner 404 gives "Status
        // code 404".
        VolleyError innerError = (error instanceof LocalizedVolleyError) ? ((LocalizedVolleyError)error).error : null;
        NetworkResponse response = (innerError != null) ? innerError.networkResponse : null;
        int statusCode = (response != null) ? response.statusCode : -1;
        String statusDescription = (statusCode > 0) ? String.format("Status code %d", statusCode) : "?";
        // The status description is used only when the error has no message of its own.
        String errorMessage = (error.getMessage() != null) ? error.getMessage() : getString(R.string.android_error_desc, statusDescription);
        AlertDialog.Builder alertDialogBuilder = new SafeAlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.error);
        alertDialogBuilder.setMessage(errorMessage);
        alertDialogBuilder.setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Validates the form, records preference defaults, assembles the request body from every
     * fragment and sends it; may instead return early to show a dialog, to finish without a
     * session, or to wait for a poster re-upload.
     */
    public final void saveEvent() {
        final String NONE = "__none__";

        AuthManager authManager = (AuthManager) this.session;
        Session session = authManager.getCurrentSession();
        // Without a current session nothing is sent; the activity finishes with RESULT_CANCELED.
        if (session == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // First check all fields are filled in.

        InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so the dialogs below are not covered.
        imm.hideSoftInputFromWindow(binding.container.getWindowToken(), 0);

        // Name, sport and location are checked in that order, and only the first missing one
        // produces a dialog; each dialog's OK listener gets its own code (2, 3 or 4).
        boolean  isValid = true;

        String eventName = infoFragment.eventName;
        boolean isNameChanged = (eventName != null && !eventName.isEmpty());
        if (!isNameChanged) {
            isValid = false;
            AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
            builder.setTitle(R.string.missing_info);
            builder.setMessage(R.string.missing_name);
            builder.setPositiveButton(R.string.ok, new EventEditDialogListener(this, 2))
                    .show();
        } else if (infoFragment.getSportKey() == null) {
            isValid = false;
            AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
            builder.setTitle(R.string.missing_info);
            builder.setMessage(R.string.missing_sport);
            builder.setPositiveButton(R.string.ok, new EventEditDialogListener(this, 3))
                    .show();
        } else if (infoFragment.getValidLocation() == null && !hasPlaceKey()) {
            isValid = false;
            AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
            builder.setTitle(R.string.missing_info);
            builder.setMessage(R.string.missing_location);
            builder.setPositiveButton(R.string.ok, new EventEditDialogListener(this, 4))
                    .show();
        }

        if (!isValid) {
            return;
        } 


        // Dates are validated only for place events; a non-place event may be saved with no start
        // date, in which case announcedTime is sent as 0.
        if (hasPlaceKey()) {
            imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.container.getWindowToken(), 0);

            Date startDate = startDateFragment.date;
            Date endDate = endDateFragment.date;
            if (startDate == null) {
                isValid = false;
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
                builder.setTitle(R.string.missing_info);
                builder.setMessage(R.string.missing_start_time);
                builder.setPositiveButton(R.string.ok, null).show();
            } else if (endDate == null) {
                isValid = false;
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
                builder.setTitle(R.string.missing_info);
                builder.setMessage(R.string.missing_end_time);
                builder.setPositiveButton(R.string.ok, null).show();
            } else if (startDate.compareTo(endDate) > 0) {
                isValid = false;
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(this);
                builder.setTitle(R.string.incorrect_info);
                builder.setMessage(R.string.end_time_before_start_time);
                builder.setPositiveButton(R.string.ok, null).show();
            }
        }

        if (!isValid) {
            return;
        }

        ((Button) binding.frameView).setEnabled(false);
        ((ProgressBar) binding.progressView).setVisibility(View.VISIBLE);

        // An upload task on the uploader means a new poster was picked in this session.
        PhotoUploader uploader = photoFragment.uploader;
        FileDocument uploadFile = uploader.uploadTask;

        // A duplicate with no newly picked poster re-uploads the poster currently shown from the
        // source event before saving.
        if (isDuplicate && uploadFile == null) {
            showWaitView();

            // Upload the current poster image of the duplicated event
            EventPhotoFragment fragment = photoFragment;
            ImageView imageView = fragment.posterImage;
            Drawable drawable = imageView.getDrawable();
            // Only a bitmap-backed poster can be re-uploaded; with any other drawable (or none)
            // the duplicate is saved now without re-sending the image.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap != null) {
                    PhotoUploader postUploader = fragment.uploader;
                    postUploader.image = bitmap;
                    postUploader.uploadImage();

                    // The save itself is deferred to the task posted here after 100 ms; this call
                    // returns with the button still disabled and the wait view shown.
                    Handler handler = new Handler();
                    handler.postDelayed(new com.google.android.exoplayer2.source.smoothstreaming.a_2(this, 17), 100L);
                    return;
                }
            }
        }

        String sport = infoFragment.getSportKey();
        // The list of changed public pages is used here only for its size, to decide whether the
        // page defaults are rewritten.
        ArrayList<StatusText> changedPublicPages = infoFragment.diffCampaigns();

        // Stays true until showSaveError clears it.
        touchBlocked = true;

        JSONObject params = new JSONObject();
        try {
            params.putOpt("name", infoFragment.eventName );
            // A missing PIN is sent as -1, for both the event PIN and the camera PIN.
            params.putOpt("pinCode", (infoFragment.pinCodeField.pinCode != null) ? (long)infoFragment.pinCodeField.pinCode : -1L);
            params.putOpt("cameraPinCode", (infoFragment.cameraPinCodeField.pinCode != null) ? (long)infoFragment.cameraPinCodeField.pinCode : -1L);
            // Team names fall back to the title or subtitle, then to "". Example: homeTeam "" with
            // title "Final" sends "Final".
            params.putOpt("homeTeam", (infoFragment.homeTeam != null && !infoFragment.homeTeam.isEmpty()) ? infoFragment.homeTeam : ((infoFragment.title != null) ? infoFragment.title : ""));
            params.putOpt("awayTeam", (infoFragment.awayTeam != null && !infoFragment.awayTeam.isEmpty()) ? infoFragment.awayTeam : ((infoFragment.subtitle != null) ? infoFragment.subtitle : ""));
            params.putOpt("homeCircleKey", (infoFragment.homeCircleKey != null && !infoFragment.homeCircleKey.isEmpty()) ? infoFragment.homeCircleKey : "");
            params.putOpt("awayCircleKey", (infoFragment.awayCircleKey != null && !infoFragment.awayCircleKey.isEmpty()) ? infoFragment.awayCircleKey : "");
            params.putOpt("sport", sport);
            // The "__none__" selection maps to no company, sent as "", and no campaign is sent as
            // "none".
            String companyKey = (NONE.equals(infoFragment.selectedCompanyKey)) ? null : infoFragment.selectedCompanyKey;
            params.putOpt("companyKey", companyKey != null ? companyKey : "");
            String campaignKey = (NONE.equals(infoFragment.selectedCampaignKey)) ? null : infoFragment.selectedCampaignKey;
            params.putOpt("campaignKey", campaignKey != null ? campaignKey : "none");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor preferenceEditor = prefs.edit();
            preferenceEditor.putString("selectedSport", sport);
            // For a new event there is no stored company, so any selected company counts as
            // changed unless both sides are null.
            String oldCompanyKey = (event != null) ? (String) event.inner.getField("companyKey") : null;

            boolean changedCompany = !Intrinsics.areEqual(companyKey, oldCompanyKey);

            if (changedCompany) {
                // No company is stored as "__none__" so a later read can tell an explicit none
                // from an unset preference.
                preferenceEditor.putString("defaultCompanyKey", companyKey != null ? companyKey : NONE);
            }

            List<StatusText> campaigns = infoFragment.selectedPublicPages;

            // Page defaults are rewritten only when the company or the page selection changed; a
            // null selection stores a null string.
            if (changedCompany || changedPublicPages.size() > 0) {
                Gson gson = new Gson();
                String selectedCampaignsJSONString = (campaigns != null) ? gson.toJson(campaigns) : null;
                preferenceEditor.putString("defaultPages", selectedCampaignsJSONString);
            }

            // apply() commits the preference edits in the background without blocking the save.
            preferenceEditor.apply();

            EventLocation location =  infoFragment.getValidLocation();
            if (location != null) {
                params.put("location", location.toJson());
            }

            // Waiting means an upload has started but has no uploaded file yet; then no thumbnail
            // is put in the body, and a callback is attached to the uploader instead.
            boolean isWaiting = ((uploader.uploadTask != null) && (uploader.uploadedFile == null));

            if (isWaiting) {
                uploader.callback = new app.callback.CallbackDispatcher(this, 2);
            } else {
                JSONObject thumbnail = new JSONObject();

                if (uploadFile != null) {
                    FileDocument document = (FileDocument) uploadFile;
                    // Kind 2 documents use the storage reference's path and an empty region; every
                    // other kind uses its config's region and its own path.
                    thumbnail.putOpt("bucketRegion", (document.kind == 2) ? "" : (String) ((Config) document.config).region);
                    thumbnail.putOpt("bucketLocation", document.getLocation());
                    thumbnail.putOpt("s3Key", (document.kind == 2) ? ((StorageReference) document.reference).getPath() : (String) document.path);
                    params.put("thumbnail", thumbnail);
                } else if (photoFragment.preferRemote) {
                    params.put("thumbnail", thumbnail);
                }
            }

            // Place events send scheduledStartTime and scheduledEndTime; other events send only
            // announcedTime from the start date. A null date is sent as 0.
            if (hasPlaceKey()) {
                EventDateFragment fragment1 = startDateFragment;
                Date startDate = fragment1.date;
                params.put("scheduledStartTime", ((startDate != null) ? ((long)startDate.getTime()) : 0L));
                EventDateFragment fragment2 = endDateFragment;
                Date endDate = fragment2.date;
                params.put("scheduledEndTime", ((endDate != null) ? endDate.getTime() : 0L));
            } else {
                EventDateFragment fragment = startDateFragment;
                Date startDate = fragment.date;
                params.put("announcedTime", (((startDate != null) ? startDate.getTime() : 0L)));
            }


            ClickWindowFragment fragment1 = clickWindowFragment;

            TripleSliderView slider = (TripleSliderView)fragment1.getBinding().quaternaryView;

            // The slider's key is the lower bound and its value the upper bound, both in
            // milliseconds.
            KeyValue values = slider.getValues();

            Long subtractMillis = null;
            Long addMillis = null;

            Map organisationalMetadata;

            MomentWrapper event = this.event;

            if (event != null) {
                subtractMillis = (Long) event.inner.getField("millisecondToSubtractWhenCreatingRecordOrder");
                addMillis = (Long) this.event.inner.getField("millisecondToAddWhenCreatingRecordOrder");
            }

            Integer lower = (Integer) values.key;

            long lowerMillis = lower;
            Integer higher = (Integer) values.value;

            long higherMillis = higher;

            // The window is sent only if it differs from the stored event's values. Example:
            // stored 5000/10000 and slider 5000/12000 sends both fields, while an unchanged slider
            // sends neither.
            if (subtractMillis != null && addMillis != null) {
                // Long.equals is given the boxed long, so the comparison is by value; either bound
                // differing is enough to send both.
                if (!(subtractMillis.equals(lowerMillis)) || !(addMillis.equals(higherMillis))) {
                    params.put("millisecondToSubtractWhenCreatingRecordOrder", values.key);
                    params.put("millisecondToAddWhenCreatingRecordOrder", higher);
                }
            } else {
                // Fall back to the sport's configured defaults

                organisationalMetadata = AppState.getConfigurationManager().configRoot;

                // With no config root, no matching sport entry, or either default missing, neither
                // click-window field is sent.
                if (organisationalMetadata != null) {
                    Map sportDefaults = (Map) ViewFinder.lookupPath("sport." + infoFragment.getSportKey(), organisationalMetadata);

                    if (sportDefaults != null) {
                        subtractMillis = (Long) sportDefaults.get("millisecondToSubtractWhenCreatingRecordOrder");
                        addMillis = (Long) sportDefaults.get("millisecondToAddWhenCreatingRecordOrder");

                        if (addMillis != null && subtractMillis != null) {
                            if (!(subtractMillis.equals(lowerMillis)) || !(addMillis.equals(higherMillis))) {
                                params.put("millisecondToSubtractWhenCreatingRecordOrder", values.key);
                                params.put("millisecondToAddWhenCreatingRecordOrder", higher);
                            }
                        }
                    }
                }
            }

            // Tags go out as an object with each tag as a key mapped to true, so repeated tags
            // collapse. Example: ["a","b"] becomes {"a":true,"b":true}.
            JSONObject tagsDict = new JSONObject();
            Iterator tagIterator = tagsFragment.tagsEdit.getTags().iterator();

            while (tagIterator.hasNext()) {
                tagsDict.putOpt(((String) tagIterator.next()), true);
            }

            params.putOpt("tags", tagsDict);

            String url;

            // Clearing the key turns the save into a create (method code 1, collection URL), and
            // the previous page list is reset to empty.
            if (isDuplicate) {
                eventKey = null;
                infoFragment.previousCampaigns = new ArrayList<>();
            }

            // Method code 1 is used when there is no key and 2 otherwise; the request call below
            // repeats the same choice.
            int method = (eventKey == null) ? 1 : 2;

            // Examples: place p1 with no key gives "places/p1/events", and with key e1 gives
            // "places/p1/events/e1"; without a place it is "v2/events" or "events/e1".
            if (hasPlaceKey()) {
                url = "places/" + placeKey + "/events" + ((eventKey != null) ? "/" + eventKey: "");
            } else {
                url = (eventKey == null) ? "v2/events" : "events/" + eventKey;
            }

            // The success listener receives the method code and the sport; failures go to
            // EventEditCallback with code 3.
            appState.request(
                    (eventKey == null) ? 1 : 2,
                    url,
                    params,
                    new com.facebook.internal.a_2(method, this, sport),
                    new EventEditCallback(this, 3)
            );
        } catch (JSONException error) {
            throw new kotlin.NoWhenBranchMatchedException(error);
        }
    }

    /**
     * Sends one request per page, in list order: the response listener is handed the remaining
     * pages and the two listeners. Pages with flag set are posted an empty body; the others are
     * fetched with GET.
     */
    public final void postToPublicPages(List campaigns, Response.Listener completion, Response.ErrorListener error) {
        String eventKey = this.eventKey;

        // Without an event key no page can be addressed, so the error listener is called with
        // null.
        if (eventKey == null) {
            error.onErrorResponse(null);
            return;
        }


        // If the list is empty, stop.
        if (campaigns == null || campaigns.isEmpty()) {
            // An empty or null list ends the chain by calling completion with null.
            completion.onResponse(null);
            return;
        }

        // Take the first page off the list; the rest goes to the response listener.

        ArrayList<StatusText> remainingCampaigns = new ArrayList<StatusText>(campaigns);

        StatusText current = (StatusText) remainingCampaigns.remove(DEFAULT_INDEX);

        // Example: page text "p1" and event "e1" give "/public-pages/p1/events/e1".
        String url = "/public-pages/" + current.text + "/events/" + eventKey;

        if (current.flag) {
            JSONObject body = new JSONObject();
            EventEditResponseListener listener = new EventEditResponseListener(this, remainingCampaigns, completion, error, 0);
            // A null error listener throws here, before any request is made.
            Objects.requireNonNull(error);
            appState.post(url, body, listener, new ErrorListenerWrapper(error, 0));
        } else {
            EventEditResponseListener listener = new EventEditResponseListener(this, remainingCampaigns, completion, error, 1);
            Objects.requireNonNull(error);
            appState.get(url, listener, new ErrorListenerWrapper(error, 1));
        }
    }

    @Override
    public final boolean isOverlayActive() {
        return deleting;
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof EventInfoFragment) {
            infoFragment = (EventInfoFragment) fragment;

            EventInfoFragment infoFragment = this.infoFragment;

            infoFragment.locationListener = new EventEditCallback(this, 0);

            // For a new event the info fragment is loaded with null; an existing event is loaded
            // later through the observer set up in onCreate.
            if (eventKey == null) {
                infoFragment.loadEvent(null);
            }
        } else if (fragment instanceof EventPhotoFragment) {
            photoFragment = (EventPhotoFragment) fragment;
            photoFragment.photoStateListener = new EventEditCallback(this, 1);
        } else if (fragment instanceof EventDateFragment) {
            String tag = fragment.getTag();

            if (Objects.equals(tag, "start")) {
                startDateFragment = (EventDateFragment) fragment;
            } else if (Objects.equals(tag, "end")) {
                endDateFragment = (EventDateFragment) fragment;
                // Only the "end" fragment is flagged as the end date.
                endDateFragment.isEndDate = true;
            }
        } else if (fragment instanceof ClickWindowFragment) {
            clickWindowFragment = (ClickWindowFragment) fragment;
        } else if (fragment instanceof EventTagsFragment) {
            tagsFragment = (EventTagsFragment) fragment;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        eventKey = (extras != null) ? extras.getString("eventKey") : null;
        isDuplicate = (extras != null) && (extras.getBoolean("isDuplicate"));
        placeKey = (extras != null) ? extras.getString("placeKey") : null;
        companyKey = (extras != null) ? extras.getString("companyKey") : null;

        LayoutInflater inflater = getLayoutInflater();

        View rootView = inflater.inflate(R.layout.activity_event_edit, null, false);

        // Each lookup first records its id in missingId, so the exception below names the first
        // view that was not found.
        int missingId = com.facebook.login.R.id.cancel_button;
        Button cancelButton = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, rootView);
        if (cancelButton != null) {
            missingId = R.id.constraint_parent;
            ConstraintLayout constraintParent = (ConstraintLayout) ViewFinder.findChildView(R.id.constraint_parent, rootView);
            if (constraintParent != null) {
                missingId = R.id.delete_button;
                Button deleteButton = (Button) ViewFinder.findChildView(R.id.delete_button, rootView);
                if (deleteButton != null) {
                    missingId = R.id.doneButton;
                    Button doneButton = (Button) ViewFinder.findChildView(R.id.doneButton, rootView);
                    if (doneButton != null) {
                        missingId = R.id.endDateFragmentContainer;
                        LinearLayoutCompat endDateContainer = (LinearLayoutCompat) ViewFinder.findChildView(R.id.endDateFragmentContainer, rootView);
                        if (endDateContainer != null) {
                            missingId = R.id.eventEditToolbar;
                            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildView(R.id.eventEditToolbar, rootView);
                            if (toolbar != null) {
                                missingId = R.id.fragments_holder;
                                LinearLayout fragmentsHolder = (LinearLayout) ViewFinder.findChildView(R.id.fragments_holder, rootView);
                                if (fragmentsHolder != null) {
                                    missingId = R.id.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(R.id.progressBar, rootView);
                                    if (progressBar != null) {
                                        missingId = R.id.scroll_view;
                                        ScrollView scrollView = (ScrollView) ViewFinder.findChildView(R.id.scroll_view, rootView);
                                        if (scrollView != null) {
                                            missingId = R.id.textView;
                                            TextView textView = (TextView) ViewFinder.findChildView(R.id.textView, rootView);
                                            if (textView != null) {
                                                missingId = R.id.title_view;
                                                TextView titleView = (TextView) ViewFinder.findChildView(R.id.title_view, rootView);
                                                if (titleView != null) {
                                                    missingId = R.id.view2;
                                                    View view2 = ViewFinder.findChildView(R.id.view2, rootView);
                                                    if (view2 != null) {
                                                        missingId = R.id.view3;
                                                        View view3 = ViewFinder.findChildView(R.id.view3, rootView);
                                                        if (view3 != null) {
                                                            ConstraintLayout root = (ConstraintLayout) rootView;
                                                            this.binding = new VideoPlayerBinding(root, cancelButton, constraintParent, deleteButton, doneButton,
                                                                    endDateContainer, toolbar, fragmentsHolder, progressBar, scrollView, textView, titleView,
                                                                    view2, view3);
                                                            setContentView(root);
                                                            ((Button) this.binding.frameView).setOnClickListener(new EventEditClickListener(this, 0));
                                                            ((Button) this.binding.firstButton).setOnClickListener(new EventEditClickListener(this, 1));

                                                            // Editing moves the child at index 4 to the top of
                                                            // the content layout, which needs at least five
                                                            // children.
                                                            if (eventKey != null) {
                                                                // When editing, the fifth section moves to the top
                                                                LinearLayout contentLayout = (LinearLayout) this.binding.contentLayout;
                                                                View photoContainer = contentLayout.getChildAt(4);
                                                                contentLayout.removeViewAt(4);
                                                                contentLayout.addView(photoContainer, 0);
                                                                ((ProgressBar) binding.progressView).setVisibility(View.VISIBLE);
                                                                ((TextView) binding.sixthView).setVisibility(View.GONE);

                                                                // The stored event node is observed through
                                                                // EventEditCallback with code 2.
                                                                event = (PlayableEvent) database.getNodeRef("Events/" + eventKey);
                                                                event.observe(new EventEditCallback(this, 2));

                                                                // An edit is tracked with its eventID only when it
                                                                // is not a duplicate; a new event is tracked with no
                                                                // parameters.
                                                                if (!(isDuplicate)) {
                                                                    Analytics analytics = Analytics.getInstance(this);
                                                                    AnalyticsParams params = new AnalyticsParams();
                                                                    params.put(this.eventKey, "eventID");
                                                                    analytics.track("eventEdit", params);
                                                                }

                                                                // When editing, the last section gets click listener
                                                                // 2; a new event removes that section instead
                                                                // (below).
                                                                contentLayout.getChildAt(contentLayout.getChildCount() - 1)
                                                                        .setOnClickListener(new EventEditClickListener(this, 2));
                                                            } else {
                                                                // A new event has no last section
                                                                ((ProgressBar) binding.progressView).setVisibility(View.GONE);
                                                                LinearLayout contentLayout = (LinearLayout) binding.contentLayout;
                                                                contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
                                                                if (!(isDuplicate)) {
                                                                    Analytics.getInstance(this).track("eventEdit", null);
                                                                }
                                                            }

                                                            binding.container.getViewTreeObserver()
                                                                    .addOnGlobalLayoutListener(new androidx.compose.ui.platform.n_2(this, 1));

                                                            // The second button is hidden for duplicates.
                                                            if (isDuplicate) {
                                                                ((Button) binding.secondButton).setVisibility(View.GONE);
                                                            }

                                                            // Place events relabel the start date, preselect the
                                                            // company from the extras, switch the info fragment
                                                            // to compact mode and show the third view; this
                                                            // needs startDateFragment and infoFragment to have
                                                            // been set by onAttachFragment already.
                                                            if (hasPlaceKey()) {
                                                                EventDateFragment startFragment = startDateFragment;
                                                                String startLabel = getString(R.string.event_date_start);
                                                                ((TextView) startFragment.binding.footerText).setText(startLabel);

                                                                EventInfoFragment info = infoFragment;
                                                                info.selectedCompanyKey = companyKey;
                                                                info.compactMode = true;

                                                                ((LinearLayoutCompat) binding.thirdView).setVisibility(View.VISIBLE);
                                                            }
                                                            return;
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
        // Reached only when some lookup returned null; the message carries the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Listeners are detached only when the info fragment is still held.
        if (infoFragment != null) {
            infoFragment.locationListener = null;
            photoFragment.photoStateListener = null;
            infoFragment = null;
        }

        photoFragment = null;
        startDateFragment = null;
        endDateFragment = null;
        clickWindowFragment = null;
        tagsFragment = null;
    }

    @Override
    public final void onLocationChanged(Location deviceLocation) {
        super.onLocationChanged(deviceLocation);

        EventInfoFragment fragment = infoFragment;

        if (fragment == null) {
            return;
        }

        LatLng coordinates = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());

        // The default location is labelled with the custom-location string.
        fragment.defaultLocation = new EventLocation(coordinates, fragment.getActivity().getString(R.string.custom_location));

        if (fragment.location == null) {
            Activity activity = fragment.getActivity();

            Intent intent = new Intent(activity, FetchAddressIntentService.class);
            intent.putExtra("com.lanvalio.RECEIVER", fragment.resultReceiver);

            intent.putExtra("com.lanvalio.LOCATION_LAT", fragment.defaultLocation.coordinates.latitude);
            intent.putExtra("com.lanvalio.LOCATION_LONG", fragment.defaultLocation.coordinates.longitude);
            intent.putExtra("com.lanvalio.USER_REF", ++EventInfoFragment.counter);
            FragmentActivity activity2 = fragment.getActivity();
            activity2.startService(intent);
        }
    }

    /**
     * Sets the sport's thumbnail URL as the remote poster and refreshes it, then, if an event is
     * loaded, sets its thumbnailURL as the local path and refreshes the poster again.
     */
    public final void refreshPhoto() {
        EventInfoFragment infoFragment = this.infoFragment;
        EventPhotoFragment photoFragment = this.photoFragment;
        if (photoFragment == null) {
            return;
        }

        // No info fragment or no sport gives a null remote URL.
        String sportKey = (infoFragment != null) ? infoFragment.getSportKey() : null;

        String sportThumbnailUrl = (sportKey != null) ? tracker.getThumbnailUrl(sportKey) : null;

        photoFragment.remoteUrl = sportThumbnailUrl;

        photoFragment.updatePoster();

        MomentWrapper event = this.event;
        if (event != null) {
            EventPhotoFragment theFragment = this.photoFragment;
            theFragment.localPath = (String) event.getField("thumbnailURL");
            theFragment.updatePoster();
        }
    }

    public void scrollTo(View view) {
        // The scroll is posted to the scroll view's queue instead of being done at once.
        ScrollView scrollView = (ScrollView) binding.fifthView;
        scrollView.post(new MuxerCloseTask(6, this, view));
    }
}
