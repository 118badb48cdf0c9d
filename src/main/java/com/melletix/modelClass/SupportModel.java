/*
 * Read-only holder for a support ticket list reply; each entry gives a subject, a support code, a
 * booking code and a status.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportModel implements Serializable {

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
         * This inner status is a string and is distinct from the reply's int status field of the
         * same name.
         */
        private String subject, support_code, booking_code, status;

        public String getSubject() {
            return subject;
        }

        public String getSupport_code() {
            return support_code;
        }

        public String getBooking_code() {
            return booking_code;
        }

        public String getStatus() {
            return status;
        }
    }
}
