/*
 * Drives MainActivity under Robolectric, with a battery temperature broadcast sent before each
 * start, and checks what the screen shows. start() runs the activity through its setup lifecycle;
 * tests then click views, read saved preferences and inspect toasts, dialogs and registered
 * network callbacks through Robolectric shadows.
 */
package com.jaltenia.thermometer;

import static com.jaltenia.thermometer.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 4: the start, the indoor reading in each unit, and the info dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final SharedPrefUtils prefs = new SharedPrefUtils();

    @Before
    public void setUp() {
        // The sticky battery broadcast must be in place before start(), since the indoor readings
        // asserted below come from it; 357 yields "28 °C".
        Device.battery(357);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String dialogMessage() {
        // Idling the main looper first lets a dialog posted by the click be shown before the
        // latest dialog is read; SettingsTest reuses this helper.
        shadowOf(Looper.getMainLooper()).idle();
        return text((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    @Test
    public void startShowsTitleCelsiusReadingAndBanner() {
        MainActivity activity = start();
        assertEquals("Thermometer", text(activity.binding.tvTitle));
        assertEquals("28 °C", text(activity.binding.tvTemperatureIndoor));
        assertTrue(activity.binding.llCelsius.isSelected());
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void destroyUnregistersTheNetworkCallback() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void savedUnitIsShownAtStart() {
        Device.battery(250);
        // Unit codes run 0 Celsius, 1 Fahrenheit, 2 Kelvin, matching the button order in the next
        // test; with battery 250 the reading is "68 °F".
        prefs.saveData(Device.app(), "temp_unit", 1);
        MainActivity activity = start();
        assertEquals("68 °F", text(activity.binding.tvTemperatureIndoor));
        assertTrue(activity.binding.llFahrenheit.isSelected() && !activity.binding.llCelsius.isSelected());

        // An unknown unit code shows an empty reading instead of failing.
        prefs.saveData(Device.app(), "temp_unit", 5);
        assertEquals("", text(start().binding.tvTemperatureIndoor));
    }

    @Test
    public void unitButtonsSaveSelectAndConvertAndAskForTheInternetOffline() {
        Device.offline();
        MainActivity activity = start();
        View[] buttons = {activity.binding.llCelsius, activity.binding.llFahrenheit, activity.binding.llKelvin};
        // Indexed by unit code; the clicks go 1, 2, 0 so each moves the selection away from the
        // previous unit and ends back on Celsius.
        String[] readings = {"28 °C", "82 °F", "308 °K"};
        for (int unit : new int[]{1, 2, 0}) {
            // Resetting toasts per click makes each assertion see only the toast that click raised
            // while offline.
            ShadowToast.reset();
            buttons[unit].performClick();
            assertEquals(unit, prefs.getIntData(activity, "temp_unit"));
            assertEquals(readings[unit], text(activity.binding.tvTemperatureIndoor));
            for (int other = 0; other < buttons.length; other++) {
                assertEquals(other == unit, buttons[other].isSelected());
            }
            assertEquals("Please Connect to the Internet", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        activity.binding.ivRefresh.performClick();
        assertEquals("Please Connect to the Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoButtonsOpenTheirDialogs() {
        MainActivity activity = start();
        activity.binding.ivIndoor.performClick();
        assertEquals(activity.getString(R.string.indoor_info), dialogMessage());
        activity.binding.ivOutdoor.performClick();
        assertEquals(activity.getString(R.string.outdoor_info), dialogMessage());
    }
}
