// Stand-in for Google Play services (no test host has its app):
// the device's location settings after a check; the app reads none, so it holds none.
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
