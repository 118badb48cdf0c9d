/*
 * Holds a server reply's message and integer status, read through getters.
 */
package com.melletix.model;

public class AddEventModel {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
