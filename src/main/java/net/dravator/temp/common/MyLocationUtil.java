/*
 * Listens to every enabled location provider and writes each fix into the shared preferences under
 * the latitude and longitude keys, as strings. startLocation registers the listener and
 * stopListener unregisters it; until then the location manager keeps the listener, and with it the
 * context, alive.
 */
package net.dravator.temp.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * Keeps the latest known position in the preferences the request headers read.
 */
public class MyLocationUtil implements LocationListener {
    private Context context;
    private LocationManager locationManager;

    public MyLocationUtil(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        // Proceeds if either fine or coarse location is granted; with neither it returns without
        // registering.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            // Asks for updates no more often than every 60000 ms and 100 m of movement.
            locationManager.requestLocationUpdates(provider, 60000, 100, this);
        }
    }

    public void stopListener() {
        // Removes this listener from every provider at once.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferencesBase preferences = SharedPreferencesBase.getInstance(context);
        // Stored as decimal strings, e.g. 39.9 becomes "39.9".
        preferences.saveParams(TempHttpParams.CLIENT_LATITUDE, String.valueOf(location.getLatitude()));
        preferences.saveParams(TempHttpParams.CLIENT_LONGITUDE, String.valueOf(location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
