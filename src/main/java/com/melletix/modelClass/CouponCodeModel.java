/*
 * Read-only holder for a coupon list reply; each entry carries an id plus a code, title,
 * description and terms text.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponCodeModel implements Serializable {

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
         * When parsed with Gson, field names are the JSON keys, so coupon_code must keep its
         * underscore; a getter returns null for any key the reply omits.
         */
        private String coupon_code, title, description, terms;

        public int getId() {
            return id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getTerms() {
            return terms;
        }
    }
}
