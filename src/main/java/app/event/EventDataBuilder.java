/*
 * Keeps a TrackableEvent's raw query values and distributes them into the event's per-category
 * query objects. onDataChanged reads every key of the inherited query, tests it against twelve
 * category allow-lists, and copies matching values into twelve scratch JSON objects; a key may
 * match several lists or none, and unmatched keys stay only in the raw query. Each scratch object
 * is then handed through putAll to the event field of the same category, but only if that field
 * has been assigned, since TrackableEvent leaves them all null.
 */
package app.event;

import app.keys.AppQueryData;
import app.keys.ClientQueryData;
import app.keys.ContextQueryData;
import app.keys.DeviceQueryData;
import app.keys.ErrorQueryData;
import app.keys.ExtraQueryData;
import app.keys.GeoQueryData;
import app.keys.KeyRegistry;
import app.keys.NetworkQueryData;
import app.keys.PageQueryData;
import app.keys.QueryData;
import app.keys.SessionQueryData;
import app.keys.TimingQueryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventDataBuilder extends QueryData {

    /**
     * Owning event whose category fields receive the split values; it is passed in from the
     * event's own constructor.
     */
    public final TrackableEvent event;

    public EventDataBuilder(TrackableEvent event){
        super();
        this.event = event;
    }

    // Splits the collected values by key into the event's per-category query data.
    @Override
    public final void onDataChanged() throws JSONException {
        JSONObject appData = new JSONObject();
        JSONObject deviceData = new JSONObject();
        JSONObject networkData = new JSONObject();
        JSONObject sessionData = new JSONObject();
        JSONObject geoData = new JSONObject();
        JSONObject pageData = new JSONObject();
        JSONObject screenData = new JSONObject();
        JSONObject clientData = new JSONObject();
        JSONObject extraData = new JSONObject();
        JSONObject contextData = new JSONObject();
        JSONObject timingData = new JSONObject();
        JSONObject errorData = new JSONObject();

        JSONArray keys;
        // org.json returns null from names() on an object with no keys, so an empty array stands
        // in and the loop below runs zero times.
        if (query.names() == null) {
            keys = new JSONArray();
        } else {
            keys = query.names();
        }


        // Each lookup uses a key just taken from names(), so query.get(key) always finds a value.
        for (int i = 0; i < keys.length(); i++) {

            String key = keys.getString(i);

            if (AppQueryData.allowedKeys.contains(key)) {
                appData.put(key, query.get(key));
            }

            if (DeviceQueryData.allowedKeys.contains(key)) {
                deviceData.put(key, query.get(key));
            }

            if (NetworkQueryData.allowedKeys.contains(key)) {
                networkData.put(key, query.get(key));
            }

            if (SessionQueryData.allowedKeys.contains(key)) {
                sessionData.put(key, query.get(key));
            }

            if (GeoQueryData.allowedKeys.contains(key)) {
                geoData.put(key, query.get(key));
            }

            if (PageQueryData.allowedKeys.contains(key)) {
                pageData.put(key, query.get(key));
            }

            // Keys allowed by KeyRegistry go into the screen bucket, which feeds the event's
            // screenQuery field.
            if (KeyRegistry.allowedKeys.contains(key)) {
                screenData.put(key, query.get(key));
            }

            if (ClientQueryData.allowedKeys.contains(key)) {
                clientData.put(key, query.get(key));
            }

            if (ExtraQueryData.allowedKeys.contains(key)) {
                extraData.put(key, query.get(key));
            }

            if (TimingQueryData.allowedKeys.contains(key)) {
                timingData.put(key, query.get(key));
            }

            if (ContextQueryData.allowedKeys.contains(key)) {
                contextData.put(key, query.get(key));
            }

            if (ErrorQueryData.allowedKeys.contains(key)) {
                errorData.put(key, query.get(key));
            }
        }




        // A category whose event field is still null is skipped, so that category receives nothing
        // on this call and its values remain only in the raw query.
        if (event.appQuery != null) {
            event.appQuery.putAll(appData);
        }
        if (event.deviceQuery != null) {
            event.deviceQuery.putAll(deviceData);
        }
        if (event.networkQuery != null) {
            event.networkQuery.putAll(networkData);
        }
        if (event.sessionQuery != null) {
            event.sessionQuery.putAll(sessionData);
        }
        if (event.geoQuery != null) {
            event.geoQuery.putAll(geoData);
        }
        if (event.pageQuery != null) {
            event.pageQuery.putAll(pageData);
        }
        if (event.screenQuery != null) {
            event.screenQuery.putAll(screenData);
        }
        if (event.clientQuery != null) {
            event.clientQuery.putAll(clientData);
        }
        if (event.extraQuery != null) {
            event.extraQuery.putAll(extraData);
        }
        if (event.contextQuery != null) {
            event.contextQuery.putAll(contextData);
        }
        if (event.errorQuery != null) {
            event.errorQuery.putAll(errorData);
        }
        if (event.timingQuery != null) {
            event.timingQuery.putAll(timingData);
        }
    }
}
