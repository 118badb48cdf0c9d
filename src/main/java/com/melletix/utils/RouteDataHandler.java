package com.melletix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.melletix.interfaces.MapRutePoliLine;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fetches the driving route between two points from the directions server (setting
 * melletix.directionsUrl) off the main thread and reports it on the main thread as
 * poliLinePath(encoded polyline, distance in km with one decimal, time in whole minutes).
 * Without a route (no answer, no route in it) it reports ("", "", ""), so a caller that waits for
 * the report can go on; MapRouteHandler reports nothing then.
 */
public class RouteDataHandler {

    private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";
    protected Context context;
    // passed by the callers (true only for the home screen's pickup-to-drop route); nothing depends on it
    protected boolean isBookingRoute;
    private MapRutePoliLine mapRutePoliLine;

    public RouteDataHandler(Context context, boolean isBookingRoute, MapRutePoliLine mapRutePoliLine) {
        this.context = context;
        this.isBookingRoute = isBookingRoute;
        this.mapRutePoliLine = mapRutePoliLine;
    }

    public void drawRoute(LatLng origin, LatLng destination) {
        final String url = System.getProperty("melletix.directionsUrl", DIRECTIONS_URL)
                + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude + "&mode=driving";
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Route route = parseRoute(Utils.getRoot(url));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRoute(route);
                    }
                });
            }
        }).start();
    }

    // runs on the main thread; route is null without a route
    protected void onRoute(Route route) {
        if (route == null) {
            mapRutePoliLine.poliLinePath("", "", "");
        } else {
            mapRutePoliLine.poliLinePath(route.points, route.distance, route.time);
        }
    }

    // routes[0].overview_polyline.points and legs[0].distance.value (m) / duration.value (s)
    private static Route parseRoute(String json) {
        try {
            JSONObject route = new JSONObject(json).getJSONArray("routes").getJSONObject(0);
            JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
            Route result = new Route();
            result.points = route.getJSONObject("overview_polyline").getString("points");
            result.path = decodePoly(result.points);
            result.distance = String.format(Locale.US, "%.1f", leg.getJSONObject("distance").getDouble("value") / 1000);
            result.time = String.valueOf(Math.round(leg.getJSONObject("duration").getDouble("value") / 60));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Google's encoded polyline format (1e-5 degrees, zig-zag, 5-bit chunks)
    private static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    protected static class Route {
        String points, distance, time;
        ArrayList<LatLng> path;
    }
}
