// Stands in for the Places SDK (not linkable here): the intent that opens its search screen (AutocompleteActivity), and reading its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private LocationBias locationBias;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setLocationBias(LocationBias bias) {
            locationBias = bias;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field f : fields) {
                names.add(f.name());
            }
            // The location bias is never put in the intent, so the search screen ignores it. The
            // mode travels only as its name, which the screen never reads.
            return new Intent(context, AutocompleteActivity.class).putExtra("mode", mode.name()).putStringArrayListExtra("fields", names);
        }
    }

    // The result holds "place_id", "place_name", "place_address" and "place_lat"/"place_lng".
    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra("place_lat") && data.hasExtra("place_lng")
                ? new LatLng(data.getDoubleExtra("place_lat", 0), data.getDoubleExtra("place_lng", 0)) : null;
        return new Place(data.getStringExtra("place_id"), data.getStringExtra("place_name"), data.getStringExtra("place_address"), latLng);
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(data.getIntExtra("status_code", 8), data.getStringExtra("status_message"));
    }
}
