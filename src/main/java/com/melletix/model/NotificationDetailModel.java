/*
 * Holds one booking's details as plain mutable state: contact, device, image, vehicle, pickup,
 * dropoff, charge and payment fields, each with a getter and setter that copy the value straight
 * through, with no validation and no derived values. Coordinates, charges, distance and rating are
 * kept as strings, so any parsing or arithmetic belongs to callers. Only mobile_number is shared
 * beyond one pair of accessors, reached through both the Mobile_number and the Phone_no pairs. As
 * a Serializable class whose fields are all strings or ints, an instance can be written out and
 * restored whole.
 */
package com.melletix.model;

import java.io.Serializable;

/**
 * Default Java serialization records fields by their declared names, so renaming a field leaves it
 * at its default value when an instance written under the old name is read back.
 */
public class NotificationDetailModel implements Serializable {

    private String body;
    private String booking_id;
    /**
     * These two strings are stored verbatim, with no range or format check, and are separate from
     * the pickup and dropoff coordinate fields below.
     */
    private String latitude;
    private String longitude;
    /**
     * An int field reads as 0 until a setter runs, so a status of 0 cannot be told apart from one
     * that was never set.
     */
    private int booking_status;
    private String user_status;
    /**
     * Like booking_status, this stays 0 unless setId is called, while booking_id is an independent
     * string.
     */
    private int id;
    private String device_token;
    private String device_type;
    private String image;
    private String aerial_image;
    private String path_image;
    /**
     * Backs two accessor pairs: after setPhone_no("x"), getMobile_number() also returns "x", and
     * the reverse holds as well.
     */
    private String mobile_number;
    private String name;
    private String number_plate;
    private String vehicle_type;
    private String profile_picture;
    private String rating;
    private String dropoff_address;
    private String dropoff_latitude;
    private String dropoff_longitude;
    private String message;
    private String pickup_address;
    private String pickup_latitude;
    private String pickup_longitude;
    /**
     * Stored apart from the vehicle_type string; setting one never updates the other, so callers
     * must keep them consistent.
     */
    private int vehicle_type_id;
    /**
     * The charge, deduction and distance stay as separate strings; no total net of the deduction
     * is computed anywhere in this class.
     */
    private String totalRideCharge;
    private String promo_deduct;
    private String totalDistance;
    private String payment_method;
    private String user_id;

    public String getAerial_image() {
        return aerial_image;
    }

    public String getBody() {
        return body;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public int getBooking_status() {
        return booking_status;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getDevice_type() {
        return device_type;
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

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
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

    /**
     * Returns the same mobile_number field as getMobile_number; both names give one value.
     */
    public String getPhone_no() {
        return mobile_number;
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

    public String getPromo_deduct() {
        return promo_deduct;
    }

    public String getRating() {
        return rating;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public String getTotalRideCharge() {
        return totalRideCharge;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public int getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setAerial_image(String aerial_image) {
        this.aerial_image = aerial_image;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setBooking_status(int booking_status) {
        this.booking_status = booking_status;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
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

    /**
     * Writes the same field as setMobile_number, so whichever of the two setters runs last decides
     * the stored number.
     */
    public void setPhone_no(String mobile_number) {
        this.mobile_number = mobile_number;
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

    public void setPromo_deduct(String promo_deduct) {
        this.promo_deduct = promo_deduct;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalRideCharge(String totalRideCharge) {
        this.totalRideCharge = totalRideCharge;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVehicle_type_id(int vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

}
