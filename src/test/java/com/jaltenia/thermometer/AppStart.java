package com.jaltenia.thermometer;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.OneCallServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a device does (Robolectric creates MyApplication from the manifest, then MainActivity), taps
 * refresh and prints the main screen. Not part of the test run: mvn test -Dtest=AppStart (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.GeocoderService.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The value is in tenths of a degree, so the battery reads 35.7 °C.
        Device.battery(357);
        Device.gps(true, 48.86, 2.35);
        Device.place("Paris", "France");
        OneCallServer server = Device.weather();
        server.addPlace(48.85, 2.35, OutdoorWeatherTest.observation());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.ivRefresh.performClick();
        // The result is ignored, so if no answer arrives within 10 seconds the screen is still
        // printed, with whatever it shows then.
        Device.awaitAnswer(activity, 10000);
        server.stop();
        StringBuilder screen = new StringBuilder("\n== Main screen ==\n");
        TextView[] views = {activity.binding.tvTitle, activity.binding.tvTemperatureIndoor, activity.binding.tvCurrentLocation,
                activity.binding.tvOutdoorTemperature, activity.binding.tvFeelsLike, activity.binding.tvAirPressure,
                activity.binding.tvWindSpeed, activity.binding.tvHumidity, activity.binding.tvSunRise, activity.binding.tvSunSet};
        for (TextView view : views) {
            // The entry name is the view's id as written in the layout, for example "tvTitle".
            screen.append(activity.getResources().getResourceEntryName(view.getId())).append(": ").append(view.getText()).append('\n');
        }
        System.out.println(screen);
    }
}
