/*
 * Single callback passing one message string; a lambda can implement it.
 */
package com.melletix.interfaces;

public interface SmsInterface {
    public void getMessage(String message);
}
