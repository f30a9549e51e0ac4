/*
 * Stores two places of company co1, opens PlacesActivity with their keys as a HashSet extra, and
 * waits until one PlaceCell row per key appears. Two recursive walks read the result: cells
 * collects the rows and texts collects the strings inside one row. The rows must come in name
 * order, and tapping one must start PlaceActivity with that place's key and company.
 */
package com.lanvalio.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.PlaceCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A company's places as its page opens them (placeID: the set of place keys): each place's record
 * is loaded and shown as a row, by name, and a tapped row opens that place with its company.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {

    private static void cells(View view, List<PlaceCell> out) {
        // A PlaceCell is added without descending into it, so a cell nested inside another cell is
        // not counted.
        if (view instanceof PlaceCell) {
            out.add((PlaceCell) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void texts(View view, List<String> out) {
        // Collects every TextView's text under the view in tree order; TextView subclasses such as
        // buttons count too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Map<String, Object> place(String name, String companyKey) {
        Map<String, Object> place = new HashMap<>();
        place.put("name", name);
        place.put("sport", "bowling");
        // companyKey is stored on the record, and the tapped row must pass it on as the companyKey
        // extra.
        place.put("companyKey", companyKey);
        return place;
    }

    @Test
    public void listsTheCompanysPlacesAndOpensTheTappedOne() throws Exception {
        FirebaseDatabase.getInstance().getReference("Places/pl1").setValue(place("Lane Palace", "co1"));
        FirebaseDatabase.getInstance().getReference("Places/pl2").setValue(place("Bowl Arena", "co1"));
        HashSet<String> keys = new HashSet<>();
        keys.add("pl1");
        keys.add("pl2");
        // placeID is a HashSet, which keeps no order, so the order of the rows comes from the
        // activity alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlacesActivity.class).putExtra("placeID", keys);
        PlacesActivity activity = Robolectric.buildActivity(PlacesActivity.class, intent).setup().get();

        List<PlaceCell> rows = new ArrayList<>();
        // Each poll measures and lays out the window at 1080 by 1920 before walking it. rows is
        // cleared first so one poll never counts rows left from the one before.
        LocalServer.until(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            rows.clear();
            cells(root, rows);
            return rows.size() == 2;
        });
        assertEquals(2, rows.size());
        // sorted by name
        List<String> first = new ArrayList<>();
        texts(rows.get(0), first);
        List<String> second = new ArrayList<>();
        texts(rows.get(1), second);
        // Bowl Arena (pl2) comes before Lane Palace (pl1) although pl1's key sorts first, so the
        // order follows the name.
        assertEquals(true, first.contains("Bowl Arena"));
        assertEquals(true, second.contains("Lane Palace"));

        // The second row is Lane Palace, so the started intent must carry pl1: the key follows the
        // row's place, not its position. The intent held only keys, so co1 must come from the
        // loaded record.
        rows.get(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlaceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pl1", started.getStringExtra("placeKey"));
        assertEquals("co1", started.getStringExtra("companyKey"));
    }
}
