/*
 * Holds the mutable connection settings filled in by PusherConfig, alongside fixed channel and
 * event name strings.
 */
package com.pusher;

public class PusherConstant {
    public static   String PUSHER_KEY = "";
    public static  String PUSHER_AUTH_URL = "";
    public static String PUSHER_HOST = ""; // "" = library default host
    /**
     * This port is read only when PUSHER_HOST is non-empty, and it is 0 unless set.
     */
    public static int PUSHER_PORT;
    public static final String PUSHER_EVENT = "client-driverlocation";
    public static final String MY_PRIVATE_CHANNEL = "private-";
    public static final  String PUSHER_EVENT_DROP = "client-driverdrop";
    public static final  String PUSHER_EVENT_ARRIVE = "client-driverarrive";
    public static final  String driver_suffix = "driver_";

}
