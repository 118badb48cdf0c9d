/*
 * Models a list response of past bookings: an int status, a message and a list of DataBean
 * entries, each a flat record of one booking's endpoints, contact, vehicle, rating, amount, date
 * and payment strings. Data flows in only through the setters and out through getters that hand
 * back the stored references, so a caller that edits the returned list edits this object. The
 * outer class and DataBean are both Serializable, which lets the whole list travel in one
 * serialized object.
 */
package com.melletix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPrevRideListModel implements Serializable {

    /**
     * Stays 0 until setStatus is called, so an unset response reads the same as one whose status
     * is 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData runs, so a caller that loops over getData() on an unset instance gets a
     * NullPointerException rather than an empty loop.
     */
    private ArrayList<DataBean> data;

    /**
     * Returns the stored list itself, not a copy; adding or removing entries through it changes
     * this object's data.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * DataBean must be Serializable for an ArrayList of it to serialize; without that, writing the
     * outer object would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as an int here, while the other booking models in this document keep booking_id as
         * a string, so moving values between them needs a conversion.
         */
        private int booking_id;
        private String dropoff_latitude;
        private String dropoff_longitude;
        private String dropoff_address;
        private String number_plate;
        private String name;
        /**
         * Reached by two accessor pairs, getMobile_number/setMobile_number and
         * getmobile_number/setmobile_number, which all read or write this one field.
         */
        private String mobile_number;
        private String pickup_latitude;
        private String pickup_longitude;
        private String pickup_address;
        private String vehicle_type;
        private String profile_picture;
        private String rating;
        /**
         * total and cost are independent strings; nothing here relates them or checks that either
         * holds a number.
         */
        private String total;
        /**
         * Kept as the raw string given; no date parsing or ordering happens in this class.
         */
        private String date;
        private String payment_method;
        private String cost;
        private String path_image;

        public int getBooking_id() {
            return booking_id;
        }

        public String getCost() {
            return cost;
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

        public String getMobile_number() {
            return mobile_number;
        }

        public String getName() {
            return name;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getPath_image() {
            return path_image;
        }

        public String getPayment_method() {
            return payment_method;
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

        public String getProfile_picture() {
            return profile_picture;
        }

        public String getRating() {
            return rating;
        }

        public String getTotal() {
            return total;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        /**
         * Lower-case variant that returns the same field as getMobile_number.
         */
        public String getmobile_number() {
            return mobile_number;
        }

        public void setBooking_id(int booking_id) {
            this.booking_id = booking_id;
        }

        public void setCost(String cost) {
            this.cost = cost;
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

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber_plate(String number_plate) {
            this.number_plate = number_plate;
        }

        public void setPath_image(String path_image) {
            this.path_image = path_image;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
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

        public void setProfile_picture(String profile_picture) {
            this.profile_picture = profile_picture;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setVehicle_type(String vehicle_type) {
            this.vehicle_type = vehicle_type;
        }

        /**
         * Writes the same field as setMobile_number, so the later of the two calls wins.
         */
        public void setmobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }
    }
}
