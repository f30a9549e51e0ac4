/*
 * Runs on the IntentService worker thread, one intent at a time. It reads a latitude, a longitude
 * and a caller reference from the extras, asks the platform Geocoder for at most one address,
 * joins that address's lines, and sends the result through the intent's ResultReceiver. The reply
 * always carries the reference back unchanged. The result code is
 * PickerResultReceiver.RESULT_OK_CODE when an address was built and FAILURE_RESULT otherwise.
 */
package com.lanvalio;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.event.ui.PickerResultReceiver;

/**
 * Looks up the address of a point (reverse geocoding) off the main thread. The address goes to the
 * ResultReceiver of the intent together with the caller's reference, so stale replies can be told
 * apart. Started by EventEditActivity (device position) and PlacePickerActivity (picked marker).
 */
public class FetchAddressIntentService extends IntentService {
    public static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("com.lanvalio.RECEIVER");
        // Without a receiver there is nobody to answer, so the intent is dropped without any
        // reply.
        if (receiver == null) {
            return;
        }
        // Missing coordinates default to 0.0, and that point is still geocoded like any other.
        double latitude = intent.getDoubleExtra("com.lanvalio.LOCATION_LAT", 0.0);
        double longitude = intent.getDoubleExtra("com.lanvalio.LOCATION_LONG", 0.0);
        int reference = intent.getIntExtra("com.lanvalio.USER_REF", 0);

        String address = null;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // The address lines are joined into one line, e.g. "Main Street 1, 1000 City".
                Address found = addresses.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(found.getAddressLine(i));
                }
                // An address whose lines add up to no text counts as not found.
                address = text.length() > 0 ? text.toString() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("Lanvalio", "Reverse geocoding failed", e);
        }

        Bundle result = new Bundle();
        result.putInt("com.lanvalio.USER_REF", reference);
        // On failure the data key is still present, holding null, next to the reference.
        result.putString("com.lanvalio.RESULT_DATA_KEY", address);
        receiver.send(address != null ? PickerResultReceiver.RESULT_OK_CODE : FAILURE_RESULT, result);
    }
}
