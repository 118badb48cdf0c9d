package com.melletix.interfaces;

/**
 * The path arrives as one points string next to source and destination.
 */
public interface MapRutePoliLine {
    void poliLinePath(String source, String destination, String points);
}
