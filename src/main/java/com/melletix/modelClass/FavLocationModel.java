/*
 * Read-only holder for a saved-location list reply; each entry pairs an id and a label with an
 * address and its coordinates.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class FavLocationModel implements Serializable {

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

        private int id;
        /**
         * Latitude and longitude are strings here, unlike the doubles in RideRequestModel, so
         * turning an entry into a ride request needs a numeric parse.
         */
        private String label, latitude, longitude, address;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
