package com.melletix;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoding service for the tests: every point lies on a street of Jaipur, and a name is
 * found at a point worked out from the name itself.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return Collections.singletonList(address(String.format(Locale.US, "%d Station Road", Math.abs((int) (latitude * 1e4)) % 900 + 1),
                latitude, longitude));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        int h = Math.abs(name.trim().toLowerCase(Locale.US).hashCode());
        return Collections.singletonList(address(name.trim(), 26.85 + (h % 1000) / 10000.0, 75.75 + (h / 1000 % 1000) / 10000.0));
    }

    static Address address(String street, double latitude, double longitude) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, street + ", Jaipur, Rajasthan, India");
        a.setLocality("Jaipur");
        a.setAdminArea("Rajasthan");
        a.setCountryName("India");
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }
}
