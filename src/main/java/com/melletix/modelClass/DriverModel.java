/*
 * Read-only holder for a driver list reply; each entry is a position and an aerial image
 * reference.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverModel implements Serializable {

    private int status;
    private String message;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Coordinates stay strings as received, so they must be parsed, for example with
         * Double.parseDouble, before being used as numbers.
         */
        private String latitude, longitude, aerial_image;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAerial_image() {
            return aerial_image;
        }
    }
}
