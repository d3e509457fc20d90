package com.yy.base.utils.net;

import android.content.Context;

import com.yy.base.utils.network.NetworkUtils;

/**
 * Network check under the name some pages use; the same as NetworkUtils.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
