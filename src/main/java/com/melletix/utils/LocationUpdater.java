package com.melletix.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.melletix.activities.NewHomeActivity;
import com.melletix.pref.Config;

/**
 * Keeps Config's position current for the whole app (started by App): high-accuracy updates every
 * 30 s (5 s at the fastest), starting with the last known position, are stored with
 * Config.setLattitude/setLongitude and passed to the home screen's UpdateLocationInterface. When no
 * location provider is on (at connect and whenever the providers change) the home screen gets
 * locationDisable. Updates are requested only once a location permission is granted: at connect,
 * on a provider change, or when a screen reports the grant through permissionGranted.
 */
public class LocationUpdater {

    private static LocationUpdater instance;
    private GoogleApiClient googleApiClient;
    private boolean isRequested = false;

    public static void start(Context context) {
        instance = new LocationUpdater();
        instance.connect(context.getApplicationContext());
    }

    /** Starts the updates at once after the user grants a location permission. */
    public static void permissionGranted(Context context) {
        if (instance != null && instance.googleApiClient.isConnected()) instance.requestUpdates(context.getApplicationContext());
    }

    private void connect(final Context appContext) {
        googleApiClient = new GoogleApiClient.Builder(appContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        checkProviders(appContext);
                        requestUpdates(appContext);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        isRequested = false;
                    }
                })
                .build();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkProviders(appContext);
                if (googleApiClient.isConnected()) requestUpdates(appContext);
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        googleApiClient.connect();
    }

    private void checkProviders(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && NewHomeActivity.updateLocationInterface != null) {
            NewHomeActivity.updateLocationInterface.locationDisable();
        }
    }

    private void requestUpdates(Context context) {
        if (isRequested) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Config.setLattitude(String.valueOf(location.getLatitude()));
                Config.setLongitude(String.valueOf(location.getLongitude()));
                if (NewHomeActivity.updateLocationInterface != null) {
                    NewHomeActivity.updateLocationInterface.UpdateCUrrentLocation(location.getLatitude(), location.getLongitude());
                }
            }
        };
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, listener);
        // the last known position counts as the first update
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) listener.onLocationChanged(lastLocation);
        isRequested = true;
    }
}
