/*
 * Three callbacks: three strings, one coupon-code string, or no data.
 */
package com.melletix.interfaces;

public interface ResponseInterface {
    void getResponse(String value, String dialog, String oldPassword);
    void getCouponCode(String couponCode);
    void getCouponCodeSkip();

}
