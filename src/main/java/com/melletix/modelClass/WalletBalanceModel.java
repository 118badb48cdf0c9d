/*
 * Read-only holder for a wallet balance reply whose data is a single object, not a list, carrying
 * the balance.
 */
package com.melletix.modelClass;

import java.io.Serializable;

public class WalletBalanceModel implements Serializable {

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

        /**
         * The balance stays a string; arithmetic needs a parse first.
         */
        private String wallet_balance;

        public String getWallet_balance() {
            return wallet_balance;
        }
    }
}
