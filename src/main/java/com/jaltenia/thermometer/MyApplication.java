/*
 * Initialises Lingver at app start with the saved language code, defaulting to "en", so activities
 * start in that locale.
 */
package com.jaltenia.thermometer;

import android.app.Application;

import com.yariksoffice.lingver.Lingver;

public class MyApplication extends Application {
    SharedPrefUtils sharedPrefUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPrefUtils = new SharedPrefUtils();
        Lingver.init(this, sharedPrefUtils.getStringData(this, "LANGUAGE_NAME", "en"));
    }
}
