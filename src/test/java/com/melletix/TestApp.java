package com.melletix;

import android.Manifest;
import android.provider.Settings;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric uses this in place of App (its Test* naming rule). It plays the phone before App starts:
 * the stand-in servers are up and the settings point at them, the device has an id and the user has
 * granted the permissions that the app asks for.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Harness.startServers();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        grant();
        super.onCreate();
    }

    void grant() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
    }

    /** A phone on which the user has granted nothing yet. */
    public static class Ungranted extends TestApp {
        @Override
        void grant() {
        }
    }
}
