package com.melletix.interfaces;

/**
 * The route arrives as its encoded polyline, next to its distance and time.
 */
public interface MapRutePoliLine {
    void poliLinePath(String points, String distance, String time);
}
