/*
 * Serializable reply carrying an integer status, an integer booking_id and a message, all three
 * read-only through getters.
 */
package com.melletix.modelClass;

import java.io.Serializable;

public class BookigRequestModel implements Serializable {

    private int status, booking_id;
    private String message;

    public int getStatus() {
        return status;
    }

    public int getBooking_id() {
        return booking_id;
    }

    public String getMessage() {
        return message;
    }
}
