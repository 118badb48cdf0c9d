/*
 * Read-only snapshot from a user status reply that groups four parts under one status code and
 * message: the user's profile and ride state, the last booking, driver details, and a list of app
 * settings given as name-value rules. Any part missing from the reply stays null, so each one must
 * be checked before its fields are read.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.List;

public class UserStatusModel implements Serializable {

    private int status;
    /**
     * refer_message sits at the top level here, while LoginRegister carries it inside its profile
     * object.
     */
    private String message, refer_message;
    /**
     * Each nested bean is null when its key is absent, since nothing constructs them in Java.
     */
    private UserStatusBean user_status;
    private LastBookingBean last_booking;
    private DriverStatusBean driver_status;
    /**
     * Declared as List, unlike the ArrayList data fields of the other models; Gson fills a List
     * field with an ArrayList by default.
     */
    private List<AppInfoBean> app_info;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRefer_message() {
        return refer_message;
    }

    public UserStatusBean getUser_status() {
        return user_status;
    }

    public LastBookingBean getLast_booking() {
        return last_booking;
    }

    public DriverStatusBean getDriver_status() {
        return driver_status;
    }

    public List<AppInfoBean> getApp_info() {
        return app_info;
    }

    // user_status holds a RideStatus code
    public static class UserStatusBean implements Serializable {

        /**
         * An int here, while SharedRideModel holds its user_status as a string.
         */
        private int id, user_status;
        /**
         * rating and share_ride_count are strings, so counting or comparing them needs a parse.
         */
        private String email, name, mobile_number, profile_picture, rating, share_ride_count, payment_method, currency_symbol;

        public int getId() {
            return id;
        }

        public int getUser_status() {
            return user_status;
        }

        public String getEmail() {
            return email;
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

        public String getRating() {
            return rating;
        }

        public String getShare_ride_count() {
            return share_ride_count;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }
    }

    public static class LastBookingBean implements Serializable {

        /**
         * booking_status is numeric while every location, amount and distance below is a string;
         * id reads 0 if the key is missing.
         */
        private int id, booking_status;
        /**
         * total and promo_deduct are strings, so arithmetic on them, such as subtracting the
         * deduction, needs a numeric parse first.
         */
        private String pickup_latitude, pickup_longitude, pickup_address, dropoff_latitude, dropoff_longitude, dropoff_address, payment_mode, path_image, distance, total, promo_deduct;

        public int getId() {
            return id;
        }

        public int getBooking_status() {
            return booking_status;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getPickup_address() {
            return pickup_address;
        }

        public String getDropoff_latitude() {
            return dropoff_latitude;
        }

        public String getDropoff_longitude() {
            return dropoff_longitude;
        }

        public String getDropoff_address() {
            return dropoff_address;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getPath_image() {
            return path_image;
        }

        public String getDistance() {
            return distance;
        }

        public String getTotal() {
            return total;
        }

        public String getPromo_deduct() {
            return promo_deduct;
        }
    }

    public static class DriverStatusBean implements Serializable {

        /**
         * user_id is the only numeric field; the position comes as string latitude and longitude,
         * like DriverModel entries, which also carry aerial_image.
         */
        private int user_id;
        private String name, mobile_number, profile_picture, rating, latitude, longitude, number_plate, vehicle_type, aerial_image;

        public int getUser_id() {
            return user_id;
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

        public String getRating() {
            return rating;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getVehicle_type() {
            return vehicle_type;
        }

        public String getAerial_image() {
            return aerial_image;
        }
    }

    public static class AppInfoBean implements Serializable {

        /**
         * Each rule is a pair of strings; finding a setting means scanning the list for a matching
         * rule_name, and with a duplicated name the first match found wins.
         */
        private String rule_name, rule_value;

        public String getRule_name() {
            return rule_name;
        }

        public String getRule_value() {
            return rule_value;
        }
    }
}
