// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso, not served). The network type is
// read from the device (the SIM's operator and the active connection); sign-in through the operator is
// not rebuilt: getPhoneInfo and loginAuth answer that no operator sign-in can be had (a resultCode
// that is no success), so the app falls back to its other ways in.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public final class AuthnHelper {
    private static AuthnHelper instance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) instance = new AuthnHelper(context);
        return instance;
    }

    /** operatortype: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown; networktype: 0 none, 1 mobile, 2 wifi. */
    public JSONObject getNetworkType(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? "" : String.valueOf(tm.getSimOperator());
            String type = "0";
            if (op.equals("46000") || op.equals("46002") || op.equals("46007")) type = "1";
            else if (op.equals("46001") || op.equals("46006")) type = "2";
            else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) type = "3";
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String net = info == null || !info.isConnected() ? "0" : info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
            json.put("operatortype", type);
            json.put("networktype", net);
        } catch (Exception ignored) {
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(noOperatorSignIn());
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(noOperatorSignIn());
    }

    private JSONObject noOperatorSignIn() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "unavailable");
            json.put("desc", "operator sign-in is not available");
        } catch (Exception ignored) {
        }
        return json;
    }
}
