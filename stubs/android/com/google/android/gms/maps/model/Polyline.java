// Stand-in for Google Play services' Polyline: a line drawn on a GoogleMap; changes are reported
// to that map, which redraws it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class Polyline {
    private List<LatLng> points;
    private float width;
    private int color;
    private final BiConsumer<Polyline, Boolean> onChange;

    // Stand-in plumbing: made by GoogleMap.addPolyline; onChange(polyline, removed) tells the map.
    public Polyline(PolylineOptions options, BiConsumer<Polyline, Boolean> onChange) {
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.onChange = onChange;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.accept(this, false);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        onChange.accept(this, false);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        onChange.accept(this, false);
    }

    public void remove() {
        onChange.accept(this, true);
    }
}
