/*
 * Receives a list of circle maps, or null when the fetch failed.
 */
package app.social;

import java.util.ArrayList;

public interface ListCallback {
    void onList(ArrayList arrayList);
}
