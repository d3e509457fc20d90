/*
 * Exposes the device's Android release, model and brand strings, as read from android.os.Build.
 */
package com.yy.mobile.caton;

import android.os.Build;

public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
