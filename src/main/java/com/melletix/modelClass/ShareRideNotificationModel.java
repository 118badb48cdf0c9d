package com.melletix.modelClass;

import java.io.Serializable;

// only a parameter type of EndLiveSharing; no member is read
public class ShareRideNotificationModel implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
