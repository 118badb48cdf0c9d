/*
 * Two callbacks: a latitude and longitude pair, or a no-argument disable signal.
 */
package com.melletix.interfaces;

public interface UpdateLocationInterface {
    void UpdateCUrrentLocation(double lat, double lng);
    void locationDisable();
}
