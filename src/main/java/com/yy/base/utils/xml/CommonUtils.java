package com.yy.base.utils.xml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.yy.base.utils.DateFormatUtils;

import java.text.SimpleDateFormat;

/**
 * Device and date helpers used by the report modules.
 */
public final class CommonUtils {
    private static String sImei;

    private CommonUtils() {
    }

    /**
     * The device IMEI, or "" when the system won't give it (no phone, no permission, or Android
     * 10 and later). Read once.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (sImei != null) {
            return sImei;
        }
        String imei = "";
        try {
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            imei = "";
        }
        sImei = imei;
        return imei;
    }

    /** A formatter for the pattern, kept per thread. */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return DateFormatUtils.getSimpleDateFormat(pattern);
    }
}
