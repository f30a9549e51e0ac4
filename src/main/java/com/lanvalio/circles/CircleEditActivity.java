/*
 * Screen that creates a new circle or shows and edits an existing one, chosen by whether the
 * launching intent carries a "circleKey" extra. onCreate binds the layout and builds the fixed
 * rows. For an existing circle it also creates a reference, which onDestroy releases with unwatch,
 * and starts a GraphQL fetch through loadCircle. updateRows rebuilds the row list from the
 * circle's data and refreshes the adapter and the save button. Name, city and sport come from the
 * override fields when set, else from the circle, and onSave compares them with the stored values
 * to decide between closing, posting a new circle or sending an update through saveChanges. Row
 * taps open member or exit/delete dialogs, and list scrolling moves the header image at half
 * speed.
 */
package com.lanvalio.circles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.m0_2;

import com.facebook.login.b_2;
import com.lanvalio.android.R;
import com.lanvalio.support.ImageView;
import com.lanvalio.support.TestableListView;

import app.binding.ContentPanelBinding;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.billing.AuthManager;
import app.billing.FirebaseNode;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import analytics.AnalyticsParams;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.bowling.scoreboard.OverlayViewCallback;

import app.ui2.DialogDismissListener;

import app.circles.AdminDialogClickListener;
import app.circles.CellType;
import app.circles.CircleActionResponseListener;
import app.circles.CircleEditItem;
import app.circles.CircleEditTextWatcher;
import app.circles.CircleImageCallback;
import app.circles.CircleListAdapter;
import app.circles.CircleListItem;
import app.circles.CircleResponseHandler;
import app.circles.ExitCircleClickListener;
import app.circles.KeyboardVisibilityListener;
import app.circles.NamedBase;

import app.core.BaseActivity;
import app.core.PhotoUploader;

import storage.FileDocument;

/**
 * Create, edit and view circles.
 */
public class CircleEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, OverlayViewCallback {
    public static int instanceCount = 0;

    /**
     * Values typed by the user. Each getter prefers a non-null override over the circle's stored
     * value, and onSave counts a field as changed only when its override is non-null and differs
     * from the stored one.
     */
    public String nameOverride;
    public String cityOverride;
    public String sportOverride;

    /**
     * Null for a new circle and set in onCreate only when an intent key is given; updateRows,
     * saveChanges, onItemClick and changeMemberRole dereference it without a check.
     */
    public FirebaseNode circle;
    public boolean isReady = false;

    public PhotoUploader photoHelper;

    /**
     * Backing list for the position tapped in onItemClick. onCreate seeds it with the photo and
     * name rows, and updateRows replaces it with a new list.
     */
    public ArrayList<CircleListItem> rows = new ArrayList<>();

    public CircleListAdapter adapter;

    /**
     * Fixed rows built once in onCreate and reused on every updateRows pass, which refreshes
     * values such as the name, link and member count.
     */
    public CircleListItem photoRow;
    public CircleListItem nameRow;
    public CircleListItem linkRow;
    public CircleListItem memberCountRow;
    public CircleListItem spacerRow;
    public CircleListItem exitRow;
    public CircleListItem deleteRow;

    public ContentPanelBinding views;
    /**
     * isNew is true only when onCreate found no circleKey extra. hasEdits gates saveChanges and is
     * set by onSave once it passes the no-change early exit.
     */
    public boolean isNew = false;
    public boolean hasEdits = false;

    /**
     * Raw list from the circle's "members" value, sorted in updateRows; onItemClick and
     * getMemberDisplayName read each element as a Map.
     */
    public ArrayList members;
    /**
     * Starts true for a new circle and is replaced by circle.isAdmin() in updateRows.
     */
    public boolean isAdmin = false; // Current user is admin?

