// Stand-in for Google Play services' Marker: a marker on a GoogleMap. Its state is kept in the
// MarkerOptions the map made for it; every change is reported to that map, which redraws it and
// shows or hides its info window.
package com.google.android.gms.maps.model;

import java.util.function.BiConsumer;

public final class Marker {
    private final MarkerOptions options;
    private final BiConsumer<Marker, Boolean> onChange;
    private Object tag;
    private boolean infoWindowShown;

    // Stand-in plumbing: made by GoogleMap.addMarker; onChange(marker, removed) tells the map.
    public Marker(MarkerOptions options, BiConsumer<Marker, Boolean> onChange) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null");
        options.position(position);
        onChange.accept(this, false);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        onChange.accept(this, false);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
        onChange.accept(this, false);
    }

    public float getRotation() {
        return options.getRotation();
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        onChange.accept(this, false);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.accept(this, false);
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) return;
        infoWindowShown = false;
        onChange.accept(this, false);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        onChange.accept(this, true);
    }
}
