package com.melletix;

import android.Manifest;
import android.provider.Settings;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses this in place of App (its Test* naming rule). It plays the phone before App starts:
 * the stand-in servers are up and the settings point at them, the device has an id and the user has
 * granted the location permission.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Harness.startServers();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        super.onCreate();
    }
}
