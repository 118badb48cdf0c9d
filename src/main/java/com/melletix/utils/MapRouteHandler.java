package com.melletix.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.melletix.interfaces.MapRutePoliLine;

/**
 * RouteDataHandler that also draws the route on the map (Utils.drawRouteCustom) before reporting
 * it. Without a route it draws and reports nothing, so the caller keeps what it had.
 */
public class MapRouteHandler extends RouteDataHandler {

    private GoogleMap googleMap;

    public MapRouteHandler(Context context, GoogleMap googleMap, boolean isBookingRoute, MapRutePoliLine mapRutePoliLine) {
        super(context, isBookingRoute, mapRutePoliLine);
        this.googleMap = googleMap;
    }

    @Override
    protected void onRoute(Route route) {
        if (route == null) return;
        Utils.drawRouteCustom(context, route.path, googleMap);
        super.onRoute(route);
    }
}
