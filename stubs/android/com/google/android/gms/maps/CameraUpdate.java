// Stand-in for Google Play services' CameraUpdate: a camera move made by CameraUpdateFactory and
// applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;        // null: keep the target
    final float zoom;           // NaN: keep the zoom
    final float zoomBy;
    final LatLngBounds bounds;  // non-null: centre on the bounds and zoom to fit them
    final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }
}
