/*
 * Models a list response of upcoming bookings: a boolean status, a message and a list of DataBean
 * entries, each with booking id, status, date, vehicle type and pickup and dropoff coordinates and
 * addresses, all as strings. Values pass through setters and getters unchanged, and getData
 * returns the stored list itself. Both classes are Serializable, so the response can be written
 * out whole provided the list assigned is itself serializable.
 */
package com.melletix.model;

import java.io.Serializable;
import java.util.List;

public class UserUpcomingRideListModel implements Serializable {

    /**
     * A boolean here, unlike the int status of the past-ride list model; false is both the default
     * and an explicit false.
     */
    private boolean status;
    private String message;
    /**
     * Declared as the List interface, so serializing works only if the list passed to setData is a
     * serializable implementation such as ArrayList.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Stores the given reference without copying; a null argument leaves getData returning null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean implements Serializable {

        /**
         * Both booking_id and booking_status are strings here, whereas NotificationDetailModel
         * keeps booking_status as an int.
         */
        private String booking_id;
        private String dropoff_latitude;
        private String dropoff_longitude;
        private String dropoff_address;
        private String pickup_latitude;
        private String pickup_longitude;
        private String pickup_address;
        private String vehicle_type;
        private String booking_status;
        private String date;

        public String getBooking_id() {
            return booking_id;
        }

        public String getBooking_status() {
            return booking_status;
        }

        public String getDate() {
            return date;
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

        public String getPickup_address() {
            return pickup_address;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public void setBooking_status(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDropoff_address(String dropoff_address) {
            this.dropoff_address = dropoff_address;
        }

        public void setDropoff_latitude(String dropoff_latitude) {
            this.dropoff_latitude = dropoff_latitude;
        }

        public void setDropoff_longitude(String dropoff_longitude) {
            this.dropoff_longitude = dropoff_longitude;
        }

        public void setPickup_address(String pickup_address) {
            this.pickup_address = pickup_address;
        }

        public void setPickup_latitude(String pickup_latitude) {
            this.pickup_latitude = pickup_latitude;
        }

        public void setPickup_longitude(String pickup_longitude) {
            this.pickup_longitude = pickup_longitude;
        }

        public void setVehicle_type(String vehicle_type) {
            this.vehicle_type = vehicle_type;
        }
    }
}
