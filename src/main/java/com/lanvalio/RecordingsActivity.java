/*
 * Shows the stored recordings in a fragment and enables a "more" button when any recording is
 * uploadable or completed. On create it binds the required views, sends one permission query for
 * each distinct event key among pending recordings, and updates the button. eventAuthorizations
 * holds the per-event answers that decide which recordings count as uploadable.
 */
package com.lanvalio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.binding.ViewStateBinding;

import callbacks.EventAuthHandler;

import com.lanvalio.android.R;

import app.core.BaseActivity;

import app.billing.AppState;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import app.media2.RecordingInfo;

import app.ui2.ActionPermissionCallback;
import app.ui2.RecordingsClickListener;

import util.ViewFinder;

public final class RecordingsActivity extends BaseActivity {
    public static final int $stable = 0;
    public ViewStateBinding ui;
    public ArrayList<RecordingInfo> recordings = AppState.getRecordingsManager().getRecordings();
    /**
     * Maps each event key to whether upload is authorized. A key with no entry counts as not
     * authorized.
     */
    public final LinkedHashMap<String, Boolean> eventAuthorizations = new LinkedHashMap<>();

    /**
     * Shows the wait view, then sends the authForEvent query with the event key as its only
     * variable. Two separate ActionPermissionCallback instances are passed, each built from this
     * activity and the completion.
     */
    public final void queryAuthForEvent(String eventKey, Function1 completion) {
        JSONObject variables;
        try {
            variables = new JSONObject().putOpt("eventKey", eventKey);
        } catch (JSONException e) {
            // putOpt throws JSONException only for a null key or a non-finite number, and neither
            // occurs with this constant key and a String value.
            throw new IllegalStateException(e);
        }
        showWaitView();
        AppState.getServer().query("query authForEvent($bearer: String!, $eventKey: String!) { eventUserSpecificInfo(bearer: $bearer, eventKey: $eventKey) { authorizedActions { uploadMediaFile } } }",
                variables, new ActionPermissionCallback(this, completion), new ActionPermissionCallback(this, completion));
    }

    /**
     * A recording counts as completed when both unusedLabel and unusedCount are set. Each call
     * returns a new list.
     */
    public final ArrayList<RecordingInfo> getCompletedRecordings() {
        ArrayList<RecordingInfo> list = new ArrayList<>();
        for (RecordingInfo recording : recordings) {
            if (recording.unusedLabel != null && recording.unusedCount != null) {
                list.add(recording);
            }
        }
        return list;
    }

    /**
     * A recording is uploadable only when unusedLabel is null, ownerKey is set and
     * eventAuthorizations maps that key to true. Completed recordings need unusedLabel set, so no
     * recording is in both lists. For example, with "A" mapped to true and "B" absent, only the
     * "A" recordings are kept.
     */
    public final ArrayList<RecordingInfo> getUploadableRecordings() {
        ArrayList<RecordingInfo> list;
        synchronized (this) {
            list = new ArrayList<>();
            for (RecordingInfo recording : recordings) {
                boolean uploadable = false;
                if (recording.unusedLabel == null) {
                    String eventKey = recording.ownerKey;
                    if (eventKey != null) {
                        Boolean authorized = eventAuthorizations.get(eventKey);
                        if (authorized != null ? authorized.booleanValue() : false) {
                            uploadable = true;
                        }
                    }
                }
                if (uploadable) {
                    list.add(recording);
                }
            }
        }
        return list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        View view = findViewById(R.id.activity_recordings);
        ConstraintLayout root = (ConstraintLayout) view;
        // missingId always holds the id being looked up, so when a view is absent the exception
        // below names the first one missing. For example, a missing toolbar reports mainToolBar.
        int missingId = R.id.back_button;
        Button backButton = (Button) ViewFinder.findChildView(R.id.back_button, view);
        if (backButton != null) {
            missingId = R.id.mainToolBar;
            ConstraintLayout toolBar = (ConstraintLayout) ViewFinder.findChildView(R.id.mainToolBar, view);
            if (toolBar != null) {
                missingId = R.id.more_button;
                ImageButton moreButton = (ImageButton) ViewFinder.findChildView(R.id.more_button, view);
                if (moreButton != null) {
                    missingId = R.id.recordings;
                    FragmentContainerView recordingsContainer = (FragmentContainerView) ViewFinder.findChildView(R.id.recordings, view);
                    if (recordingsContainer != null) {
                        ui = new ViewStateBinding(root, root, backButton, toolBar, moreButton, recordingsContainer);
                        // The list goes into its container, as PreferencesActivity does with its tag editor
                        getSupportFragmentManager().beginTransaction().replace(R.id.recordings, new RecordingsFragment()).commitNow();
                        ((Button) getUi().primaryView).setOnClickListener(new RecordingsClickListener(this, 0));
                        ((ImageButton) getUi().tertiaryView).setOnClickListener(new RecordingsClickListener(this, 1));
                        // Serves as an ordered set of keys: recordings with keys A, B, A give two
                        // queries, A then B.
                        LinkedHashMap<String, Boolean> eventKeys = new LinkedHashMap<>();
                        ArrayList<RecordingInfo> pending;
                        // Pending recordings are those without unusedLabel and with an owner key,
                        // the same test getUploadableRecordings applies before it checks
                        // authorization.
                        synchronized (this) {
                            pending = new ArrayList<>();
                            for (RecordingInfo recording : recordings) {
                                if (recording.unusedLabel == null && recording.ownerKey != null) {
                                    pending.add(recording);
                                }
                            }
                        }
                        for (RecordingInfo recording : pending) {
                            String eventKey = recording.ownerKey;
                            if (eventKey != null) {
                                eventKeys.put(eventKey, Boolean.TRUE);
                            }
                        }
                        for (String eventKey : eventKeys.keySet()) {
                            queryAuthForEvent(eventKey, new EventAuthHandler(18, this, eventKey));
                        }
                        // At this point the button reflects whatever answers eventAuthorizations
                        // already holds.
                        updateMoreButton();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ViewStateBinding getUi() {
        return ui;
    }

    /**
     * The button is enabled when either list is non-empty. Otherwise its alpha becomes 0, which
     * hides it, and the more_word label copies the same alpha.
     */
    public final void updateMoreButton() {
        ((ImageButton) getUi().tertiaryView).setEnabled(!getUploadableRecordings().isEmpty() || !getCompletedRecordings().isEmpty());
        ((ImageButton) getUi().tertiaryView).setAlpha(((ImageButton) getUi().tertiaryView).isEnabled() ? 1.0F : 0.0F);
        findViewById(R.id.more_word).setAlpha(((ImageButton) getUi().tertiaryView).getAlpha());
    }
}
