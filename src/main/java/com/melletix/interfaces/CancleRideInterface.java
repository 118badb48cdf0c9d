/*
 * Single no-argument callback, so a lambda can implement it.
 */
package com.melletix.interfaces;

public interface CancleRideInterface {
    void cancleRideDialog();
}
