/*
 * Ride status codes from "0" to "9", one per constant, kept as strings, so checks against them
 * must use equals rather than ==.
 */
package com.melletix.exteas;

// ride status codes, as the server sends them in user_status / booking_status
public class RideStatus {
    public static final String RIDE_PENDING = "0";
    public static final String RIDE_ACCEPT = "1";
    public static final String RIDE_ARRIVED = "2";
    public static final String RIDE_START = "3";
    public static final String RIDE_CANCEL = "4";
    public static final String RIDE_END = "5";
    public static final String RIDE_SCHEDULE = "6";
    public static final String RIDE_FINISH = "7";
    public static final String RIDE_DECLINE = "8";
    public static final String RIDE_FREE = "9";
}
