// Stand-in for Google Play services' Place: a place found by GeoDataApi.getPlaceById.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    String getId();

    CharSequence getName();

    // A java.lang.String in the stand-in.
    CharSequence getAddress();

    LatLng getLatLng();
}
