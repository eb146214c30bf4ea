package com.jaltenia.thermometer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings (temp_unit, LANGUAGE_NAME and the weather server address) in
 * one private preferences file.
 */
public class SharedPrefUtils {

    private SharedPreferences getPreferences(Context context) {
        // Every key shares this one file; renaming it loses every saved setting, including the
        // unit and the language.
        return context.getSharedPreferences("thermometer", Context.MODE_PRIVATE);
    }

    /** Returns 0 when nothing is saved, so Celsius is the default unit. */
    public int getIntData(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public String getStringData(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void saveData(Context context, String key, int value) {
        // apply() writes to disk later, but the next read from the same preferences sees the value
        // at once.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public void saveData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
