/*
 * Reads device identifiers: the IMEI through CommonUtils, the IMSI straight from TelephonyManager,
 * and the Wi-Fi MAC through NetworkUtils.
 */
package com.yy.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.utils.xml.CommonUtils;

/**
 * Device identifiers; "" when the system won't give them.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static String getImei(Context context) {
        return CommonUtils.getImei(context);
    }

    /**
     * Lint's permission and hardware-id warnings are silenced; a missing permission is instead
     * handled at run time by the catch below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        // Any exception, such as a SecurityException when the phone-state permission is missing,
        // gives "" instead of crashing.
        try {
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            // A null context, a missing telephony service and a null subscriber id all collapse to
            // "", so callers never get null.
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        return NetworkUtils.getWifiMacAddr(context);
    }
}
