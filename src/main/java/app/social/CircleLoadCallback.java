/*
 * Callback taking a node and a set; the circle refresh passes null for both.
 */
package app.social;

import java.util.Set;

import app.billing.Moment;

public interface CircleLoadCallback {
    void onLoaded(Moment moment, Set set);
}
