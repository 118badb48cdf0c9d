/*
 * Holds one estimate: an outer object with a message, an int status and one DataBean, where
 * DataBean carries charges, capacity, images, coordinates and times. Both classes are plain beans
 * with a getter and setter per field and the implicit no-argument constructor, so unset fields
 * read null or 0. Both implement Serializable, so a whole estimate, data included, can be written
 * through Java serialization; EstimateDialogInterface.applyCoupon hands an instance of this class
 * to its implementer.
 */
package com.melletix.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class EstimatedFairModel implements Serializable {

    /**
     * data is a single object, not a list, so one instance carries one estimate.
     */
    private DataBean data;
    private String message;
    /**
     * The outer status is an int, while DataBean's status is a String; they are separate fields
     * and must be read with their own types.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * DataBean implements Serializable too because serializing the outer object also writes data;
     * without it, writing an estimate with data set would throw NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * Every charge, price and time here is a String, so arithmetic needs parsing first, e.g.
         * new BigDecimal(getFare_charge()); parsing null or non-numeric text throws.
         */
        private String cancellation_charge;
        /**
         * capacity and id are the only int fields in DataBean; they read 0 when unset, which
         * cannot be told apart from a real 0.
         */
        private int capacity;
        private String city;
        private String created_at;
        private String distance_time;
        private String driver_charge;
        /**
         * Pickup and dropoff coordinates are four separate Strings; a position needs both its
         * latitude and longitude parsed.
         */
        private String dropoff_latitude;
        private String dropoff_longitude;
        private String estimate_arrival_time;
        private String fare_charge;
        /**
         * gray_image and image are two independent strings; nothing here picks between them.
         */
        private String gray_image;
        private int id;
        private String image;
        private String per_minute;
        private String pickup_latitude;
        private String pickup_longitude;
        private String price;
        private String state;
        private String status;
        private String updated_at;
        private String vehicle_type;
        private String waiting_charge;
        private String waiting_time;

        public String getCancellation_charge() {
            return cancellation_charge;
        }

        public int getCapacity() {
            return capacity;
        }

        public String getCity() {
            return city;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDistance_time() {
            return distance_time;
        }

        public String getDriver_charge() {
            return driver_charge;
        }

        public String getDropoff_latitude() {
            return dropoff_latitude;
        }

        public String getDropoff_longitude() {
            return dropoff_longitude;
        }

        public String getEstimate_arrival_time() {
            return estimate_arrival_time;
        }

        public String getFare_charge() {
            return fare_charge;
        }

        public String getGray_image() {
            return gray_image;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPer_minute() {
            return per_minute;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public String getWaiting_charge() {
            return waiting_charge;
        }

        public String getWaiting_time() {
            return waiting_time;
        }

        public void setCancellation_charge(String cancellation_charge) {
            this.cancellation_charge = cancellation_charge;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDistance_time(String distance_time) {
            this.distance_time = distance_time;
        }

        public void setDriver_charge(String driver_charge) {
            this.driver_charge = driver_charge;
        }

        public void setDropoff_latitude(String dropoff_latitude) {
            this.dropoff_latitude = dropoff_latitude;
        }

        public void setDropoff_longitude(String dropoff_longitude) {
            this.dropoff_longitude = dropoff_longitude;
        }

        public void setEstimate_arrival_time(String estimate_arrival_time) {
            this.estimate_arrival_time = estimate_arrival_time;
        }

        public void setFare_charge(String fare_charge) {
            this.fare_charge = fare_charge;
        }

        public void setGray_image(String gray_image) {
            this.gray_image = gray_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPer_minute(String per_minute) {
            this.per_minute = per_minute;
        }

        public void setPickup_latitude(String pickup_latitude) {
            this.pickup_latitude = pickup_latitude;
        }

        public void setPickup_longitude(String pickup_longitude) {
            this.pickup_longitude = pickup_longitude;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setVehicle_type(String vehicle_type) {
            this.vehicle_type = vehicle_type;
        }

        public void setWaiting_charge(String waiting_charge) {
            this.waiting_charge = waiting_charge;
        }

        public void setWaiting_time(String waiting_time) {
            this.waiting_time = waiting_time;
        }
    }

}
