/*
 * Holds a mobile verification response of status, otp, message and number, stored and returned
 * unchanged, and is Serializable for passing whole.
 */
package com.melletix.modelClass;

import java.io.Serializable;

public class MobileVerifyModel implements Serializable {
    private String  mobile_number, message;
    /**
     * Kept as an int, so leading zeros are not preserved: setOtp(Integer.parseInt("0123")) stores
     * 123, and an unset otp reads 0.
     */
    private int status, otp;

    public String getMessage() {
        return message;
    }

    public int getOtp() {
        return otp;
    }

    /**
     * The number is reached only through the Phone_no pair, although the field is named
     * mobile_number.
     */
    public String getPhone_no() {
        return mobile_number;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public void setPhone_no(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
