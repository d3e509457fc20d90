// Stand-in for the Alipay SDK's pay task (com.alipay.sdk, not served). Billing is not rebuilt: there
// is no wallet to pay with, so every order given ends as the user leaving the pay flow unpaid: the
// result status is the cancel code that the app reads (6001). Only a test's own call
// (setUserPays) makes it answer paid (9000); the pay gateway's stand-in is then told the order was paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean sUserPays;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the user pays the orders given from now on. */
    public static void setUserPays(boolean pays) {
        sUserPays = pays;
    }

    /** Blocks as the real one does; returns resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean showLoading) {
        if (sUserPays) {
            standin.pay.PayGateway.paid(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}