    /**
     * Pixel height of each list position seen as the first visible row, summed by onScroll for the
     * rows above the current one.
     */
    public final HashMap<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();
    public int scrollOffset;
    public int screenWidth;
    public boolean firstLoad = true;
    public boolean keyboardVisible;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup layout
        View view = getLayoutInflater().inflate(R.layout.activity_circle_edit, null, false);
        // Each lookup first records its ID in missingId, so if a required child is absent, the
        // exception below names the first one not found and no binding is made.
        int missingId = com.facebook.login.R.id.cancel_button;
        Button cancelButton = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, view);
        if (cancelButton != null) {
            RelativeLayout rootLayout = (RelativeLayout) view;
            missingId = R.id.doneButton;
            Button doneButton = (Button) ViewFinder.findChildView(R.id.doneButton, view);
            if (doneButton != null) {
                missingId = R.id.image_view;
                ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.image_view, view);
                if (imageView != null) {
                    missingId = R.id.list_view;
                    TestableListView listView = (TestableListView) ViewFinder.findChildView(R.id.list_view, view);
                    if (listView != null) {
                        missingId = R.id.title_view;
                        TextView titleView = (TextView) ViewFinder.findChildView(R.id.title_view, view);
                        if (titleView != null) {
                            missingId = R.id.toolbar;
                            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildView(R.id.toolbar, view);
                            if (toolbar != null) {
                                views = new ContentPanelBinding(rootLayout, cancelButton, rootLayout, doneButton, imageView, listView, titleView, toolbar);
                                setContentView(views.getRoot());
                                // The header image in views.titleView becomes a square as wide as
                                // the screen, e.g. 1080x1080 pixels on a display 1080 pixels wide.
                                screenWidth = getResources().getDisplayMetrics().widthPixels;
                                ((ImageView)views.titleView).getLayoutParams().width = screenWidth;
                                ((ImageView)views.titleView).getLayoutParams().height = screenWidth;

                                // Setup rows
                                photoRow = new CircleListItem(CellType.PhotoEdit,"Photo");
                                // Only the photo and name rows are listed at first. The link,
                                // member count, spacer and action rows are built now but are added
                                // by updateRows.
                                rows.add(photoRow);
                                nameRow = new CircleListItem(CellType.Name, null);
                                rows.add(nameRow);
                                linkRow = new CircleListItem(CellType.Link, null);
                                // [count] is a placeholder in the string resource, filled with 0
                                // here and with the real size in updateRows.
                                memberCountRow = new CircleListItem(CellType.Section, getString(R.string.n_members).replace("[count]", "0"));
                                spacerRow = new CircleListItem(CellType.Section, " ");
                                // The last argument is the mode onItemClick switches on: 0 exits,
                                // and any other mode, here 1, deletes.
                                exitRow = new CircleListItem(CellType.Action, new CircleEditItem(this, getString(R.string.exit_circle), 0));
                                deleteRow = new CircleListItem(CellType.Action, new CircleEditItem(this, getString(R.string.delete_circle), 1));

                                String circleKey = getIntent().getStringExtra("circleKey");
                                String circleRef;
                                // With no key the screen creates a circle and the user is treated
                                // as admin. No reference or query is made, so circle stays null.
                                if (circleKey == null) {
                                    // Creating new circle
                                    isNew = true;
                                    isAdmin = true;
                                    views.fourthView.setText(R.string.new_circle_title);
                                    Analytics.getInstance(this).track("Circle", null);

                                    circleRef = "Circles/" + circleKey + "/images/";
                                } else {
                                    // Editing existing circle
                                    circle = database.createReference(
                                            circleKey,
                                            new HashMap(),
                                            clock.now(),
                                            "Updates/circles/" + circleKey);

                                    // loadCircle starts the fetch. The list keeps only the photo
                                    // and name rows until updateRows runs.
                                    loadCircle();

                                    views.fourthView.setText(R.string.edit_circle_title);
                                    Analytics analytics = Analytics.getInstance(this);
                                    AnalyticsParams params = new AnalyticsParams();
                                    params.put(circleKey, "circleKey");
                                    analytics.track("Circle", params);

                                    circleRef = "";
                                }

                                // photoHelper is created on both paths, and onSave,
                                // onRequestPermissionsResult and onActivityResult rely on it. Its
                                // callback starts as CircleImageCallback mode 1; onSave swaps it
                                // to mode 0 when an upload is still running.
                                photoHelper = new PhotoUploader(this, storage, circleRef);
                                photoHelper.callback = new CircleImageCallback(this, 1);

                                // Setup the scroll behavior
                                adapter = new CircleListAdapter(this);
                                // The adapter gets two CircleEditTextWatcher instances, mode 0 as
                                // nameListener and mode 1 as cityListener.
                                adapter.currentActivity = this;
                                adapter.nameListener = new CircleEditTextWatcher(this, 0);
                                adapter.cityListener = new CircleEditTextWatcher(this, 1);
                                ((TestableListView)views.listView).setAdapter(adapter);
                                ((TestableListView)views.listView).setOnItemClickListener(this);
                                ((TestableListView)views.listView).setOnScrollListener(this);
                                adapter.notifyDataSetChanged();

                                // For a new circle the city and sport are null at this point, so
                                // the save button starts disabled.
                                updateDoneButton();

                                // KeyboardVisibilityListener receives this activity and runs on
                                // every global layout pass of the root view.
                                views.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
                                // The success path returns here. Reaching the code below means a
                                // required view was missing.
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only existing circles have a reference to release.
        if (circle != null)
            circle.unwatch();
    }

    /**
     * Fills the [circle] placeholder in the query with the field selection, sends circle.key as
     * the circleKey variable, and hands CircleResponseHandler modes 3 and 4 to appState.query.
     * Does nothing when circle is null.
     */
    public final void loadCircle() {
        if (circle == null)
            return;

        // Find circle on GQL
        String query = "query circle($bearer: String, $circleKey: String!) {circle(bearer: $bearer, circleKey: $circleKey) [circle]}";
        String response = "{key, name, imageURL, admins, members {id, name, avatarURL}, inviteURL, followersCount, feedKey, sport, city}";
        query = query.replace("[circle]", response);

        JSONObject vars = new JSONObject();
        // A JSONException from putOpt is only logged, and the query is still sent with whatever
        // vars holds.
        try {
            vars.putOpt("circleKey", circle.key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appState.query(query, vars, new CircleResponseHandler(this, 3), new CircleResponseHandler(this, 4));
    }

    /**
     * Rebuilds the rows in this order: photo, name, link for admins, then for existing circles the
     * member count, each member, a spacer, exit, and delete for admins. For example, an admin in a
     * circle of 3 members gets 10 rows. Requires circle to be set and its "members" value to be a
     * list.
     */
    public final void updateRows() {
        // Check edit mode
        ArrayList admins = (ArrayList)circle.getOr(null, "admins");
        // The save button in views.secondView is shown only to admins.
        isAdmin = circle.isAdmin();
        ((Button)views.secondView).setVisibility(isAdmin ? View.VISIBLE : View.GONE);

        // Load image
        String imageURL = (String)circle.getOr(null, "imageURL");
        // Without an imageURL the header keeps the image it already had.
        if (imageURL != null) {
            ((ImageView)views.titleView).loadImage(imageURL, storage);
            ((ImageView)views.titleView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Load rows
        ArrayList<CircleListItem> rs = new ArrayList<>();
        rs.add(photoRow);

        // Name, location and sport
        nameRow.value = getName();
        nameRow.city = getCity();
        nameRow.sport = getSport();
        rs.add(nameRow);

        if (isAdmin) {
            // Admins get access to link
            linkRow.value = circle.getOr(null, "inviteURL");
            rs.add(linkRow);
        }

        // Fill out members
        members = (ArrayList)circle.getOr(null, "members");
        // Members are sorted with m0_2, built from this activity and the admins list read above.
        Collections.sort(members, new m0_2(this, admins));
        if (!isNew) {
            // For example, 4 members turns [count] into 4.
            memberCountRow.value = getString(R.string.n_members).replace("[count]", Integer.toString(members.size()));
            rs.add(memberCountRow);
            for (Object obj: members)
                rs.add(new CircleListItem(CellType.Member, obj));
            rs.add(spacerRow);
            rs.add(exitRow);
            if (circle.isAdmin())
                rs.add(deleteRow);
        }

        // The list is replaced rather than edited in place, and then the adapter is notified.
        rows = rs;

        adapter.notifyDataSetChanged();
        updateDoneButton();
        // Only on the first rebuild, the list jumps (duration 0) so that row 0's top sits
        // -screenWidth/2 from the list top, which is -540 on a screen 1080 pixels wide.
        if (firstLoad) {
            firstLoad = false;
            ((TestableListView)views.listView).smoothScrollToPositionFromTop(0,-screenWidth/2, 0);
        }
    }

    /**
     * Enables the save button only when name, city and sport are all non-null and non-empty.
     * getName never returns null, because it falls back to the unnamed_circle string. A city or
     * sport missing from both the override and the circle disables the button.
     */
    public final void updateDoneButton() {
        String name = getName();
        boolean nameValid = name != null && !name.isEmpty();
        String city = getCity();
        boolean cityValid = city != null && !city.isEmpty();
        String sport = getSport();
        boolean sportValid = sport != null && !sport.isEmpty();
        ((Button)views.secondView).setEnabled(nameValid && cityValid && sportValid);
    }

    /**
     * Order of precedence: override, then the circle's stored name, then the unnamed_circle
     * string. An empty override is returned as it is.
     */
    public final String getName() {
        if (nameOverride != null)
            return nameOverride;
        if (circle != null) {
            String name = (String)circle.getOr(null, "name");
            if (name != null)
                return name;
        }
        return getString(R.string.unnamed_circle);
    }

    /**
     * Same order as getName but with no fallback string, so a new circle with no city typed
     * returns null.
     */
    public final String getCity() {
        if (cityOverride != null)
            return cityOverride;
        if (circle != null)
            return (String)circle.getOr(null, "city");
        return null;
    }

    public final String getSport() {
        if (sportOverride != null)
            return sportOverride;
        if (circle != null)
            return (String)circle.getOr(null, "sport");
        return null;
    }

    /**
     * getContentRoot and getOverlayView both return the bound root view, and getFooterView
     * supplies none.
     */
    public final View getContentRoot() {
        return views.getRoot();
    }
    public final View getFooterView() { return null; }

    /**
     * An existing circle with no changed field and no photo closes as a cancel. A new circle is
     * posted to v2/circles. An edited circle is sent through saveChanges, or its callback is
     * swapped if a photo is still uploading, and the screen then finishes.
     */
    public void onSave(View view) {
        // Calculate changes
        String oldName = null;
        String oldCity = null;
        String oldSport = null;
        // The stored values stay null for a new circle, so any non-null override counts as a
        // change there.
        if (circle != null) {
            oldName = (String)circle.getOr(null, "name");
            oldCity = (String)circle.getOr(null, "city");
            oldSport = (String)circle.getOr(null, "sport");

            // Pass updated circle key on
            Intent resultIntent = new Intent();
            resultIntent.putExtra("circleKey", circle.key);
            // Result code 2 with the circle key is set up front. The no-change path below replaces
            // it with 0 through onCancel.
            setResult(2, resultIntent);
        }

        // For example, a stored city of Springfield with an override of Springfield is no change,
        // and a null override means the field was never edited.
        boolean nameChanged = nameOverride != null && !nameOverride.equals(oldName);
        boolean cityChanged = cityOverride != null && !cityOverride.equals(oldCity);
        boolean sportChanged = sportOverride != null && !sportOverride.equals(oldSport);
        boolean hasPhoto = photoHelper.uploadTask != null;
        // hasPhoto is true once an upload task exists. uploadingPhoto narrows that to a task with
        // no uploadedFile yet.
        boolean uploadingPhoto = photoHelper.uploadTask != null && photoHelper.uploadedFile == null;
        if (!isNew && !nameChanged && !cityChanged && !sportChanged && !hasPhoto) {
            // User is just viewing.. just bail and don't do anything
            onCancel(view);
            return;
        }

        // Set before saving, because saveChanges returns early while hasEdits is false.
        hasEdits = true;
        if (isNew) {
            // New circle

            // Create circle
            String name = getName();
            String city = getCity();
            String sport = getSport();
            JSONObject user = new JSONObject();
            try {
                user.putOpt("name", name);
                user.putOpt("city", city);
                user.putOpt("sport", sport);
                // imageURL comes from the upload task cast to FileDocument, or is null when no
                // photo was chosen.
                user.putOpt("imageURL", photoHelper.uploadTask != null ? ((FileDocument) photoHelper.uploadTask).getUrl() : null);
            } catch (Exception e) {
                return;
            }

            // The screen is not finished on this path. CircleResponseHandler modes 1 and 2 receive
            // the outcome.
            appState.post("v2/circles", user, new CircleResponseHandler(this, 1), new CircleResponseHandler(this, 2));
        } else {
            // Editing existing circle

            if (uploadingPhoto) {
                // Wait for photo upload to finish
                photoHelper.callback = new CircleImageCallback(this, 0);
            } else {
                saveChanges();
            }
            finish();
        }
    }

    /**
     * Sends the current name, city, sport and image URL for circle.key through appState.request
     * with 2 as its first argument, and passes a_2(28) and CircleResponseHandler mode 0 along.
     * Does nothing until hasEdits is set and needs circle to be non-null.
     */
    public final void saveChanges() {
        // Send updated circle details
        if (!hasEdits)
            return;

        String name = getName();
        String city = getCity();
        String sport = getSport();
        JSONObject user = new JSONObject();
        try {
            user.putOpt("name", name);
            user.putOpt("city", city);
            user.putOpt("sport", sport);
            user.putOpt("imageURL", photoHelper.uploadTask != null ? ((FileDocument) photoHelper.uploadTask).getUrl() : null);
        } catch (Exception e) {
            return;
        }
        appState.request(2, "circles/" + circle.key, user, new com.google.android.exoplayer2.video.a_2(28), new CircleResponseHandler(this, 0));
    }

    public void onCancel(View view) {
        // 0 equals Activity.RESULT_CANCELED.
        setResult(0);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both results are forwarded to the photoHelper created in onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    // region OverlayViewCallback
    // The screen's root layout takes the overlays (sport grid, search suggestions).
    @Override
    public final View getOverlayView() {
        return views.getRoot();
    }
    @Override
    public void scrollTo(View overlayView) {
    }
    /**
     * The overlay counts as active only while isReady is true, and it starts false.
     */
    @Override
    public final boolean isOverlayActive() {
        return isReady;
    }
    // endregion

    // region AdapterView.OnItemClickListener

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // rows is the list updateRows last built, so the tapped position indexes into it.
        CircleListItem row = rows.get(position);

        switch (row.type) {
        case Member: {
            // Listen for tap on members
            Map profile = (Map)row.value;
            String userId = (String)profile.get("id");

            // dialog stays null unless the tapped member is the current user or the current user
            // is an admin. Otherwise the tap does nothing.
            SafeAlertDialogBuilder dialog = null;
            ArrayList admins = (ArrayList)circle.getOr(null, "admins");
            // A missing admins list means nobody is treated as admin.
            boolean isRowAdmin = admins == null ? false : admins.contains(userId);
            String myId = ((AuthManager) session).getIdToken();
            boolean isMeAdmin = admins == null ? false : admins.contains(myId);
            SafeAlertDialogBuilder b = new SafeAlertDialogBuilder(this);
            // The current user is found by comparing the member id with the session's
            // getIdToken().
            if (userId != null && userId.equals(((AuthManager) session).getIdToken())) {
                // Edit my profile
                b.setTitle(getString(R.string.you));
                b.setItems(new String[]{getString(R.string.edit_your_profile)}, new b_2(this, 3));
                dialog = b;

            } else if (isMeAdmin) {
                // Admin is editing
                b.setTitle(getMemberDisplayName(profile));
                // AdminDialogClickListener mode 0 goes with the make-admin list and mode 1 with
                // the unmake-admin list, and both lists also offer removal.
                if (!isRowAdmin) {
                    b.setItems(new String[]{getString(R.string.make_circle_admin), getString(R.string.remove_from_circle)}, new AdminDialogClickListener(this, userId, 0));
                } else {
                    b.setItems(new String[]{getString(R.string.unmake_circle_admin), getString(R.string.remove_from_circle)}, new AdminDialogClickListener(this, userId, 1));
                }
                dialog = b;
            }

            if (dialog != null) {
                dialog.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(8));
                dialog.show();
            }
            break;
        }
        case Action: {
            // Listen for tap on actions
            CircleEditItem action = (CircleEditItem)((NamedBase) row.value);
            int mode = action.mode;
            CircleEditActivity activity = action.activity;
            switch (mode) {
            case 0: {
                // "Exit Circle" row
                String circleId = activity.circle.key;
                String myId = ((AuthManager) activity.session).getIdToken();
                // Exit targets the user's own member entry, e.g. circles/abc/members/u1.
                String path = "circles/" + circleId + "/members/" + myId;

                // Cancel sits on the positive button and the exit choice on the negative one.
                // ExitCircleClickListener mode 0 handles the exit.
                new SafeAlertDialogBuilder(activity)
                        .setTitle(R.string.exit_circle_confirm)
                        .setPositiveButton(R.string.cancel, new DialogDismissListener(6))
                        .setNegativeButton(R.string.exit_circle, new ExitCircleClickListener(activity, path, circleId, myId, 0))
                        .show();
                return;
            }
            // Any mode other than 0 is treated as delete, on path v2/circles/<key> with
            // ExitCircleClickListener mode 1. Both branches return, so control never falls through
            // into the outer default.
            default: {
                // "Delete Circle" row
                String circleId2 = activity.circle.key;
                String myId2 = ((AuthManager) activity.session).getIdToken();
                String path2 = "v2/circles/" + circleId2;
                new SafeAlertDialogBuilder(activity)
                        .setTitle(R.string.delete_circle_confirm)
                        .setPositiveButton(R.string.cancel, new DialogDismissListener(7))
                        .setNegativeButton(R.string.delete_circle, new ExitCircleClickListener(activity, path2, circleId2, myId2, 1))
                        .show();
                return;
            }
            }
        }
        default:
            break;
        }
    }
    // endregion

    // region AbsListView.OnScrollListener
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) { }
    /**
     * Works out how many pixels the list has scrolled and moves the header up by half that. For
     * example, first visible position 2 with its top at -30 and recorded heights 1080 and 200 for
     * positions 0 and 1 gives 30 + 1280 = 1310, so the image moves by -655.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // An empty list has no child, so the offset resets to 0.
        if (first == null) {
            scrollOffset = 0;
            return;
        }

        // A height is only learned when its row is the first one visible, so a position skipped by
        // a fast scroll adds 0 to the sum.
        rowHeights.put(view.getFirstVisiblePosition(), first.getHeight());
        scrollOffset = -first.getTop();

        // Add offset for rows above
        for (int i = 0; i < view.getFirstVisiblePosition(); i++) {
            Integer height = rowHeights.get(i);
            if (height != null)
                scrollOffset += height;
        }

        // Animate marquee image
        ((ImageView)views.titleView).setTranslationY(-scrollOffset / 2);
    }
    // endregion

    // region Helpers

    public final void changeMemberRole(String userId) {
        // Sends a delete for circles/<circleId>/members/<userId>, with
        // CircleActionResponseListener mode 1 and CircleResponseHandler mode 6 receiving the
        // outcome. Requires circle to be set.
        String circleId = circle.key;
        String path = "circles/" + circleId + "/members/" + userId;
        appState.delete(path, new CircleActionResponseListener(this, circleId, userId, 1), new CircleResponseHandler(this, 6));
    }

    public final void showError(Exception e) {
        // Shows e.toString() inside the android_error_desc message, with a single OK button.
        SafeAlertDialogBuilder b = new SafeAlertDialogBuilder(this);
        b.setTitle(R.string.error);
        b.setMessage(getString(R.string.android_error_desc, e.toString()));
        b.setPositiveButton(getString(R.string.ok), new DialogDismissListener(9));
        b.show();
    }

    /**
     * Falls back from name to email to the someone string, treating null and empty the same. For
     * example, an empty name with an email present shows the email.
     */
    public final String getMemberDisplayName(Map f) {
        String name = (String)f.get("name");
        if (name == null || name.isEmpty())
            name = (String)f.get("email");
        if (name == null || name.isEmpty())
            name = getString(R.string.someone);
        return name;
    }

    // endregion
}
