/*
 * Opens PlaceActivity for a tapped place and passes its key. companyKey is passed too when the
 * place's companyKey field holds a String, and is null otherwise.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.lanvalio.place.PlaceActivity;

import app.callback.Position;
import app.billing.Moment;
import app.bowling.scoreboard.SelectionListener;

public final class PlaceSelectListener implements SelectionListener {
    public final PlaceListFragment owner;

    public PlaceSelectListener(PlaceListFragment placeListFragment) {
        this.owner = placeListFragment;
    }

    @Override public final void onSelected(Position position) {
        // Only Position.b is used, as an index into the fragment's filtered places, so the row
        // index must match that filtered list.
        Moment place = (Moment) this.owner.getFilteredPlaces().get(position.b);
        Intent intent = new Intent(this.owner.getActivity(), PlaceActivity.class);
        intent.putExtra("placeKey", place.getKey());
        Object field = place.getField("companyKey");
        intent.putExtra("companyKey", field instanceof String ? (String) field : null);
        Context activity = this.owner.getActivity();
        // A detached fragment has no activity, and the tap is then ignored.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
