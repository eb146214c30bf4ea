/*
 * Shows an indoor reading derived from the battery temperature, plus outdoor weather fetched for
 * the device's current location. onCreate applies the saved language, builds the views, shows the
 * indoor value in the saved unit and registers a network callback. Each change in connectivity
 * that still leaves a connection starts the chain requestLocationPermission, enableLoc,
 * showMyLocation, callApi. The permission and location-settings dialogs come back through
 * onRequestPermissionsResult with code 100 and onActivityResult with code 1000. The unit
 * preference (0 Celsius, 1 Fahrenheit, 2 Kelvin) is shared by onCreate, the unit buttons and the
 * weather response handler.
 */
package com.jaltenia.thermometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.jaltenia.thermometer.databinding.ActivityMainBinding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {

    ActivityMainBinding binding;
    Context context;
    /**
     * Latitude and longitude of the last fix, as strings. Both showMyLocation methods write them,
     * but the weather request reads the Location object directly.
     */
    protected String Glat, Glon;
    RequestQueue queue;
    SharedPrefUtils sharedPrefUtils;
    LocationManager locationManager;
    /**
     * Last fix from GpsTracker. It survives between calls, so if a later call finds the tracker
     * unable to get a location, the previous fix is still used.
     */
    private Location location;
    private GpsTracker gps_tracker;
    /**
     * Cleared by the first successful showMyLocation, so its polling path sends only one weather
     * request. showMyLocation1 ignores this flag.
     */
    boolean firstTime = true;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sharedPrefUtils = new SharedPrefUtils();
        // Runs before inflation so that the layout's strings resolve in the saved language.
        setLanguage();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must follow setContentView, because setBanner looks up bannerContainer in the content
        // view.
        setBanner();
        clickListener();
        viewSetup();

        // Restores the saved unit. Any value other than 0, 1 or 2 selects no button and leaves the
        // indoor text as laid out.
        switch (sharedPrefUtils.getIntData(context, getString(R.string.temp_unit))) {
            case 0:
                binding.llCelsius.setSelected(true);
                binding.llFahrenheit.setSelected(false);
                binding.llKelvin.setSelected(false);
                binding.tvTemperatureIndoor.setText(getTemperatureCelsius() + " °C");
                break;
            case 1:
                binding.llCelsius.setSelected(false);
                binding.llFahrenheit.setSelected(true);
                binding.llKelvin.setSelected(false);
                binding.tvTemperatureIndoor.setText(getTemperatureFahrenheit() + " °F");
                break;
            case 2:
                binding.llCelsius.setSelected(false);
                binding.llFahrenheit.setSelected(false);
                binding.llKelvin.setSelected(true);
                binding.tvTemperatureIndoor.setText(getTemperatureKelvin() + " °K");
                break;
        }


        binding.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh skips the permission and settings checks and reads a fix directly; when
                // a fix exists it always sends a new weather request.
                if (InternetChecker.isNetworkAvailable(context)) {
                    showMyLocation1();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.ivIndoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.indoor_info));
                builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
            }
        });

        binding.ivOutdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.outdoor_info));
                builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
            }
        });
        // Both callbacks restart the permission check when connectivity changes and a connection
        // is still reported. A network already connected at registration is delivered to
        // onAvailable, and that is how the first weather load starts.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                if (InternetChecker.isNetworkAvailable(context)) {
                    requestLocationPermission();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                if (InternetChecker.isNetworkAvailable(context)) {
                    requestLocationPermission();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback needs API 24. Older versions instead watch any network
        // that has internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            cm.registerNetworkCallback(request, networkCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the callback registered in onCreate; otherwise the system would keep calling
        // into this finished activity.
        super.onDestroy();
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
    }

    private void setBanner() {
        // The ad view is built in code with the unit id from resources and then added to the
        // container from the layout.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_));
        FrameLayout adContainerView = findViewById(R.id.bannerContainer);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainerView.addView(adView);
    }

    private void viewSetup() {
        binding.tvTitle.setText(getResources().getString(R.string.app_name));
    }

    /**
     * Applies the saved language code to the base context's resources, with "en" as the default
     * when nothing is saved. A code other than the nine listed leaves the current locale
     * unchanged.
     */
    private void setLanguage() {
        if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("de")) {
            Locale locale = new Locale("de");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("es")) {
            Locale locale = new Locale("es");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("fr")) {
            Locale locale = new Locale("fr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("it")) {
            Locale locale = new Locale("it");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("ja")) {
            Locale locale = new Locale("ja");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("nl")) {
            Locale locale = new Locale("nl");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (sharedPrefUtils.getStringData(context, "LANGUAGE_NAME", "en").equals("tr")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    public void requestLocationPermission() {
        // Both fine and coarse location must be granted before enableLoc runs. Request code 100
        // must match the check in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            enableLoc();
        } else {
            EasyPermissions.requestPermissions(this, "Please grant the location permission", 100, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The grant array is indexed in the order the permissions were requested (fine, then
        // coarse). Any denial, an interrupted request (empty arrays), or another request code,
        // closes the activity.
        if (requestCode == 100 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            enableLoc();
        } else {
            finish();
        }
    }

    private void enableLoc() {

        // A short-lived client used only for the settings check; the result callback disconnects
        // it.
        GoogleApiClient googleApiclient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        googleApiclient.connect();
        // This request only describes what the settings check must allow: high accuracy, a 30 s
        // interval and a 5 s fastest interval. No location updates are requested with it.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to always offer the resolution dialog when settings need changing.
        builder.setAlwaysShow(true);
        @SuppressLint("RestrictedApi") PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiclient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                googleApiclient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                Log.d("TAG1234", "onResult: " + status.getStatusCode());
                // SUCCESS means the settings already allow the request. RESOLUTION_REQUIRED opens
                // the system dialog under request code 1000, which onActivityResult handles. Any
                // other code does nothing, so no location is read.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.d("TAG123", "onResult: success");
                        showMyLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.d("TAG123", "onResult: Required");
                        try {
                            MainActivity.this.startIntentSenderForResult(status.getResolution().getIntentSender(), 1000,
                                    null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only code 1000 is handled. Any result other than RESULT_OK runs enableLoc again, so
        // declining the dialog brings it back.
        switch (requestCode) {
            case 1000:
                Log.e("TAG1234", "ActivityResult " + resultCode);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        binding.rlProgress.setVisibility(View.VISIBLE);
                        showMyLocation();
                        break;
                    default:
                        enableLoc();
                        break;
                }
                break;
        }
    }

    /**
     * Reads the last fix through GpsTracker and fills the location label. When no fix is available
     * it runs again a second later, with no limit, until one appears.
     */
    public void showMyLocation() {
        binding.rlProgress.setVisibility(View.VISIBLE);
        Log.d("TAG", "showMyLocation: entered");
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);
        // A new GpsTracker is built on every call, including every one-second retry.
        gps_tracker = new GpsTracker(this);
        if (gps_tracker.canGetLocation()) {
            location = gps_tracker.getLocation();
            Log.d("TAG", "showMyLocation  location: " + location);
        } else {
            Log.d("TAG_13", "showMyLocation : NULL");
        }

        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            Glat = String.valueOf(location.getLatitude());
            Glon = String.valueOf(location.getLongitude());
            Log.d("TAG", "showMyLocation: " + Glat + "    " + Glon);
            try {
                binding.tvCurrentLocation.setText(getLocationName(location.getLatitude(), location.getLongitude()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the first fix calls the API and leaves hiding the overlay to the response
            // listeners. Later calls hide the overlay here, and the outdoor values are not
            // refreshed.
            if (firstTime) {
                firstTime = false;
                callApi(location);
            } else {
                binding.rlProgress.setVisibility(View.GONE);
            }

        } else {
            // Posting on the root view runs the retry on the UI thread, so the views can be
            // updated there.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMyLocation();
                }
            }, 1000);
        }
    }

    /**
     * Does the same lookup as showMyLocation but always requests weather when a fix exists. With
     * no fix it hands over to showMyLocation, whose polling requests weather only while firstTime
     * is still set; otherwise it just hides the overlay once a fix appears.
     */
    public void showMyLocation1() {
        binding.rlProgress.setVisibility(View.VISIBLE);
        Log.d("TAG", "showMyLocation: entered");
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);
        gps_tracker = new GpsTracker(this);
        if (gps_tracker.canGetLocation()) {
            location = gps_tracker.getLocation();
            Log.d("TAG", "showMyLocation  location: " + location);
        } else {
            Log.d("TAG_13", "showMyLocation : NULL");
        }

        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            Glat = String.valueOf(location.getLatitude());
            Glon = String.valueOf(location.getLongitude());
            Log.d("TAG", "showMyLocation: " + Glat + "    " + Glon);
            try {
                binding.tvCurrentLocation.setText(getLocationName(location.getLatitude(), location.getLongitude()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            callApi(location);
        } else {
            showMyLocation();
        }
    }

    private void callApi(Location location) {
        // The queue is created on first use and reused for every later request.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // The base address comes from the WEATHER_SERVER preference, with the OpenWeatherMap host
        // as the default. Excluding minutely, hourly and daily data leaves only the current block.
        // No units parameter is sent, and the converters below treat temp and feels_like as
        // Kelvin.
        String url = String.format(sharedPrefUtils.getStringData(context, "WEATHER_SERVER", "https://api.openweathermap.org") + "/data/2.5/onecall?lat=%s&lon=%s&exclude=minutely,hourly,daily&appid=YOUR_OPENWEATHERMAP_API_KEY", location.getLatitude(), location.getLongitude());
        JsonObjectRequest weatherRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject currentWeatherInfo = response.getJSONObject("current");
                            // Uses the same unit switch as onCreate and selects the unit buttons
                            // again. Example in Celsius: a temp of 293.15 gives (int) 20.0, shown
                            // as "20 °C".
                            switch (sharedPrefUtils.getIntData(context, getString(R.string.temp_unit))) {
                                case 0:
                                    binding.llCelsius.setSelected(true);
                                    binding.llFahrenheit.setSelected(false);
                                    binding.llKelvin.setSelected(false);
                                    binding.tvOutdoorTemperature.setText(getTemperatureCelsius(Double.parseDouble(currentWeatherInfo.getString("temp"))) + " °C");
                                    binding.tvFeelsLike.setText(getTemperatureCelsius(Double.parseDouble(currentWeatherInfo.getString("feels_like"))) + " °C");
                                    break;
                                case 1:
                                    binding.llCelsius.setSelected(false);
                                    binding.llFahrenheit.setSelected(true);
                                    binding.llKelvin.setSelected(false);
                                    binding.tvOutdoorTemperature.setText(getTemperatureFahrenheit(Double.parseDouble(currentWeatherInfo.getString("temp"))) + " °F");
                                    binding.tvFeelsLike.setText(getTemperatureFahrenheit(Double.parseDouble(currentWeatherInfo.getString("feels_like"))) + " °F");
                                    break;
                                case 2:
                                    binding.llCelsius.setSelected(false);
                                    binding.llFahrenheit.setSelected(false);
                                    binding.llKelvin.setSelected(true);
                                    binding.tvOutdoorTemperature.setText(getTemperatureKelvin(Double.parseDouble(currentWeatherInfo.getString("temp"))) + " °K");
                                    binding.tvFeelsLike.setText(getTemperatureKelvin(Double.parseDouble(currentWeatherInfo.getString("feels_like"))) + " °K");
                                    break;
                            }

                            binding.tvAirPressure.setText(currentWeatherInfo.getString("pressure") + " hPa");
                            // The service gives metres per second; 1 m/s is 3.6 Kph.
                            binding.tvWindSpeed.setText(Math.round(currentWeatherInfo.getDouble("wind_speed") * 3.6) + " Kph");
                            binding.tvHumidity.setText(currentWeatherInfo.getString("humidity") + " %");
                            // sunrise and sunset are Unix seconds, which getTimeFormat turns into
                            // clock times.
                            binding.tvSunRise.setText(getTimeFormat(currentWeatherInfo.getString("sunrise")));
                            binding.tvSunSet.setText(getTimeFormat(currentWeatherInfo.getString("sunset")));


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("LOCATION_CHECK", e.getMessage());
                        }
                        // Hides the progress overlay even after a parse failure, as the error
                        // listener does on a network error.
                        binding.rlProgress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                binding.rlProgress.setVisibility(View.GONE);
                Toast.makeText(context, "Could not load the weather", Toast.LENGTH_SHORT).show();
            }
        });

        queue.add(weatherRequest);
    }

    /**
     * Multiplies Unix seconds by 1000 and formats the result as 12-hour time with an AM/PM marker,
     * in the device's default time zone and locale. The English Calendar does not affect the text.
     * Example: 1600000000 is 12:26 PM in UTC.
     */
    public String getTimeFormat(String lastUpdate) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong(lastUpdate) * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Asks the geocoder for up to 10 addresses and returns "locality, country". The result is
     * "Address not found" when there is no address with a non-empty locality, the list is null, or
     * the geocoder throws IOException.
     */
    public String getLocationName(final double lat, final double lng) throws IOException {
        String city = "Address not found";
        Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
        int MAX_RESULT = 10;
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, MAX_RESULT);
            if (addresses == null) {
                return city;
            }
            // Each match overwrites city, so the last address in the list with a locality wins,
            // not the first.
            for (Address addr : addresses) {
                if (addr != null) {
                    String locality = addr.getLocality(); // City name
                    String country = addr.getCountryName();

                    if ((locality != null) && (!locality.equals(""))) {
                        city = locality + ", " + country;
                        System.out.println("city ::  " + city);
                    }

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return city;
    }

    private void clickListener() {
        // Each unit button saves its code, updates the selection and the indoor text at once, and
        // then fetches weather again so the outdoor values use the new unit.
        binding.tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        binding.llCelsius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPrefUtils.saveData(context, getString(R.string.temp_unit), 0);
                binding.llCelsius.setSelected(true);
                binding.llFahrenheit.setSelected(false);
                binding.llKelvin.setSelected(false);
                binding.tvTemperatureIndoor.setText(getTemperatureCelsius() + " °C");
                if (InternetChecker.isNetworkAvailable(context)) {
                    showMyLocation1();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.llFahrenheit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPrefUtils.saveData(context, getString(R.string.temp_unit), 1);
                binding.llCelsius.setSelected(false);
                binding.llFahrenheit.setSelected(true);
                binding.llKelvin.setSelected(false);
                binding.tvTemperatureIndoor.setText(getTemperatureFahrenheit() + " °F");
                if (InternetChecker.isNetworkAvailable(context)) {
                    showMyLocation1();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.llKelvin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPrefUtils.saveData(context, getString(R.string.temp_unit), 2);
                binding.llCelsius.setSelected(false);
                binding.llFahrenheit.setSelected(false);
                binding.llKelvin.setSelected(true);
                binding.tvTemperatureIndoor.setText(getTemperatureKelvin() + " °K");
                if (InternetChecker.isNetworkAvailable(context)) {
                    showMyLocation1();
                } else {
                    Toast.makeText(context, "Please Connect to the Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Indoor estimate: the battery temperature reduced by 20 %, then truncated. Example: a battery
     * at 35 °C gives 35 - 7 = 28.
     */
    private int getTemperatureCelsius() {
        double temperature = getBatteryTemperature(context);
        double degrees = temperature - 0.20 * temperature;
        return (int) degrees;
    }

    /**
     * Uses the battery value without the 20 % reduction, so it does not match the Celsius figure
     * converted. Example: 35 gives 308.15, truncated to 308.
     */
    private int getTemperatureKelvin() {
        double temperature = getBatteryTemperature(context);
        temperature = temperature + 273.15;
        return (int) temperature;
    }

    /**
     * Applies the same 20 % reduction before converting. Example: 35 gives 28, then 28 * 1.8 + 32
     * = 82.4, truncated to 82.
     */
    private int getTemperatureFahrenheit() {
        double temperature = getBatteryTemperature(context);
        double degrees = temperature - 0.20 * temperature;
        double fahrenheit = (degrees * 1.8) + 32.0;
        return (int) fahrenheit;
    }


    /**
     * registerReceiver with a null receiver returns the last sticky battery broadcast without
     * registering anything. EXTRA_TEMPERATURE is in tenths of a degree Celsius, and the integer
     * division drops the tenth before widening, so 357 gives 35.0. A missing extra gives 0.
     */
    public double getBatteryTemperature(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }

    /**
     * The cast truncates toward zero. Example: 293.9 gives 20.75, shown as 20; 270.0 gives -3.15,
     * shown as -3.
     */
    private int getTemperatureCelsius(double tempKelvin) {
        return (int) (tempKelvin - 273.15);
    }

    /**
     * Example: 300 K gives 26.85 °C, then 80.33, truncated to 80 °F.
     */
    private int getTemperatureFahrenheit(double tempKelvin) {
        return (int) ((tempKelvin - 273.15) * 9.0 / 5.0 + 32.0);
    }

    /**
     * The value is already in Kelvin; only the fraction is dropped.
     */
    private int getTemperatureKelvin(double tempKelvin) {
        return (int) tempKelvin;
    }


    /**
     * Any check made through this activity for whether to show a permission rationale gets false.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }
}
