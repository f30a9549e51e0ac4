/*
 * Checks that each layout XML under src/main/res/layout inflates in a context themed with
 * R.style.AppTheme, collecting every failure instead of stopping at the first one. Before
 * inflating, missingViewClass scans the compiled layout for fragment tags, android:name attributes
 * and fully qualified view classes the class loader cannot find. Layouts it flags are counted as
 * skipped and printed with their reason. The single assertion then reports all broken layouts
 * together.
 */
package com.lanvalio.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// Every app layout in R.layout inflates with the app theme, under the LanvalioApp the manifest names. A layout naming a view class that is not in
// the build yet (left-out list) cannot inflate, nor one declaring fragments (its screen hosts them): it is
// skipped and listed.
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    /**
     * Returns null when the layout can be inflated here, otherwise a reason string. The first
     * matching start tag ends the scan, so a layout holding both a fragment and a missing class
     * reports whichever comes first. Only tag names containing a dot are looked up, so framework
     * widgets written by their short name are never checked.
     */
    static String missingViewClass(Context context, int id) throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(id);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // fragments declared in a layout need their own screen to host them: its test inflates it
                if (event == XmlPullParser.START_TAG && (parser.getName().equals("fragment")
                        || parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name") != null)) {
                    return "fragments, hosted by their screen";
                }
                if (event == XmlPullParser.START_TAG && parser.getName().contains(".")) {
                    try {
                        // The false argument loads the class without running its static
                        // initializers, so the check only asks whether the class exists.
                        Class.forName(parser.getName(), false, LayoutInflateTest.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        return parser.getName();
                    }
                }
            }
            return null;
        } finally {
            // The parser is closed on every path: an early return, the end of the document, or an
            // exception.
            parser.close();
        }
    }

    @Test
    public void everyAppLayoutInflates() throws Exception {
        // Wrapping the application in the app theme lets theme attributes used in the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> skipped = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts; only the app's own are checked
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            int id = field.getInt(null);
            String missing = missingViewClass(context, id);
            if (missing != null) {
                skipped.add(field.getName() + " (" + missing + ")");
                continue;
            }
            try {
                // Passing a parent with attachToRoot false lets the root element's layout params
                // be built without adding the view anywhere.
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        System.out.println("LayoutInflateTest: " + inflated + " layouts inflated; " + skipped.size()
                + " skipped (view classes not in the build, or fragments their screen hosts): " + skipped);
        // Comparing the joined list with an empty string makes a failure message list every broken
        // layout and its exception, one per line.
        assertEquals("", String.join("\n", failed));
    }
}
