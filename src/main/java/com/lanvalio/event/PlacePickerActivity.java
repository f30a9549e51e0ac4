/*
 * Lets the user choose a location on a Google map, showing it with a marker and a select-location
 * label. onCreate binds the layout, parses an optional "location" extra into initialPlace and
 * requests the map; onMapReady then centres on initialPlace or, failing that, on the last known
 * device location, and onLocationChanged does the same later while nothing is selected. A place
 * shown through showPlace replaces the previously tracked marker and starts an address lookup in
 * FetchAddressIntentService, with the request kept in pendingRequests under its index until the
 * activity pauses. Place search results arrive in onActivityResult under request code 1.
 */
package com.lanvalio.event;

import org.json.JSONException;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.lanvalio.FetchAddressIntentService;
import com.lanvalio.android.R;

import app.binding.PhotoTitleCellBinding;

import app.event.ui.EventLocation;
import app.event.ui.MarkerEntry;
import app.event.ui.PickerResultReceiver;
import app.event.ui.PlacePickerClickListener;
import app.event.ui.PlacePickerMapListener;

import util.ViewFinder;

import java.util.HashMap;

import app.core.BaseActivity;

public class PlacePickerActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Index for the first PlacePickerClickListener set up in onCreate; the other two use 1 and 2.
     */
    public static final int DEFAULT_INDEX = 0;
    public PhotoTitleCellBinding binding;

    /**
     * Null until onMapReady; addMarker and moveCameraTo check it, and onLocationChanged returns
     * early while it is null.
     */
    public GoogleMap map;

    /**
     * Set by moveCameraTo for every place shown; once non-null, location updates no longer move
     * the camera.
     */
    public EventLocation selectedPlace;
    /**
     * Parsed from the launch extra in onCreate and shown by onMapReady in preference to the device
     * location.
     */
    public EventLocation initialPlace;

    /**
     * Address lookups in flight, keyed by MarkerEntry.index, the same number sent to the service
     * as the USER_REF extra.
     */
    public final HashMap<Integer, MarkerEntry> pendingRequests = new HashMap<>();
    /**
     * The marker added by the most recent successful showPlace; the next one removes it.
     */
    public Marker marker;

    @Override
    public final void onStartupComplete() {
        // Location updates begin only once BaseActivity reports startup complete.
        this.startLocationUpdates();
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Before onMapReady only the last location is kept; onMapReady then uses it.
        super.onLocationChanged(location);
        GoogleMap mp = this.map;
        if (mp == null) {
            return;
        }
        // The my-location layer is on only when a last location exists.
        mp.setMyLocationEnabled(this.getLastLocation() != null);
        // Auto-centres on the device only while no place has been selected; showPlace sets
        // selectedPlace through moveCameraTo, so later updates leave the chosen place alone.
        if (this.getLastLocation() != null && this.selectedPlace == null) {
            this.showPlace(new EventLocation(new com.google.android.gms.maps.model.LatLng(this.getLastLocation().getLatitude(), this.getLastLocation().getLongitude()), this.getString(R.string.custom_location)));
        }
    }

    public final void showPlace(EventLocation locMarker) {
        // Camera and label update first; moveCameraTo records the place even when the map is not
        // ready.
        this.moveCameraTo(locMarker);

        Marker marker = this.addMarker(locMarker);
        // Without a map there is no marker, so the old marker stays and no address lookup starts.
        if (marker == null) {
            return;
        }

        // The new marker is shown before the previous one is removed, then becomes the tracked
        // marker.
        marker.showInfoWindow();
        Marker marker2 = this.marker;
        if (marker2 != null) {
            marker2.remove();
        }

        this.marker = marker;
        MarkerEntry entry = new MarkerEntry(marker, locMarker);
        this.fetchAddress(entry);
    }

    public final void fetchAddress(MarkerEntry entry) {
        // Registered before the service starts, so a result returned for this index can be matched
        // back to its marker and place.
        this.pendingRequests.put(entry.index, entry);
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        // The service gets the receiver created in onCreate, the coordinates and the index to send
        // back.
        intent.putExtra("com.lanvalio.RECEIVER", this.addressReceiver);
        intent.putExtra("com.lanvalio.LOCATION_LAT", entry.owner.coordinates.latitude);
        intent.putExtra("com.lanvalio.LOCATION_LONG", entry.owner.coordinates.longitude);
        intent.putExtra("com.lanvalio.USER_REF", entry.index);
        this.startService(intent);
    }

    public ResultReceiver addressReceiver;

    public final Marker addMarker(EventLocation loc) {
        // No marker before the map is ready (a place the search found may come first)
        if (this.map == null) {
            return null;
        }
        // Markers cannot be dragged; the title is the place name, which may be null.
        MarkerOptions options = new MarkerOptions().position(loc.coordinates).title(loc.name).draggable(false);
        return this.map.addMarker(options);
    }

    public final void moveCameraTo(EventLocation loc) {
        this.updateLocationLabel(loc);
        // Recorded even while the map is still null, which keeps onLocationChanged from overriding
        // it.
        this.selectedPlace = loc;
        // Zoom 16 is used for every place: initial, searched or device.
        CameraPosition pos = new CameraPosition.Builder().target(loc.coordinates).zoom(16.0f).build();
        if (this.map != null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(pos);
            this.map.animateCamera(update);
        }
    }

    public final void updateLocationLabel(EventLocation loc) {
        String str;
        if (loc.name != null) {
            str = (String)loc.name;
        } else {
            // A null name falls back to a default string; the template's [name] is then replaced,
            // e.g. "Use [name]" with name "Harbor" becomes "Use Harbor".
            str = this.getString(R.string.select_location_default);
        }

        String template = this.getString(R.string.select_location);
        String label = template.replace("[name]", str);
        ((Button) binding.progressBar).setText(label);
        ((Button) binding.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Lookups started before the pause are dropped, so a later result for one of their indices
        // finds no entry in the map.
        this.pendingRequests.clear();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the place autocomplete search
        if (requestCode == 1) {
            // 0 is RESULT_CANCELED; a cancel or missing data ends here, so the data checks below
            // always pass.
            if (resultCode == 0 || data == null) {
                return;
            }

            // -1 is RESULT_OK: the found place gets camera and marker directly, so no address
            // lookup starts and the marker is not the tracked one.
            if (resultCode == -1 && data != null) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                // Places without coordinates are ignored.
                if (place.getLatLng() == null) {
                    return;
                }

                LatLng latLng = place.getLatLng();
                latLng.getClass();
                String address = place.getName();
                EventLocation locMarker = new EventLocation(latLng, address);
                this.moveCameraTo(locMarker);
                this.addMarker(locMarker);
            }

            // Result code 2 is handled as an error: its status message is logged, or an empty
            // string when there is none.
            if (resultCode == 2 && data != null) {
                Status status = Autocomplete.getStatusFromIntent(data);
                String message = status.getStatusMessage();
                Log.e("Lanvalio", message != null ? message : "");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and set as content only after every required child is found.
        View view = this.getLayoutInflater().inflate(R.layout.activity_place_picker, null, false);
        // id follows the view being looked up, so the exception names the first one missing.
        int id = R.id.back_button;
        View backButton = ViewFinder.findChildView(R.id.back_button, view);
        if (backButton != null) {
            id = R.id.eventEditToolbar;
            View toolbar = ViewFinder.findChildView(R.id.eventEditToolbar, view);
            if (toolbar != null) {
                id = com.airbnb.lottie.R.id.search_button;
                View searchButton = ViewFinder.findChildView(com.airbnb.lottie.R.id.search_button, view);
                if (searchButton != null) {
                    id = R.id.selectLocation;
                    View selectLocation = ViewFinder.findChildView(R.id.selectLocation, view);
                    if (selectLocation != null) {
                        this.binding = new PhotoTitleCellBinding((ConstraintLayout)view, (Button)backButton, (RelativeLayout)toolbar, (Button)searchButton, (Button)selectLocation, 4);
                        this.setContentView(this.getBinding().asConstraintLayout());
                        Bundle extras = this.getIntent().getExtras();
                        String location;
                        if (extras != null) {
                            // The extra holds JSON that EventLocation parses; malformed JSON is
                            // rethrown as RuntimeException and ends onCreate.
                            location = extras.getString("location", null);
                        } else {
                            location = null;
                        }

                        if (location != null) {
                            try {
                                this.initialPlace = new EventLocation(location);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        FragmentManager fragManager = this.getSupportFragmentManager();
                        Fragment mapFrag = fragManager.findFragmentById(R.id.map);
                        // getClass() throws NullPointerException here if the layout has no map
                        // fragment.
                        mapFrag.getClass();
                        ((SupportMapFragment)mapFrag).getMapAsync((OnMapReadyCallback)this);
                        // Passed as the RECEIVER extra by every fetchAddress call.
                        this.addressReceiver = new PickerResultReceiver(this, 1);
                        ((Button) this.getBinding().titleView).setOnClickListener(new PlacePickerClickListener(this, DEFAULT_INDEX));
                        ((Button) this.getBinding().progressBar).setVisibility(View.GONE);
                        ((Button) this.getBinding().progressBar).setOnClickListener(new PlacePickerClickListener(this, 1));
                        ((Button) this.getBinding().imageView).setEnabled(Places.isInitialized());
                        ((Button) this.getBinding().imageView).setOnClickListener(new PlacePickerClickListener(this, 2));
                        return;
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Same rule as onLocationChanged: the my-location layer only when a last location exists.
        googleMap.setMyLocationEnabled(this.getLastLocation() != null);
        // One listener class handles marker, point-of-interest, long-press and my-location clicks,
        // each through its own instance.
        this.map.setOnMarkerClickListener(new PlacePickerMapListener(this));
        this.map.setOnPoiClickListener(new PlacePickerMapListener(this));
        this.map.setOnMapLongClickListener(new PlacePickerMapListener(this));
        this.map.setOnMyLocationClickListener(new PlacePickerMapListener(this));
        // initialPlace wins over the device location; it is shown with addMarker directly, so no
        // address lookup starts for it, while moveCameraTo still sets selectedPlace.
        if (this.initialPlace != null) {
            EventLocation loc = this.initialPlace;
            loc.getClass();
            this.moveCameraTo(loc);
            loc = this.initialPlace;
            loc.getClass();
            this.addMarker(loc);
        } else if (this.getLastLocation() != null) {
            this.showPlace(new EventLocation(new com.google.android.gms.maps.model.LatLng(this.getLastLocation().getLatitude(), this.getLastLocation().getLongitude()), this.getString(R.string.custom_location)));
        }

    }

    /**
     * Null until onCreate has found every required view.
     */
    public final PhotoTitleCellBinding getBinding() {
        PhotoTitleCellBinding binding = this.binding;
        if (binding == null) {
            return null;
        } else {
            return binding;
        }
    }
}
