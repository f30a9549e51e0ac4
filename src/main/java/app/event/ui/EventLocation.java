/*
 * Place value that holds map coordinates and an optional name. It converts to and from JSON with a
 * name field and a geoLoc object holding lat and lng. Both constructors replace newlines in the
 * name with spaces, so a stored name is always a single line.
 */
package app.event.ui;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import p9.StringUtils;

public final class EventLocation {
    public final LatLng coordinates;
    public String name;

    public EventLocation(LatLng coordinates, String name) {
        this.coordinates = coordinates;
        if (name != null) {
            name = StringUtils.replace(name, "\n", " ", false);
        }
        this.name = name;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String str = this.name;
        if (str != null) {
            // When there is no name, the name key is left out rather than written as null.
            jsonObject.put("name", (Object) str);
        }
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("lat", (Object) Double.valueOf(this.coordinates.latitude));
        jsonObject2.put("lng", (Object) Double.valueOf(this.coordinates.longitude));
        jsonObject.put("geoLoc", (Object) jsonObject2);
        return jsonObject;
    }

    public EventLocation(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // The null fallback makes a missing name come back as null instead of a string.
        String locationName = jsonObject.optString("name", null);
        this.name = locationName != null ? StringUtils.replace(locationName, "\n", " ", false) : null;
        JSONObject geoLoc = jsonObject.optJSONObject("geoLoc");
        // optDouble yields NaN when lat or lng is missing.
        this.coordinates = new LatLng(geoLoc.optDouble("lat"), geoLoc.optDouble("lng"));
    }
}
