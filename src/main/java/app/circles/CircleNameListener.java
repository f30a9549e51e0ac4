/*
 * Receives sport picks from a name cell's selector and applies them to the adapter's activity.
 */
package app.circles;

import app.bowling.scoreboard.SportSelectionListener;

import com.lanvalio.circles.CircleEditActivity;

public final class CircleNameListener implements SportSelectionListener {
    public final Object owner;

    public CircleNameListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onSportSelected(String str) {
        CircleListAdapter circleListAdapter = (CircleListAdapter) this.owner;
        CircleEditActivity circleEditActivity = circleListAdapter.activity;
        // The pick is stored as the override, getSport()'s result is copied into the name row, and
        // the done button is refreshed, so the row and button follow the new choice.
        circleEditActivity.sportOverride = str;
        circleEditActivity.nameRow.sport = circleEditActivity.getSport();
        circleListAdapter.activity.updateDoneButton();
    }

    @Override
    public final void onOpen() {
        ((CircleListAdapter) this.owner).activity.hideKeyboard();
    }
}
