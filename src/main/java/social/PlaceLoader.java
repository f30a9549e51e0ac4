package social;

import com.lanvalio.place.TeamActivity;

import app.social.EventListBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The events of one place, the source of TeamActivity's events list; onLoaded is run when they
 * have loaded so the list redraws.
 */
public final class PlaceLoader extends EventListBase {
    public final TeamActivity activity;
    public final String placeKey;
    public Function0<Unit> onLoaded;

    public PlaceLoader(TeamActivity activity, String placeKey) {
        super();
        this.activity = activity;
        this.placeKey = placeKey;
    }
}
