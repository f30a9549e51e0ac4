// Stands in for one of the video-analytics SDK's query data categories (renamed); its key list is not in the tree, so it takes only the keys added to allowedKeys.
package app.keys;

import java.util.ArrayList;

public final class NetworkQueryData extends QueryData {
    public static final ArrayList allowedKeys = new ArrayList<>();
}
