/*
 * Groups a set of order parameters as strings: upper-case fields alongside user_id and amount,
 * each with a plain getter and setter. Unlike the other models in this document it does not
 * implement Serializable, so it cannot go through Java serialization as it stands. No field is
 * computed from another; callers fill in every value they need.
 */
package com.melletix.modelClass;

public class AmountOrderModel {
    /**
     * All thirteen fields start as null. amount and TXN_AMOUNT are separate fields, so setting one
     * leaves the other unchanged.
     */
    private String CUST_ID, TXN_AMOUNT, CHANNEL_ID, EMAIL, MID, CHECKSUMHASH, WEBSITE, CALLBACK_URL, ORDER_ID, INDUSTRY_TYPE_ID, MOBILE_NO, user_id, amount;

    public String getAmount() {
        return amount;
    }

    public String getCALLBACK_URL() {
        return CALLBACK_URL;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public String getINDUSTRY_TYPE_ID() {
        return INDUSTRY_TYPE_ID;
    }

    public String getMID() {
        return MID;
    }

    public String getMOBILE_NO() {
        return MOBILE_NO;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public String getTXN_AMOUNT() {
        return TXN_AMOUNT;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWEBSITE() {
        return WEBSITE;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCALLBACK_URL(String CALLBACK_URL) {
        this.CALLBACK_URL = CALLBACK_URL;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setINDUSTRY_TYPE_ID(String INDUSTRY_TYPE_ID) {
        this.INDUSTRY_TYPE_ID = INDUSTRY_TYPE_ID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public void setMOBILE_NO(String MOBILE_NO) {
        this.MOBILE_NO = MOBILE_NO;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public void setTXN_AMOUNT(String TXN_AMOUNT) {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWEBSITE(String WEBSITE) {
        this.WEBSITE = WEBSITE;
    }
}
