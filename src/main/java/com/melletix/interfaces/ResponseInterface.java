package com.melletix.interfaces;

/**
 * Implementers must handle all three: the response triple, an entered coupon, a skip.
 */
public interface ResponseInterface {
    void getResponse(String regcode, String otp, String otpId);
    void getCouponCode(String couponCode);
    void getCouponCodeSkip();

}
