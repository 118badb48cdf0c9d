package com.melletix.modelClass;

import java.io.Serializable;

public class UserRegisterModel implements Serializable {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String email, name, mobile_number, profile_picture, city, state, rating, payment_method, referral_code, refer_message;

        public int getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getProfile_picture() {
            return profile_picture;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getRating() {
            return rating;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public String getRefer_message() {
            return refer_message;
        }

        public String getmobile_number() {
            return mobile_number;
        }
    }
}
