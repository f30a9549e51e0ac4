/*
 * Named event that owns an EventDataBuilder and twelve per-category query holders. Callers add raw
 * values through addQuery, which merges them into the builder; the builder routes them by key into
 * whichever category fields have been assigned. describe renders the raw query plus each assigned
 * category for debugging.
 */
package app.event;

import base.BaseEvent;

import org.json.JSONException;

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

public class TrackableEvent extends BaseEvent {

    public final String eventName;
    public final EventDataBuilder dataBuilder;

    /**
     * All category fields start null and are set only from outside; until then the builder skips
     * that category.
     */
    public AppQueryData appQuery;
    public DeviceQueryData deviceQuery;
    public NetworkQueryData networkQuery;
    public SessionQueryData sessionQuery;
    public GeoQueryData geoQuery;
    public PageQueryData pageQuery;
    public KeyRegistry screenQuery;
    public ClientQueryData clientQuery;
    public ExtraQueryData extraQuery;
    public ContextQueryData contextQuery;
    public ErrorQueryData errorQuery;
    public TimingQueryData timingQuery;

    /**
     * The builder is created here with a reference to this event, so dataBuilder is never null
     * after construction.
     */
    public TrackableEvent(String eventName) {


        this.eventName = eventName;
        this.dataBuilder = new EventDataBuilder(this);

    }

    @Override
    public final boolean isTrackable() {
        return true;
    }

    @Override
    public final String getType() {
        return "TrackableEvent";
    }


    public final void addQuery(QueryData query) {
        dataBuilder.merge(query);
    }

    /**
     * Each part is added only when its field is set, with the raw query indented by two spaces;
     * errorQuery prints its raw query rather than its describe output.
     */
    public final String describe() throws JSONException {
        return "TrackableEvent: " +
               (dataBuilder != null ? ("\n  BaseQueryData: \n    query: \n" + dataBuilder.query.toString(2)) : "") +
               (appQuery != null ? ("\n  " + appQuery.describe()) : "") +
               (deviceQuery != null ? ("\n  " + deviceQuery.describe()) : "") +
               (networkQuery != null ? ("\n  " + networkQuery.describe()) : "") +
               (sessionQuery != null ? ("\n  " + sessionQuery.describe()) : "") +
               (geoQuery != null ? ("\n  " + geoQuery.describe()) : "") +
               (extraQuery != null ? ("\n  " + extraQuery.describe()) : "") +
               (contextQuery != null ? ("\n  " + contextQuery.describe()) : "") +
                (pageQuery != null ? ("\n  " + pageQuery.describe()) : "") +
                (clientQuery != null ? ("\n  " + clientQuery.describe()) : "") +
                (errorQuery != null ? ("\n  BaseQueryData: \n    query: \n" + errorQuery.query.toString(2)) : "") +
                (timingQuery != null ? ("\n  " + timingQuery.describe()) : "")

                ;
    }

    @Override
    public final String toString() {
        // Combines the event name with the builder's toString, e.g. TrackableEvent<click, ...>.
        return "TrackableEvent<" + eventName + ", " + dataBuilder.toString() + ">";
    }



}
