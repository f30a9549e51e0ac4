/*
 * Click handler for the place picker screen, with three roles chosen by mode. Mode 0 cancels, mode
 * 1 returns the selected place as JSON, and any other mode opens the Places autocomplete search.
 */
package app.event.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.lanvalio.event.PlacePickerActivity;

import java.util.List;

import org.json.JSONException;

import u8.KotlinHelpers;

public final class PlacePickerClickListener implements View.OnClickListener {
    public final PlacePickerActivity activity;
    public final int mode;

    public PlacePickerClickListener(PlacePickerActivity placePickerActivity, int i) {
        this.mode = i;
        this.activity = placePickerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        PlacePickerActivity placePickerActivity = this.activity;
        switch (i) {
            case 0:
                // Result code 0 is Activity.RESULT_CANCELED.
                placePickerActivity.setResult(0);
                placePickerActivity.finish();
                break;
            case 1:
                // With no selected place, the screen still finishes, but no result is set here.
                if (placePickerActivity.selectedPlace != null) {
                    Intent intent = new Intent();
                    EventLocation eventLocation = placePickerActivity.selectedPlace;
                    try {
                        // The location is passed as the JSON text from toJson. A JSON failure is
                        // rethrown unchecked because onClick cannot declare it.
                        intent.putExtra("location", eventLocation.toJson().toString());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
                    placePickerActivity.setResult(1, intent);
                }
                placePickerActivity.finish();
                break;
            default:
                // Only the ID, name, address and coordinates are requested for the chosen place.
                List fields = KotlinHelpers.listOf(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
                // The search runs full screen with no location bias, and request code 1 marks its
                // result for the activity.
                placePickerActivity.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setLocationBias(null).build(placePickerActivity), 1);
                break;
        }
    }
}
