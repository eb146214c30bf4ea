// Stand-in for Google Play services (no test host has its app):
// the device's location settings as a check saw them; the app reads none of them.
package com.google.android.gms.location;

public final class LocationSettingsStates {
}
