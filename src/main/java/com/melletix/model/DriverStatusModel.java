/*
 * Maps a JSON reply through Gson, whose SerializedName annotation is used here: the top level
 * carries a message, a boolean status, a user_profile object, a data object and an app_info array.
 * Field names copy the JSON keys, underscores included, because Gson by default matches keys to
 * field names; the one exception is statusX, renamed through SerializedName. The nested classes
 * are static, so Gson can build them without an outer instance. Keys missing from the JSON leave
 * fields at their defaults, null for references and false for status, so any getter may return
 * null.
 */
package com.melletix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverStatusModel {

    private String message;
    /**
     * Top-level status is a boolean read through isStatus, while UserProfileBean's status is a
     * String, so the mapping expects different types for the same key name at the two levels and
     * their values cannot be compared directly.
     */
    private boolean status;
    /**
     * user_profile and data are separate objects; both have fields named name, image, phone_no and
     * rating, and nothing here keeps them equal.
     */
    private UserProfileBean user_profile;
    private DataBean data;
    /**
     * app_info is a list of name and value pairs; finding one rule means scanning the list,
     * nothing prevents two entries with the same rule_name, and the list is null when the key is
     * absent.
     */
    private List<AppInfoBean> app_info;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public UserProfileBean getUser_profile() {
        return user_profile;
    }

    public DataBean getData() {
        return data;
    }

    public List<AppInfoBean> getApp_info() {
        return app_info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Setters let code build or change a reply without Gson; nothing checks the values they store.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUser_profile(UserProfileBean user_profile) {
        this.user_profile = user_profile;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setApp_info(List<AppInfoBean> app_info) {
        this.app_info = app_info;
    }

    /**
     * Every field in this class is a String, even coordinates, ratings and flags, so a numeric
     * JSON value arrives as its text and callers must parse it; parsing null or non-numeric text
     * throws, e.g. Double.parseDouble(null) throws NullPointerException.
     */
    public static class UserProfileBean {

        private String block_reason;
        private String city;
        private String country;
        /**
         * created_at and updated_at are raw Strings; their format is whatever the JSON holds, and
         * nothing here parses them.
         */
        private String created_at;
        private String device_id;
        private String device_token;
        private String device_type;
        private String document_verification;
        private String email;
        private String forgot_key;
        /**
         * id is a String, so comparing ids needs equals, not ==, which compares references and can
         * be false for equal text.
         */
        private String id;
        private String identity_verification;
        private String image;
        /**
         * is_verified, is_visible, document_verification, identity_verification and
         * vehicle_verification are Strings, not booleans, so checks must compare text; this class
         * does not fix which values they may hold.
         */
        private String is_verified;
        private String is_visible;
        /**
         * latitude and longitude are kept as separate Strings; building a position needs both
         * parsed, and a missing key leaves one of them null.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String number_plate;
        private String password;
        private String payment_method;
        private String phone_no;
        private String rating;
        private String registration_number;
        private String state;
        /**
         * SerializedName ties the JSON key status to the field statusX; renaming the field keeps
         * parsing intact while the annotation stays, but removing the annotation makes Gson look
         * for a statusX key and leave this null.
         */
        @SerializedName("status")
        private String statusX;
        private String updated_at;
        private String user_status;
        private String vehicle_color;
        private String vehicle_manufacturer;
        private String vehicle_model;
        /**
         * vehicle_type_id is a String here, while DataBean holds a vehicle_type field; the two are
         * separate keys and nothing here converts between them.
         */
        private String vehicle_type_id;
        private String vehicle_verification;

        public String getBlock_reason() {
            return block_reason;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_token() {
            return device_token;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getDocument_verification() {
            return document_verification;
        }

        public String getEmail() {
            return email;
        }

        public String getForgot_key() {
            return forgot_key;
        }

        public String getId() {
            return id;
        }

        public String getIdentity_verification() {
            return identity_verification;
        }

        public String getImage() {
            return image;
        }

        public String getIs_verified() {
            return is_verified;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getPassword() {
            return password;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getRating() {
            return rating;
        }

        public String getRegistration_number() {
            return registration_number;
        }

        public String getState() {
            return state;
        }

        public String getStatusX() {
            return statusX;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getVehicle_color() {
            return vehicle_color;
        }

        public String getVehicle_manufacturer() {
            return vehicle_manufacturer;
        }

        public String getVehicle_model() {
            return vehicle_model;
        }

        public String getVehicle_type_id() {
            return vehicle_type_id;
        }

        public String getVehicle_verification() {
            return vehicle_verification;
        }

        public void setBlock_reason(String block_reason) {
            this.block_reason = block_reason;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setDocument_verification(String document_verification) {
            this.document_verification = document_verification;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setForgot_key(String forgot_key) {
            this.forgot_key = forgot_key;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentity_verification(String identity_verification) {
            this.identity_verification = identity_verification;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_verified(String is_verified) {
            this.is_verified = is_verified;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber_plate(String number_plate) {
            this.number_plate = number_plate;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setRegistration_number(String registration_number) {
            this.registration_number = registration_number;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public void setVehicle_color(String vehicle_color) {
            this.vehicle_color = vehicle_color;
        }

        public void setVehicle_manufacturer(String vehicle_manufacturer) {
            this.vehicle_manufacturer = vehicle_manufacturer;
        }

        public void setVehicle_model(String vehicle_model) {
            this.vehicle_model = vehicle_model;
        }

        public void setVehicle_type_id(String vehicle_type_id) {
            this.vehicle_type_id = vehicle_type_id;
        }

        public void setVehicle_verification(String vehicle_verification) {
            this.vehicle_verification = vehicle_verification;
        }
    }

    /**
     * Holds the data object: booking id and status, pickup and dropoff coordinates, a separate
     * latitude and longitude pair, and the totals, all as Strings; as in UserProfileBean, every
     * value must be parsed before arithmetic.
     */
    public static class DataBean {

        /**
         * A numeric id in the JSON still lands here as text, e.g. 42 becomes "42".
         */
        private String booking_id;
        private String device_token;
        private String device_type;
        /**
         * Coordinates come in three pairs, dropoff, pickup and the plain latitude and longitude,
         * each field independent, so a reply can fill one pair and leave another null.
         */
        private String dropoff_latitude;
        private String dropoff_longitude;
        private String image;
        private String latitude;
        private String longitude;
        private String message;
        private String name;
        private String number_plate;
        private String payment_method;
        private String phone_no;
        private String pickup_latitude;
        private String pickup_longitude;
        private String rating;
        /**
         * start_time is raw text; nothing here parses it or checks its format.
         */
        private String start_time;
        /**
         * totalDistance and totalRideCharge are camelCase while their neighbours use underscores;
         * with default Gson naming each must match its JSON key exactly, so renaming either field
         * breaks its mapping.
         */
        private String totalDistance;
        private String totalRideCharge;
        /**
         * user_id here and UserProfileBean's id are separate fields that nothing here links.
         */
        private String user_id;
        /**
         * There is no getUser_status or setUser_status; Gson still reads it from the "user_status"
         * key because it maps fields, not methods.
         */
        private String user_status;
        /**
         * booking_status and vehicle_type follow user_status in the field order but have getters
         * and setters like the rest; field order does not affect Gson's key matching.
         */
        private String booking_status;
        private String vehicle_type;

        public String getBooking_id() {
            return booking_id;
        }

        public String getBooking_status() {
            return booking_status;
        }

        public String getDevice_token() {
            return device_token;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getDropoff_latitude() {
            return dropoff_latitude;
        }

        public String getDropoff_longitude() {
            return dropoff_longitude;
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

        public String getName() {
            return name;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getRating() {
            return rating;
        }

        public String getStart_time() {
            return start_time;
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

        public String getVehicle_type() {
            return vehicle_type;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public void setBooking_status(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setDropoff_latitude(String dropoff_latitude) {
            this.dropoff_latitude = dropoff_latitude;
        }

        public void setDropoff_longitude(String dropoff_longitude) {
            this.dropoff_longitude = dropoff_longitude;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber_plate(String number_plate) {
            this.number_plate = number_plate;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public void setPickup_latitude(String pickup_latitude) {
            this.pickup_latitude = pickup_latitude;
        }

        public void setPickup_longitude(String pickup_longitude) {
            this.pickup_longitude = pickup_longitude;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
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

        public void setVehicle_type(String vehicle_type) {
            this.vehicle_type = vehicle_type;
        }
    }

    /**
     * One rule as a name and a value, both Strings; a numeric rule value arrives as text and must
     * be parsed by the caller.
     */
    public static class AppInfoBean {

        private String rule_name;
        private String rule_value;

        public String getRule_name() {
            return rule_name;
        }

        public String getRule_value() {
            return rule_value;
        }

        public void setRule_name(String rule_name) {
            this.rule_name = rule_name;
        }

        public void setRule_value(String rule_value) {
            this.rule_value = rule_value;
        }
    }
}
