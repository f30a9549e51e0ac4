/*
 * Checks CompanyModalActivity by writing its launch parameters as JSON into a temporary file and
 * passing that file's path in the parameterFilePath extra. Two events with the same companyKey are
 * also stored in the realtime database under Events. After setup and a second of main looper time,
 * the test reads companyKey and the header through the activity's binding and counts the list's
 * rows. It then sends a down and an up touch at the middle of the second row and checks that the
 * started EventActivity carries that row's event key.
 */
package com.lanvalio.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The company sheet as the discovery screen opens it (launch parameters: the company and its
 * events): it names the company, lists the events, and a finger's tap on one opens that event's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyModalActivityTest {

    @Test
    public void listsTheCompanysEventsAndOpensTheTappedOne() throws Exception {
        // Each event is named "Match " plus its key, the same text the parameter file lists for
        // it, so the row text check holds whichever source the row is bound from.
        for (String key : new String[] {"co-ev-a", "co-ev-b"}) {
            Map<String, Object> event = new HashMap<>();
            event.put("name", "Match " + key);
            event.put("companyKey", "co-1");
            FirebaseDatabase.getInstance().getReference("Events/" + key).setValue(event);
        }
        // What BaseActivity.launchVideoPlayerForResult writes for the sheet
        File parameters = File.createTempFile("company-modal", null);
        Files.write(parameters.toPath(), ("{\"companyKey\":\"co-1\",\"companyName\":\"Club\",\"thumbnailURL\":\"\","
                + "\"events\":[{\"key\":\"co-ev-a\",\"name\":\"Match co-ev-a\"},{\"key\":\"co-ev-b\",\"name\":\"Match co-ev-b\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CompanyModalActivity.class).putExtra("parameterFilePath", parameters.getPath());

        CompanyModalActivity activity = Robolectric.buildActivity(CompanyModalActivity.class, intent).setup().get();
        // the opening transition's 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("co-1", activity.companyKey);
        // its header names the company
        assertEquals("Club", ((TextView) activity.getBinding().companyHeader).getText().toString());
        // the rows as the screen lays the list out
        RecyclerView list = activity.getBinding().eventsList;
        // RecyclerView holds child views only for positions it has laid out, so a count of 2 means
        // both events from the file are on screen.
        assertEquals(2, list.getChildCount());
        // a finger put down on the second event and lifted
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Match co-ev-b", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        // getLeft and getTop are relative to the list, the coordinate space the list's
        // dispatchTouchEvent expects, so x and y are the row's centre inside the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, a short press without movement that
        // reads as a tap and not as a scroll or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("co-ev-b", started.getStringExtra("eventKey"));
    }
}
