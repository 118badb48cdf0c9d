/*
 * Each call to animateMarkerToGB starts from wherever the marker is at that moment, then reposts
 * one Runnable on the main looper about every 16 ms. Each frame moves latitude and longitude by
 * the same eased fraction of their distance to the target, until the last frame places the marker
 * on the target itself.
 */
package com.melletix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker (the driver's car) smoothly to a new position over one second on the main
 * thread.
 */
public class MarkerMove {

    private static final long DURATION = 1000;
    private Marker marker;
    private GoogleMap googleMap;

    public MarkerMove(Marker marker, GoogleMap googleMap) {
        this.marker = marker;
        this.googleMap = googleMap;
    }

    public void animateMarkerToGB(final LatLng finalPosition) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time as a share of DURATION, capped at 1. At 250 ms t is 0.25, and the
                // accelerate-decelerate curve turns that into about 0.146, so the marker has
                // covered about 15% of the way.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
                if (t < 1f) {
                    float v = interpolator.getInterpolation(t);
                    marker.setPosition(new LatLng(startPosition.latitude + (finalPosition.latitude - startPosition.latitude) * v,
                            startPosition.longitude + (finalPosition.longitude - startPosition.longitude) * v));
                    // About 60 frames a second; the same Runnable posts itself again until t
                    // reaches 1.
                    handler.postDelayed(this, 16);
                } else {
                    // The last frame sets the exact target, so no interpolated value can leave the
                    // marker short of it.
                    marker.setPosition(finalPosition);
                }
            }
        });
    }
}
