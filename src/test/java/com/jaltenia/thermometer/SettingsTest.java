/*
 * Checks the language choice end to end: the settings link starts SettingActivity, a tap on a
 * language saves its code and starts a new MainActivity, and the rebuilt screens show that
 * language's strings. A second test re-runs MyApplication.onCreate to apply a saved code directly.
 */
package com.jaltenia.thermometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the language chosen in the settings is saved and the main screen shows its texts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Device.battery(357);
    }

    @Test
    public void choosingDeutschSavesItAndTheMainScreenShowsGerman() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tvSettings.performClick();
        // Started intents are taken from the shadow application and then built into activities,
        // since Robolectric records them without launching anything.
        Intent settings = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        ListView languages = activity.findViewById(R.id.lvLanguages);
        assertEquals("Deutsch", languages.getAdapter().getItem(2));
        // Position 2 is both the Deutsch label and codes[2], so the saved code is "de"; the view
        // argument can be null because the click listener ignores it.
        languages.performItemClick(null, 2, 2);
        assertEquals("de", new SharedPrefUtils().getStringData(activity, "LANGUAGE_NAME", "en"));
        Intent next = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity german = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Einstellungen", german.binding.tvSettings.getText().toString());
        german.binding.ivIndoor.performClick();
        assertEquals("Die Innentemperatur wird aus dem Akkusensor deines Geräts geschätzt.", MainActivityTest.dialogMessage());
    }

    @Test
    public void theApplicationAppliesTheSavedLanguageAndAnUnknownOneKeepsEnglish() {
        new SharedPrefUtils().saveData(Device.app(), "LANGUAGE_NAME", "fr");
        ((MyApplication) Device.app()).onCreate();
        assertEquals("Thermomètre", Device.app().getString(R.string.app_name));

        // An unknown code such as "xx" leaves the English strings in place.
        new SharedPrefUtils().saveData(Device.app(), "LANGUAGE_NAME", "xx");
        ((MyApplication) Device.app()).onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Thermometer", main.binding.tvTitle.getText().toString());
        assertEquals("Settings", main.binding.tvSettings.getText().toString());
    }
}
