/*
 * Runs MainActivity against a local OneCallServer seeded with one observation and a geocoder
 * answering Berlin, Germany, then checks the outdoor panel. Tests drive the activity by clicking
 * refresh, invoking its registered network callbacks or delivering permission and activity results
 * by hand, then wait with Device.awaitAnswer until the progress overlay hides. setUp points the
 * app at the server before the activity is built; tearDown stops it after every test.
 */
package com.jaltenia.thermometer;

import static com.jaltenia.thermometer.Device.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.OneCallServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jobs 3 and 5: the outdoor weather for the fix, its place name in the saved unit; the network callback, the
 * location permission, the settings check and its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.GeocoderService.class)
public class OutdoorWeatherTest {
    /**
     * Fine before coarse: the requested permission array is compared in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private OneCallServer server;
    private MainActivity activity;

    /**
     * Temperatures are in kelvin and sun times in epoch seconds, as the conversions asserted below
     * show.
     */
    static Map<String, Number> observation() {
        Map<String, Number> current = new LinkedHashMap<>();
        current.put("temp", 300.5);
        current.put("feels_like", 302.9);
        current.put("pressure", 1013);
        current.put("humidity", 81);
        current.put("wind_speed", 3.6);
        current.put("sunrise", 1700000000L);
        current.put("sunset", 1700040000L);
        return current;
    }

    @Before
    public void setUp() throws Exception {
        Device.battery(357);
        Device.place("Berlin", "Germany");
        server = Device.weather();
        server.addPlace(52.5, 13.4, observation());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calls onAvailable on each callback the activity registered, as if a network came up;
        // idling then runs what the callbacks posted to the main thread.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertWeatherShown() throws Exception {
        assertTrue(Device.awaitAnswer(activity, 10000));
        assertEquals("Berlin, Germany", text(activity.binding.tvCurrentLocation));
        assertEquals("27 °C", text(activity.binding.tvOutdoorTemperature));
    }

    @Test
    public void refreshShowsTheOutdoorWeatherInTheSavedUnit() throws Exception {
        Device.gps(true, 52.52, 13.40);
        activity.binding.ivRefresh.performClick();
        assertEquals(View.VISIBLE, activity.binding.rlProgress.getVisibility());
        assertWeatherShown();
        // feels_like 302.9 K is 29.75 °C and temp 300.5 K is 27.35 °C; both are cut to whole
        // degrees, not rounded.
        assertEquals("29 °C", text(activity.binding.tvFeelsLike));
        assertEquals("1013 hPa", text(activity.binding.tvAirPressure));
        assertEquals("13 Kph", text(activity.binding.tvWindSpeed));
        assertEquals("81 %", text(activity.binding.tvHumidity));
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        // Epoch seconds times 1000, formatted in the test's default time zone and locale.
        assertEquals(format.format(new Date(1700000000000L)), text(activity.binding.tvSunRise));
        assertEquals(format.format(new Date(1700040000000L)), text(activity.binding.tvSunSet));

        // Outdoor values follow the saved unit: 27.35 °C is 81.23 °F and 29.75 °C is 85.55 °F,
        // shown as 81 and 85; in kelvin 300.5 and 302.9 drop to 300 and 302.
        activity.binding.llFahrenheit.performClick();
        assertTrue(Device.awaitAnswer(activity, 10000));
        assertEquals("81 °F 85 °F", text(activity.binding.tvOutdoorTemperature) + " " + text(activity.binding.tvFeelsLike));
        activity.binding.llKelvin.performClick();
        assertTrue(Device.awaitAnswer(activity, 10000));
        assertEquals("300 °K 302 °K", text(activity.binding.tvOutdoorTemperature) + " " + text(activity.binding.tvFeelsLike));
    }

    @Test
    public void answerWithoutCurrentOrNoAnswerHidesTheOverlay() throws Exception {
        // No geocoder address gives "Address not found", and a place seeded with null answers
        // without a current block, which leaves the weather fields empty.
        Device.place(null, null);
        server.addPlace(-33.9, 18.4, null);
        Device.gps(true, -33.92, 18.42);
        activity.binding.ivRefresh.performClick();
        assertTrue(Device.awaitAnswer(activity, 10000));
        assertEquals("Address not found", text(activity.binding.tvCurrentLocation));
        assertEquals("", text(activity.binding.tvOutdoorTemperature));
        assertEquals("", text(activity.binding.tvAirPressure));

        // With the server stopped the request fails; the overlay still hides and a toast reports
        // the failure.
        server.stop();
        activity.binding.ivRefresh.performClick();
        assertTrue(Device.awaitAnswer(activity, 10000));
        assertEquals("Could not load the weather", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkAvailableAsksForLocationThenShowsTheWeatherOnce() throws Exception {
        Device.gps(true, 52.52, 13.40);
        networkAvailable();
        // The first onAvailable, with the permission not yet held, asks for both location
        // permissions under request code 100.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        shadowOf(Device.app()).grantPermissions(PERMISSIONS);
        // Granting in the shadow app and then delivering the result by hand mirrors the system's
        // grant; the weather for the GPS position follows.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertWeatherShown();

        // A warmer reading is seeded at the exact position and the network reported again; the
        // overlay stays hidden and after a second the screen still shows 27 °C, so the second
        // onAvailable loads nothing new.
        Map<String, Number> warmer = observation();
        warmer.put("temp", 310.5);
        server.addPlace(52.52, 13.40, warmer);
        networkAvailable();
        assertEquals(View.GONE, activity.binding.rlProgress.getVisibility());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("27 °C", text(activity.binding.tvOutdoorTemperature));
    }

    @Test
    public void gpsOffOpensTheSettingsScreenUntilTheUserTurnsItOn() throws Exception {
        shadowOf(Device.app()).grantPermissions(PERMISSIONS);
        Device.gps(false, 0, 0);
        networkAvailable();
        // With the permission held and GPS off, the settings check starts its resolution under
        // request code 1000, which opens the location source settings.
        assertEquals(1000, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Device.app()).getNextStartedActivity().getAction());

        // A cancelled result opens the settings screen again.
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Device.app()).getNextStartedActivity().getAction());

        // After RESULT_OK with GPS turned on, a second of looper time passes before the weather
        // for the new position is expected.
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        Device.gps(true, 52.52, 13.40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertWeatherShown();
    }

    @Test
    public void deniedOrInterruptedPermissionRequestClosesTheActivity() {
        networkAvailable();
        // Empty arrays stand for an interrupted request; both it and a denial finish the activity.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
