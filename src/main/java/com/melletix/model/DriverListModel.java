/*
 * Reply wrapper with a message and integer status, readable only via getters.
 */
package com.melletix.model;

public class DriverListModel {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
