package com.yy.base.utils.network;

import android.content.Context;
import android.widget.Toast;

import com.yy.base.utils.ToastUtils;
import com.yy.lite.framework.R;

/**
 * The short-named front of NetworkUtils used by the UI modules; every call goes to NetworkUtils.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** Whether a network type from getNetworkType is a usable network. */
    public static boolean isNetworkAvailable(int networkType) {
        return networkType != NetworkUtils.NET_INVALID;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkStrictlyAvailable(context);
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getOperator(Context context) {
        return NetworkUtils.getOperator(context);
    }

    public static String getMacAddress(Context context) {
        return NetworkUtils.getWifiMacAddr(context);
    }

    /** Toasts "network not available" when there is none; returns whether there is one. */
    public static boolean checkNetworkToast(Context context) {
        return NetworkUtils.checkNetToast(context);
    }

    public static void showNetworkErrorToast(Context context) {
        ToastUtils.showToast(context, R.string.str_network_not_capable, Toast.LENGTH_SHORT);
    }

    public static void addNetworkListener(NetworkChangeListener listener) {
        NetworkUtils.addNetworkChangeListener(listener);
    }

    public static void removeNetworkListener(NetworkChangeListener listener) {
        NetworkUtils.removeNetworkChangeListener(listener);
    }
}
