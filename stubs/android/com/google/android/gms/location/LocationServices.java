// Stand-in for Google Play services' LocationServices. The fused provider hands on to the
// device's LocationManager (GPS and network providers, updates at the request's fastest
// interval, delivered on the calling thread's looper); the settings check answers SUCCESS when
// the GPS or network provider is on, else RESOLUTION_REQUIRED. Both use the client's Context.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new Fused();
    public static final SettingsApi SettingsApi = new Settings();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingResult<Status> done() {
        return new PendingResult<Status>() {
            @Override
            public Status await() {
                return new Status(CommonStatusCodes.SUCCESS);
            }
        };
    }

    private static final class Fused implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            LocationManager manager = locationManager(client);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            return best;
        }

        @Override
        public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            checkConnected(client);
            removeLocationUpdates(client, listener);
            LocationManager manager = locationManager(client);
            android.location.LocationListener forward = listener::onLocationChanged;
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    // Updates come at the request's fastest interval from each GPS or network
                    // provider present, and the priority is not read, whereas the fused provider
                    // paces updates by the interval and picks its sources by priority.
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forward, looper);
                }
            }
            forwards.put(listener, forward);
            // Always answers SUCCESS here, even when no provider took the request.
            return done();
        }

        @Override
        public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = forwards.remove(listener);
            if (forward != null) locationManager(client).removeUpdates(forward);
            return done();
        }
    }

    private static final class Settings implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, LocationSettingsRequest request) {
            return new PendingResult<LocationSettingsResult>() {
                @Override
                public LocationSettingsResult await() {
                    LocationManager manager = locationManager(client);
                    // Any enabled GPS or network provider gives SUCCESS whatever the requests ask,
                    // whereas Play services checks the settings against each request's priority.
                    boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    return new LocationSettingsResult(on ? new Status(CommonStatusCodes.SUCCESS)
                            : new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off"));
                }
            };
        }
    }
}
