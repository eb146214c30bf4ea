/*
 * Inflates the main layout once and looks up its views by id, keeping them in public final fields
 * so callers reach a view without their own lookups. inflate is the only way in: it builds the
 * layout with no parent and hands the root to the private constructor, which fills every field
 * before returning.
 */
package com.jaltenia.thermometer.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltenia.thermometer.R;

/** View binding for res/layout/activity_main.xml, written as the view binding generator would. */
public final class ActivityMainBinding {
    private final FrameLayout rootView;
    public final ImageView ivIndoor;
    public final ImageView ivOutdoor;
    public final ImageView ivRefresh;
    public final LinearLayout llCelsius;
    public final LinearLayout llFahrenheit;
    public final LinearLayout llKelvin;
    public final RelativeLayout rlProgress;
    public final TextView tvAirPressure;
    public final TextView tvCurrentLocation;
    public final TextView tvFeelsLike;
    public final TextView tvHumidity;
    public final TextView tvOutdoorTemperature;
    public final TextView tvSettings;
    public final TextView tvSunRise;
    public final TextView tvSunSet;
    public final TextView tvTemperatureIndoor;
    public final TextView tvTitle;
    public final TextView tvWindSpeed;

    /**
     * findViewById returns null for an id the layout lacks, so a field is null if activity_main
     * drops that view; each lookup searches the whole tree under the root.
     */
    private ActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        ivIndoor = rootView.findViewById(R.id.ivIndoor);
        ivOutdoor = rootView.findViewById(R.id.ivOutdoor);
        ivRefresh = rootView.findViewById(R.id.ivRefresh);
        llCelsius = rootView.findViewById(R.id.llCelsius);
        llFahrenheit = rootView.findViewById(R.id.llFahrenheit);
        llKelvin = rootView.findViewById(R.id.llKelvin);
        rlProgress = rootView.findViewById(R.id.rlProgress);
        tvAirPressure = rootView.findViewById(R.id.tvAirPressure);
        tvCurrentLocation = rootView.findViewById(R.id.tvCurrentLocation);
        tvFeelsLike = rootView.findViewById(R.id.tvFeelsLike);
        tvHumidity = rootView.findViewById(R.id.tvHumidity);
        tvOutdoorTemperature = rootView.findViewById(R.id.tvOutdoorTemperature);
        tvSettings = rootView.findViewById(R.id.tvSettings);
        tvSunRise = rootView.findViewById(R.id.tvSunRise);
        tvSunSet = rootView.findViewById(R.id.tvSunSet);
        tvTemperatureIndoor = rootView.findViewById(R.id.tvTemperatureIndoor);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvWindSpeed = rootView.findViewById(R.id.tvWindSpeed);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root detached for the caller to
        // install; the cast throws ClassCastException unless the layout's root element is a
        // FrameLayout.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
