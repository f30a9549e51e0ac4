// Stands in for the Places SDK's search screen (the Places service can't be reached here): the user types, the places of places.json beside it whose name or address holds the text are listed, and a tap hands that place back as Places does; Back answers cancelled (RESULT_CANCELED, no place).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AutocompleteActivity extends Activity {
    private final List<JSONObject> found = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every way out other than a tap ends as cancelled. The library's error result
        // (AutocompleteActivity.RESULT_ERROR with a Status) is never sent.
        setResult(RESULT_CANCELED);
        JSONArray places;
        try (InputStream in = AutocompleteActivity.class.getResourceAsStream("places.json")) {
            places = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        EditText query = new EditText(this);
        query.setId(android.R.id.edit);
        query.setHint("Search");
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        SimpleAdapter adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] {"name", "address"}, new int[] {android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String wanted = text.toString().toLowerCase(Locale.ROOT);
                found.clear();
                rows.clear();
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.optJSONObject(i);
                    String name = place.optString("name");
                    String address = place.optString("address");
                    if (name.toLowerCase(Locale.ROOT).contains(wanted) || address.toLowerCase(Locale.ROOT).contains(wanted)) {
                        found.add(place);
                        Map<String, String> row = new HashMap<>();
                        row.put("name", name);
                        row.put("address", address);
                        rows.add(row);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // A tapped place goes back as Autocomplete.getPlaceFromIntent reads it
        list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject place = found.get(position);
            // All four values go back whatever fields the intent asked for, while Places fills
            // only the requested ones. A place in the file without "lat" or "lng" gives NaN.
            setResult(RESULT_OK, new Intent().putExtra("place_id", place.optString("id"))
                    .putExtra("place_name", place.optString("name")).putExtra("place_address", place.optString("address"))
                    .putExtra("place_lat", place.optDouble("lat")).putExtra("place_lng", place.optDouble("lng")));
            finish();
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(query);
        screen.addView(list);
        setContentView(screen);
    }
}
