/*
 * Single callback delivering name, number and email as three strings.
 */
package com.melletix.interfaces;

public interface ContactResponseInterface {
    void getResponse(String name, String number, String email);

}
