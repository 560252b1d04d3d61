package com.braveno.grocerydriver.service;

import android.location.Location;

/**
 * Receives location updates.
 */
public interface OnLocationListener {

	/**
	 * Invoked when a new location is available.
	 *
	 * @param location the location
	 */
	public void onLocationListener(Location location);
}
