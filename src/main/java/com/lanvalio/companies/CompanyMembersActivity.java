/*
 * Shows the members of one company and lets the user pick a member to remove. onCreate builds the
 * screen, reads the "companyKey" extra into a database node and calls loadCompany, which asks the
 * server for that company's record through a response listener bound to this activity. loadMembers
 * turns the company's "members" map into the `members` list, with the current user always pinned
 * as row 0, and refreshes the adapter. onItemClick reads `members` by list position, so the rows
 * shown must follow that list's order, and it hands the position and member key to the removal
 * dialog's listener.
 */
package com.lanvalio.companies;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.companies.CompanyMembersClickListener;
import app.companies.CompanyMemberDialogListener;
import app.companies.CompanyMembersResponseListener;

import app.core.BaseActivity;
import app.core.AuthController;

import app.binding.ListCellBinding;
import app.binding.PhotoTitleCellBinding;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;

import com.lanvalio.android.R;

import sorting.EventComparator;

import util.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.ui2.DialogDismissListener;
import app.ui2.PageAdapter;

import app.collections.DiffCallback;

// Manages members of a company

public final class CompanyMembersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_INDEX = 0;

    public PhotoTitleCellBinding binding;

    public ListCellBinding memberInfo;

    /**
     * Returns the binding set in onCreate; before that it throws Kotlin's uninitialized-property
     * error instead of returning null.
     */
    public final PhotoTitleCellBinding getBinding() {
        PhotoTitleCellBinding photoTitleCellBinding = this.binding;
        if (photoTitleCellBinding != null) {
            return photoTitleCellBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        // Only there to end the method, because the call above always throws.
        throw null;
    }

    public PageAdapter adapter;

    public Moment company;

    /**
     * Sends no request while the company node or its key is missing; otherwise it requests
     * "companies/<key>", so key "abc" gives "companies/abc".
     */
    public final void loadCompany() {
        Moment moment = this.company;
        String key;
        if (moment == null || (key = moment.getKey()) == null) {
            return;
        }

        AppState.getServer().get("companies/".concat(key), new CompanyMembersResponseListener(this, 0), new com.google.android.exoplayer2.drm.c_2(21));
    }

    public final void showError(Exception exception) {
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(this);
        builder.setTitle(R.string.error);
        builder.setMessage(getString(R.string.android_error_desc, exception.toString()));
        builder.setPositiveButton(getString(R.string.ok), new DialogDismissListener(14));
        builder.show();
    }

    public ArrayList members = new ArrayList();

    /**
     * Every call starts from a new list, so rows from an earlier load never pile up; the list is
     * published to `members` only once it is complete.
     */
    public final void loadMembers() {
        members = new ArrayList();

        Moment moment = this.company;
        Object field = moment != null ? moment.getField("members") : null;

        // A missing or non-map "members" value counts as no members, and only the current user's
        // row is built.
        if (!(field instanceof Map)) {
            field = null;
        }
        Map map = (Map) field;

        ArrayList list = new ArrayList();
        if (!(map == null || map.isEmpty())) {

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                // The current user's own entry is skipped here because a separate row for them is
                // always put at index 0 below.
                String currentID = ((AuthManager) AppState.databaseAuth).getIdToken();
                if (Intrinsics.areEqual(key, currentID)) {
                    continue;
                }

                Object value = entry.getValue();
                Map fields = null;
                // Only mutable maps are kept, because the next steps write a "key" entry into the
                // member's map in place, inside the company's data.
                if (DiffCallback.isMutableMap(value)) {
                    fields = (Map) value;
                }
                if (fields == null) {
                    continue;
                }
                fields.put("key", key);
                list.add(fields);
            }

            // Sorting only happens when there were entries; the current user's row is added
            // afterwards, so it stays first.
            Collections.sort(list, new EventComparator(15));
        }

        // Add current user at the top of the list
        AuthController state = this.loginState;

        JSONObject userObject = state.userJson;
        String name = null;
        Object cachedName = state.getCachedUser().get("name");
        if (cachedName instanceof String) {
            name = (String) cachedName;
        }
        // Name fallback: a non-empty cached "name" string wins; otherwise the user JSON's "name"
        // (optString gives an empty string if absent); with no user JSON, the "unnamed" resource.
        String str = name;
        if (str == null || str.length() <= 0) {
            if (userObject != null) {
                str = userObject.optString("name");
            } else {
                str = getResources().getString(R.string.unnamed);
            }
        }

        HashMap owner = new HashMap();
        // The label becomes the name followed by the "you" string in parentheses, for example
        // "<name> (<you>)".
        owner.put("name", str + " (" + getResources().getString(R.string.you) + ")");

        Moment moment2 = this.company;
        Object ownerField = moment2 != null ? moment2.getField("ownerID") : null;

        String string = ownerField instanceof String ? (String) ownerField : null;
        String currentUid = ((AuthManager) AppState.databaseAuth).getIdToken();
        // Role is "owner" only when the current user's token equals the company's "ownerID"
        // string; any other case, including a missing ownerID, gives "admin".
        owner.put("role", Intrinsics.areEqual(currentUid, string) ? "owner" : "admin");
        String currentUID = ((AuthManager) AppState.databaseAuth).getIdToken();

        owner.put("key", currentUID);
        // Putting this row at index 0 is what onItemClick relies on when it ignores position 0.
        list.add(0, owner);

        // Store list
        this.members = list;
        PageAdapter pageAdapter = this.adapter;
        // The adapter is null until onCreate creates it, so a call that comes earlier only stores
        // the list.
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View content = getLayoutInflater().inflate(R.layout.activity_company_members, null, false);

        // `id` always holds the view being looked up, so if a lookup fails the exception at the
        // end names the first missing view.
        int id = R.id.add_button;
        final ImageButton addButton = (ImageButton) ViewFinder.findChildView(R.id.add_button, content);
        if (addButton != null) {
            id = R.id.back_button;
            final Button backButton = (Button) ViewFinder.findChildView(R.id.back_button, content);
            if (backButton != null) {
                id = R.id.list_view;
                final ListView listView = (ListView) ViewFinder.findChildView(R.id.list_view, content);
                if (listView != null) {
                    id = R.id.mainToolBar;
                    final Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.mainToolBar, content);
                    if (toolbar != null) {
                        // The binding's fields are read back below with casts: titleView as a
                        // Button, darkeningFilter as an ImageButton and imageView as the ListView.
                        this.binding = new PhotoTitleCellBinding((RelativeLayout) content, addButton, backButton, listView, toolbar, 2);
                        setContentView(this.getBinding().getRoot());

                        Button view = (Button) getBinding().titleView;
                        // The two click listeners get the same activity and differ only in the
                        // index passed, 0 for this button and 1 for the image button.
                        view.setOnClickListener(new CompanyMembersClickListener(this, 0));

                        ImageButton view1 = (ImageButton) getBinding().darkeningFilter;
                        view1.setOnClickListener(new CompanyMembersClickListener(this, 1));

                        this.adapter = new PageAdapter(this, 3);
                        ((ListView) getBinding().imageView).setAdapter(this.adapter);
                        ((ListView) getBinding().imageView).setOnItemClickListener(this);
                        Bundle extras = getIntent().getExtras();
                        String companyKey = extras != null ? extras.getString("companyKey") : null;

                        this.company = database.getNodeRef("Companies/" + companyKey);
                        // Only the company request is started here; nothing in onCreate calls
                        // loadMembers.
                        loadCompany();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public AlertDialog dialog;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Row 0 is always the current user, so tapping it opens no dialog.
        if (i == 0) {
            return;
        }

        // The position indexes `members` directly, since the adapter rows are assumed to line up
        // with that list.
        Map map = (Map) this.members.get(i);
        Object string = map.get("key");
        if (!(string instanceof String)) {
            string = null;
        }
        String str2 = (String) string;
        // Rows without a string "key" are ignored, because the removal listener needs the key.
        if (str2 == null) {
            return;
        }
        Object nameField = map.get("name");

        if (!(nameField instanceof String)) {
            nameField = null;
        }
        String str = (String) nameField;
        if (str == null) {
            str = getString(R.string.unnamed);
        }

        String[] strings = new String[]{getString(R.string.remove)};
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(this);
        // The dialog has one "remove" item, whose listener gets the position and key. With
        // setCancelable(false), a back press or an outside tap does not close it; only the cancel
        // button or choosing the item does.
        builder.setTitle(str).setItems((CharSequence[]) strings, new CompanyMemberDialogListener(this, i, str2))
                .setNegativeButton(getString(R.string.cancel), null).setCancelable(false).show();
    }
}
