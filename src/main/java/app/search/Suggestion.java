/*
 * Wraps one suggestion from a JSON object, reading its type with text as the default and its value
 * with empty as the default, while keeping the object itself. It also maps the type to the
 * drawable used for the row icon.
 */
package app.search;

import com.lanvalio.android.R;

import org.json.JSONObject;

public final class Suggestion {
    public final JSONObject json;
    public String type = "text";
    public String value = "";

    /**
     * jSONObject must be non-null; it is kept as json, which the item tap handler puts into the
     * search body.
     */
    public Suggestion(JSONObject jSONObject) {
        String optString = jSONObject.optString("type", "text");
        u8.l_2.x(optString, "optString(...)");
        this.type = optString;
        String optString2 = jSONObject.optString("value", "");
        u8.l_2.x(optString2, "optString(...)");
        this.value = optString2;
        this.json = jSONObject;
    }

    /**
     * Switches on the string's hash, then confirms with equals because different strings can share
     * a hash; an unknown type, or a matching hash that fails equals, falls back to the text icon.
     * For example, team gives icon_type_team and teams gives icon_type_text.
     */
    public final int getIconResId() {
        String str = this.type;
        switch (str.hashCode()) {
            case 114586:
                if (str.equals("tag")) {
                    return R.drawable.icon_type_tag;
                }
                return R.drawable.icon_type_text;
            case 3556653:
                // The equals result is not used, because text and any string sharing its hash both
                // get the text icon.
                str.equals("text");
                return R.drawable.icon_type_text;
            case 96891546:
                if (str.equals("event")) {
                    return R.drawable.icon_type_event;
                }
                return R.drawable.icon_type_text;
            case 109651828:
                if (str.equals("sport")) {
                    return R.drawable.icon_type_sport;
                }
                return R.drawable.icon_type_text;
            case 950484093:
                if (str.equals("company")) {
                    return R.drawable.icon_type_company;
                }
                return R.drawable.icon_type_text;
            case 1901043637:
                if (str.equals("location")) {
                    return R.drawable.icon_type_location;
                }
                return R.drawable.icon_type_text;
            case 3555933:
                if (str.equals("team")) {
                    return R.drawable.icon_type_team;
                }
                return R.drawable.icon_type_text;
            default:
                return R.drawable.icon_type_text;
        }
    }
}
