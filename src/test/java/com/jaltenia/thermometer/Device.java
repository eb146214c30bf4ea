package com.jaltenia.thermometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.openweathermap.OneCallServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The device's inputs under Robolectric, for the tests and AppStart. */
final class Device {

    /** The device's geocoding service: answers with the address given to place(), or null when it has none. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        /**
         * This list is static, so it is shared by every test in the JVM; place() clears it, and a
         * test that never calls place() sees the address of an earlier test.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A copy, so a caller that changes the list leaves the stored addresses alone;
            // maxResults is ignored.
            return addresses.isEmpty() ? null : new ArrayList<>(addresses);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    static void battery(int tenths) {
        // The broadcast is sticky, so a receiver registered later, when the activity starts, still
        // gets it; 357 tenths reads as 35.7 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    static void offline() {
        // A null active network is what InternetChecker reads as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** GPS on with a fix at lat, lon, or off; the network provider off. */
    static void gps(boolean on, double lat, double lon) {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is always off, so GpsTracker can only return the GPS fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // Turning GPS off also clears its last fix, so a fix from an earlier call does not linger.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? fix : null);
    }

    /** A null city gives no address. */
    static void place(String city, String country) {
        GeocoderService.addresses.clear();
        if (city != null) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(city);
            address.setCountryName(country);
            GeocoderService.addresses.add(address);
        }
    }

    /** Starts the weather stand-in and points the app's weather setting at it. */
    static OneCallServer weather() throws Exception {
        OneCallServer server = new OneCallServer();
        // Call this before the activity requests the weather; the address is stored in the same
        // preferences file the app reads its settings from.
        new SharedPrefUtils().saveData(app(), "WEATHER_SERVER", server.address());
        return server;
    }

    /** Runs the main looper until the weather answer hides the progress overlay, for at most millis. */
    static boolean awaitAnswer(MainActivity activity, long millis) throws InterruptedException {
        // idle() runs only what is already queued, so work posted from a background thread is
        // picked up on a later 20 ms round; gives false on timeout.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // This relies on refresh showing the overlay before this loop starts; if the overlay
            // is already GONE, this returns on the first round.
            if (activity.binding.rlProgress.getVisibility() == View.GONE) {
                return true;
            }
        }
        return false;
    }
}
