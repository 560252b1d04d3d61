/*
 * Checks that LocationTrack, once created with fine location granted and both providers enabled,
 * starts from the network provider's last known fix and then takes each fix the GPS provider
 * reports, read back through its static getInstance().
 */
package com.braveno.grocerydriver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackTest {

    static Location at(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void keepsTheLastLocationTheProvidersReport() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only the network provider has a last known location, so the starting values 10.5 and
        // 76.2 can come only from it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 10.5, 76.2));

        Robolectric.buildService(LocationTrack.class).create();
        // A delta of 0 demands the exact double that was set, as nothing is computed from it.
        assertEquals(10.5, LocationTrack.getInstance().getLatitude(), 0);
        assertEquals(76.2, LocationTrack.getInstance().getLongitude(), 0);

        shadowOf(locationManager).simulateLocation(at(LocationManager.GPS_PROVIDER, 12.97, 77.59));
        // The simulated fix is delivered through the main looper, so the looper must be idled
        // before the new values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.97, LocationTrack.getInstance().getLatitude(), 0);
        assertEquals(77.59, LocationTrack.getInstance().getLongitude(), 0);
    }
}
