// Stand-in for the Alipay SDK's pay task (com.alipay.sdk, not served). Billing is not rebuilt: there
// is no wallet to pay with, so every order given ends as the user leaving the pay flow unpaid: the
// result status is the cancel code that the app reads (6001). Only a test's own call
// (setUserPays) makes it answer paid (9000) for an order that the pay gateway's stand-in holds unpaid,
// which is then paid there; any other order string fails (4000: the order's payment failed).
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
            return standin.pay.PayGateway.paid(orderInfo) ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                    : "resultStatus={4000};memo={no such order};result={}";
        }
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}
