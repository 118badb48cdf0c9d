/*
 * Read-only holder for a trusted contacts reply; each entry has an id, a name and a mobile number.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class TrustedContactModel implements Serializable {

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
         * mobile_number stays a string, so leading zeros or a plus sign are kept; an absent key
         * gives null.
         */
        private String name, mobile_number;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile_number() {
            return mobile_number;
        }
    }
}
