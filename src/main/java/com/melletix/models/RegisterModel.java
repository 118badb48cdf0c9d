/*
 * Read-only message and status code of a reply, with no data payload.
 */
package com.melletix.models;

public class RegisterModel {

    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
