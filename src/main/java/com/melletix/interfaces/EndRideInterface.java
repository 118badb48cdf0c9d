/*
 * Single no-argument callback; having one method lets a lambda implement it.
 */
package com.melletix.interfaces;

public interface EndRideInterface {
    void rideEnded();
}
