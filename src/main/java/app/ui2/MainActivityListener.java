/*
 * Responds to any map result by having the main activity recompute which tabs are available; the
 * map's contents are never read.
 */
package app.ui2;

import com.lanvalio.MainActivity;

import java.util.HashSet;
import java.util.Map;

import app.core.MapResultListener;

public final class MainActivityListener implements MapResultListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(Map map) {
        HashSet hashSet = MainActivity.eventFieldNames;
        this.activity.refreshTabAvailability();
    }
}
