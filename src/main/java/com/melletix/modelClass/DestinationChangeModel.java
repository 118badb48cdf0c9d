/*
 * Read-only status code and message from a destination change reply, with no data payload.
 */
package com.melletix.modelClass;

import java.io.Serializable;

public class DestinationChangeModel implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
