/*
 * Runs FetchAddressIntentService with a Geocoder shadow that knows one point, and checks what the
 * service sends back through the ResultReceiver passed in the intent. lookUp fills the extras,
 * starts the service and blocks until the answer arrives. The code and bundle it records are then
 * checked by each test: the known point gives code 0 with its address lines joined by ", ", and an
 * unknown point gives FAILURE_RESULT without an address. Both answers carry the caller's
 * reference.
 */
package com.lanvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reverse geocoding of a picked point, started as the place picker starts it (receiver, point and
 * the marker's reference in the extras): the address goes back with the caller's reference, and a
 * point without an address is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FetchAddressIntentServiceTest.StreetGeocoder.class)
public class FetchAddressIntentServiceTest {
    /** The device's geocoder, which knows the address of one point. */
    @Implements(android.location.Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            // Exact double comparison, so only the literals 50.85 and 4.35 match; maxResults of 0
            // yields no address, and every other query gets an empty list, never null.
            if (latitude == 50.85 && longitude == 4.35 && maxResults > 0) {
                Address address = new Address(Locale.US);
                // Two lines at indexes 0 and 1; the success test expects them joined as "Main
                // Street 1, 1000 City".
                address.setAddressLine(0, "Main Street 1");
                address.setAddressLine(1, "1000 City");
                found.add(address);
            }
            return found;
        }
    }

    /**
     * Written by the receiver and read by the tests only after the latch opens.
     */
    private int resultCode;
    private Bundle resultData;

    private void lookUp(double lat, double lng, int reference) throws Exception {
        // Counts one answer; lookUp waits on it.
        CountDownLatch answered = new CountDownLatch(1);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FetchAddressIntentService.class);
        // With a null handler, ResultReceiver calls onReceiveResult directly on whatever thread
        // sends the result.
        intent.putExtra("com.lanvalio.RECEIVER", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                resultCode = code;
                resultData = data;
                answered.countDown();
            }
        });
        intent.putExtra("com.lanvalio.LOCATION_LAT", lat);
        intent.putExtra("com.lanvalio.LOCATION_LONG", lng);
        intent.putExtra("com.lanvalio.USER_REF", reference);
        // Passes flags 0 and start id 1; the answer may come on another thread, hence the latch.
        Robolectric.buildService(FetchAddressIntentService.class, intent).create().startCommand(0, 1);
        // Gives up after 5 seconds; a false from await fails with this message instead of hanging.
        assertTrue("the service answers", answered.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void thePickedPointsAddressGoesBackWithTheMarkersReference() throws Exception {
        lookUp(50.85, 4.35, 7);

        // 0 is the success code the service sends with an address.
        assertEquals(0, resultCode);
        assertEquals(7, resultData.getInt("com.lanvalio.USER_REF"));
        assertEquals("Main Street 1, 1000 City", resultData.getString("com.lanvalio.RESULT_DATA_KEY"));
    }

    @Test
    public void aPointWithoutAnAddressIsAFailure() throws Exception {
        lookUp(0.0, 0.0, 8);

        assertEquals(FetchAddressIntentService.FAILURE_RESULT, resultCode);
        assertEquals(8, resultData.getInt("com.lanvalio.USER_REF"));
        // A failure carries no address text under the result key.
        assertNull(resultData.getString("com.lanvalio.RESULT_DATA_KEY"));
    }
}
