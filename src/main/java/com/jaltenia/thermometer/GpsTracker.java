/*
 * Finds the device's newest cached position: canGetLocation reports whether the GPS or network
 * provider is on, and getLocation compares the last known positions of the enabled providers by
 * time.
 */
package com.jaltenia.thermometer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's location from the GPS and network providers. */
public class GpsTracker {
    private final LocationManager locationManager;

    public GpsTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The latest fix of the enabled providers, or null when there is none. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Location latest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
            // Strict comparison keeps the GPS position on a tie, since GPS is checked first; a
            // provider that is off or has no position never replaces one already found.
            if (fix != null && (latest == null || fix.getTime() > latest.getTime())) {
                latest = fix;
            }
        }
        return latest;
    }
}
