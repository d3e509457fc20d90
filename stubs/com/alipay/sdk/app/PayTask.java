// Stand-in for the Alipay SDK's pay task (com.alipay.sdk, not served). Billing is not rebuilt: there
// is no wallet to pay with, so every order ends as the user leaving the pay flow unpaid
// (resultStatus 6001), after the order string is checked for its out_trade_no (4000, a failed order,
// without one).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks as the real one does; returns resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean showLoading) {
        if (orderInfo == null || !orderInfo.contains("out_trade_no")) {
            return "resultStatus={4000};memo={order is not valid};result={}";
        }
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}
