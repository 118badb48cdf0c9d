/*
 * Callback contract: implementers receive one CouponCodeModel.DataBean per call.
 */
package com.melletix.interfaces;

import com.melletix.modelClass.CouponCodeModel;

public interface ApplyCouponInterface {
    void applyaCouponCode(CouponCodeModel.DataBean detailModel);
}
