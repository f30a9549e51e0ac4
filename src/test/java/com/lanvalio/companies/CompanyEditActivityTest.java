/*
 * Seeds a company record in the realtime database, opens CompanyEditActivity for its key, and
 * waits until the name field shows the seeded name, so the form is loaded before anything is
 * typed. Edits are typed into focused fields and save is clicked; the resulting PUT is then found
 * in LocalServer's log and parsed. The tests check which fields go into the body, the scope
 * question asked when the access code changes, and the result code and extras handed back.
 */
package com.lanvalio.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The company editor as the company page's edit button opens it (companyKey): the form shows the
 * company's record from the realtime database, and save sends the changes to the server and
 * hands them back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyEditActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-company-edit");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /**
     * Writes the record before building the activity so its load finds it, then waits on the name
     * field. A company without a name would wait for the text "null".
     */
    private static CompanyEditActivity open(String companyKey, Map<String, Object> company) throws Exception {
        FirebaseDatabase.getInstance().getReference("Companies/" + companyKey).setValue(company);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyEditActivity.class)
                .putExtra("companyKey", companyKey);
        CompanyEditActivity activity = Robolectric.buildActivity(CompanyEditActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.name_field);
        LocalServer.until(() -> String.valueOf(company.get("name")).equals(name.getText().toString()));
        return activity;
    }

    /**
     * Gives focus first, as a user would, so any focus-driven handling in the form runs before the
     * text changes.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Waits for the request line followed by a space, then parses everything after it as the JSON
     * body. For PUT /companies/ce1, the body starts one character past the request's length.
     */
    private JSONObject sent(String request) throws Exception {
        LocalServer.until(() -> server.find(request + " ") != null);
        String found = server.find(request + " ");
        assertNotNull(request + " was not sent", found);
        return new JSONObject(found.substring(request.length() + 1));
    }

    @Test
    public void savingSendsTheNewNameAndReturnsIt() throws Exception {
        Map<String, Object> company = new HashMap<>();
        company.put("name", "Acme Lanes");
        CompanyEditActivity activity = open("ce1", company);

        type(activity.findViewById(R.id.name_field), "Acme Bowling");
        activity.findViewById(R.id.save_button).performClick();

        JSONObject body = sent("PUT /companies/ce1");
        assertEquals("Acme Bowling", body.getString("name"));
        // The access code was never seeded or changed, so it must be left out of the body.
        assertFalse(body.has("defaultPinCode"));
        assertTrue(activity.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER; RESULT_OK would be -1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("Acme Bowling", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    // A changed access code asks whether it applies to all events; "all events" sends it with
    // applyDefaultPinCodes, while an emptied name and the untouched camera code are not sent.
    @Test
    public void aChangedAccessCodeAsksForItsScope() throws Exception {
        Map<String, Object> company = new HashMap<>();
        company.put("name", "Acme Lanes");
        company.put("defaultPinCode", 1234L);
        CompanyEditActivity activity = open("ce2", company);
        // The pin field sits inside the access_pin view, so it is looked up within that view. The
        // seeded Long 1234 shows as the text 1234.
        EditText pin = activity.findViewById(R.id.access_pin).findViewById(R.id.pincode_edit);
        assertEquals("1234", pin.getText().toString());

        type(pin, "5678");
        // Emptying the name must drop it from the body rather than send an empty name.
        type(activity.findViewById(R.id.name_field), "");
        activity.findViewById(R.id.save_button).performClick();
        Dialog scope = ShadowDialog.getLatestDialog();
        assertTrue(scope instanceof AlertDialog && scope.isShowing());
        // Save waits for an answer, so the activity stays open while the dialog shows. The
        // negative button is the all-events choice.
        assertFalse(activity.isFinishing());
        ((AlertDialog) scope).getButton(Dialog.BUTTON_NEGATIVE).performClick();

        // The query string is part of the key, so this matches only the request sent for the
        // all-events choice.
        JSONObject body = sent("PUT /companies/ce2?applyDefaultPinCodes=true");
        // getInt also parses a numeric string, so this checks the value but not its JSON type.
        assertEquals(5678, body.getInt("defaultPinCode"));
        assertFalse(body.has("name"));
        assertFalse(body.has("defaultCameraPinCode"));
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
