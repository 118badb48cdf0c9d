/*
 * Read-only holder for a shared rides reply; each entry describes one booking with the rider's
 * details, pickup and dropoff points, a current position, the vehicle and a user status.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class SharedRideModel implements Serializable {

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
         * The only numeric field; a missing booking_id reads as 0 rather than null.
         */
        private int booking_id;
        /**
         * Every other value, coordinates and user_status included, arrives as a string and needs a
         * parse for numeric use; the plain latitude and longitude are separate from the pickup and
         * dropoff pairs.
         */
        private String name, mobile_number, profile_picture, pickup_address, pickup_latitude, pickup_longitude, dropoff_address, dropoff_latitude, dropoff_longitude, latitude, longitude, vehicle_type, number_plate, user_status;

        public int getBooking_id() {
            return booking_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getProfile_picture() {
            return profile_picture;
        }

        public String getPickup_address() {
            return pickup_address;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getDropoff_address() {
            return dropoff_address;
        }

        public String getDropoff_latitude() {
            return dropoff_latitude;
        }

        public String getDropoff_longitude() {
            return dropoff_longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        /**
         * A string here, while UserStatusModel holds its user_status as an int, so comparing the
         * two needs a conversion.
         */
        public String getUser_status() {
            return user_status;
        }
    }
}
