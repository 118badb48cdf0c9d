/*
 * Here status is a boolean, unlike the integer status of the neighbouring replies.
 */
package com.melletix.model;

public class RatingModel {

    private String message;
    private boolean status;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
