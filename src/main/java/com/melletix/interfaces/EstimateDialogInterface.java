/*
 * Four callbacks; only applyCoupon passes the whole EstimatedFairModel, continueBooking just a
 * string.
 */
package com.melletix.interfaces;

import com.melletix.model.EstimatedFairModel;

public interface EstimateDialogInterface {
    void continueBooking(String vehicleType);
    void selectAnother();
    void cancelCoupon();
    void applyCoupon(EstimatedFairModel detailModel);
}
