// Stand-in for Google Play services (no test host has its app): the accuracy a location request asks for.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The intervals do not change what the settings check answers. */
    public void setInterval(long millis) {
    }

    /**
     * Ignored here; the real request stores it.
     */
    public void setFastestInterval(long millis) {
    }
}
