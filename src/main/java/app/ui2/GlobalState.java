/*
 * Static, process-wide holders for a pending-clip count and array, user info, a loading flag and
 * an items list.
 */
package app.ui2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GlobalState {
    public static int pendingCount = 0;
    public static JSONObject userInfo = null;
    public static boolean loading = false;
    public static JSONArray pendingClips = new JSONArray();
    public static List items = v8.u_2.a;
}
