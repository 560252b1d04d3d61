/*
 * Runs as a started service that stores itself in a static field when created, so getInstance
 * hands screens the running tracker. On creation it requests updates, with no time or distance
 * limit, from whichever of the GPS and network providers are enabled. It seeds the location from a
 * last known fix, and every later update from either provider replaces it. Without the fine
 * location permission it registers nothing and reports 0.
 */
package com.braveno.grocerydriver.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

/**
 * Keeps the last location the GPS and network providers report while the service runs. Until a
 * location is known, latitude and longitude read 0.
 */
public class LocationTrack extends Service implements LocationListener {

    private static LocationTrack locationTrack = null;
    LocationManager locationManager;
    Location location;

    /**
     * The running service, or an idle tracker with no location when none has started.
     */
    public static LocationTrack getInstance() {
        if (locationTrack == null)
            locationTrack = new LocationTrack();
        return locationTrack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationTrack = this;
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Returning here leaves location null, so both getters read 0 until the service is created
        // again with the permission granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
                Location last = locationManager.getLastKnownLocation(provider);
                // GPS is checked first in the loop, so its last fix wins over the network's when
                // both exist.
                if (last != null && location == null) {
                    location = last;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // One call unregisters both providers, because they share this listener.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
