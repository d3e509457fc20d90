// Stand-in for the Alipay SDK's pay task (com.alipay.sdk, not served). Billing is not rebuilt: there
// is no wallet to pay with, so every order given ends as the user leaving the pay flow unpaid: the
// result status is the cancel code that the app reads (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks as the real one does; returns resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}
