/*
 * Read-only holder for a wallet history reply whose entries are mixed: each one has a type string
 * and three nested record fields for bookings, transactions and referrals, and an absent key
 * leaves its field null.
 */
package com.melletix.modelClass;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletHistoryModel implements Serializable {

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

    // one of get_booking / get_transaction / get_referrer is set, as named by type
    public static class DataBean implements Serializable {

        private String type;
        /**
         * All three start null; reading one without a null check fails on an entry of another
         * kind.
         */
        private GetBookingBean get_booking;
        private GetTransactionBean get_transaction;
        private GetReferrerBean get_referrer;

        public String getType() {
            return type;
        }

        public GetBookingBean getGet_booking() {
            return get_booking;
        }

        public GetTransactionBean getGet_transaction() {
            return get_transaction;
        }

        public GetReferrerBean getGet_referrer() {
            return get_referrer;
        }

        public static class GetBookingBean implements Serializable {

            /**
             * total is a string while booking_status is an int; created_at is an unparsed string,
             * so sorting or formatting by date needs a parse.
             */
            private String booking_code, total, created_at;
            private int booking_status;

            public String getBooking_code() {
                return booking_code;
            }

            public String getTotal() {
                return total;
            }

            public int getBooking_status() {
                return booking_status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class GetTransactionBean implements Serializable {

            /**
             * amount and transaction_status are strings, so a status check compares text and
             * amounts must be parsed before summing.
             */
            private String transaction_code, amount, transaction_status, created_at;

            public String getTransaction_code() {
                return transaction_code;
            }

            public String getAmount() {
                return amount;
            }

            public String getTransaction_status() {
                return transaction_status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class GetReferrerBean implements Serializable {

            /**
             * Shares amount and created_at with the transaction record but has no status; each
             * nested class keeps its own copy of these fields rather than a common base.
             */
            private String ref_code, amount, created_at;

            public String getRef_code() {
                return ref_code;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
