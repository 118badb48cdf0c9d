// Stand-in for Google Play services' CameraPosition: where the map camera looks (target) and how
// close (zoom level).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    /**
     * Only target and zoom are kept; the Play services class also holds tilt and bearing, which
     * fromLatLngZoom sets to zero.
     */
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CameraPosition && target.equals(((CameraPosition) o).target)
                && zoom == ((CameraPosition) o).zoom;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.hashCode(zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
