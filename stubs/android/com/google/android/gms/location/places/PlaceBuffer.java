// Stand-in for Google Play services' PlaceBuffer: the places answered by getPlaceById.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlaceBuffer implements Result, Iterable<Place> {
    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    // The stand-in's places come from the device's Geocoder and need no attribution.
    public CharSequence getAttributions() {
        return null;
    }

    public void release() {
        places.clear();
    }

    @Override
    public Iterator<Place> iterator() {
        return places.iterator();
    }
}
