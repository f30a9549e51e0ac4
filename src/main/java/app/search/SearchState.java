/*
 * Static state shared by the suggestion and result views: the current query, suggestion list and
 * selection, and the loaded results with their total count and next page object, all starting
 * empty.
 */
package app.search;

import collections.EmptyLists;

import java.util.List;

import org.json.JSONObject;

public abstract class SearchState {
    public static boolean enabled = true;
    public static String query = "";
    public static List<Suggestion> suggestions = EmptyLists.ITEMS;
    public static Suggestion selected = null;
    public static List<JSONObject> results = EmptyLists.ITEMS;
    public static int totalEntries = 0;
    public static int currentPage = 0;
    public static JSONObject nextPage = null;
}
