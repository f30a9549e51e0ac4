/*
 * Routes map gestures on the place picker to the activity. Long presses and point-of-interest taps
 * add a marker and center the camera, marker taps recenter on that marker, and a tap on the
 * my-location dot shows the device's last known location as a custom place. Only the long-press
 * marker is kept in the activity's marker field, where it replaces and removes the previous one,
 * and only it triggers an address lookup.
 */
package app.event.ui;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;
import com.lanvalio.android.R;
import com.lanvalio.event.PlacePickerActivity;

public final class PlacePickerMapListener implements GoogleMap.OnMarkerClickListener, GoogleMap.OnPoiClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMyLocationClickListener {
  public final PlacePickerActivity activity;

  public PlacePickerMapListener(PlacePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMapLongClick(LatLng latLng) {
    EventLocation eventLocation = new EventLocation(latLng, this.activity.getString(R.string.custom_location));
    this.activity.moveCameraTo(eventLocation);
    Marker addMarker = this.activity.addMarker(eventLocation);
    if (addMarker != null) {
      addMarker.showInfoWindow();
      Marker marker = this.activity.marker;
      // The earlier long-press marker is removed only after the new one was added, so a failed add
      // leaves the old marker in place.
      if (marker != null) {
        marker.remove();
      }
      this.activity.marker = addMarker;
      this.activity.fetchAddress(new MarkerEntry(addMarker, eventLocation));
    }
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    PlacePickerActivity placePickerActivity = this.activity;
    int i = PlacePickerActivity.DEFAULT_INDEX;
    LatLng position = marker.getPosition();
    String title = marker.getTitle();
    placePickerActivity.moveCameraTo(new EventLocation(position, title));
    // Returning false keeps the map's default marker-click behavior, which also opens the info
    // window.
    return false;
  }

  @Override
  public void onPoiClick(PointOfInterest pointOfInterest) {
    LatLng latLng = pointOfInterest.latLng;
    EventLocation eventLocation = new EventLocation(latLng, pointOfInterest.name);
    this.activity.moveCameraTo(eventLocation);
    // POI markers are not stored in the activity's marker field, so a later long press does not
    // remove them.
    Marker addMarker = this.activity.addMarker(eventLocation);
    if (addMarker != null) {
      addMarker.showInfoWindow();
    }
  }

  @Override
  public void onMyLocationClick(Location location) {
    PlacePickerActivity placePickerActivity = this.activity;
    // The clicked location argument is ignored; the coordinates come from getLastLocation, which
    // must be non-null here.
    placePickerActivity.showPlace(new EventLocation(new LatLng(placePickerActivity.getLastLocation().getLatitude(), this.activity.getLastLocation().getLongitude()), this.activity.getString(R.string.custom_location)));
  }
}
