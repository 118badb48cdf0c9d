// Stand-in for the payment gateway SDK (the checkout that AmountOrderModel's order fields are made
// for); there is no gateway here, so it always answers unpaid and the wallet is never credited.
package com.melletix.stub;

import com.melletix.modelClass.AmountOrderModel;

public class PaymentGateway {
    public static final String UNPAID = "UNPAID";

    // starts the checkout of the order and answers its outcome
    public static String startTransaction(AmountOrderModel order) {
        return UNPAID;
    }
}
