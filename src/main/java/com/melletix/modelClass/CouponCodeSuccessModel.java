/*
 * Holds a coupon response of status, coupon id, message and coupon code, copied straight through
 * plain accessors, and is Serializable so it can be passed whole.
 */
package com.melletix.modelClass;

import java.io.Serializable;

public class CouponCodeSuccessModel implements Serializable {
   /**
    * Both ints read 0 until set, so an unset coupon_code_id cannot be told apart from an id of 0.
    */
   private int status, coupon_code_id;
   private String message, coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public int getCoupon_code_id() {
        return coupon_code_id;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setCoupon_code_id(int coupon_code_id) {
        this.coupon_code_id = coupon_code_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
