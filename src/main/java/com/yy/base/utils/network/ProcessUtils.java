package com.yy.base.utils.network;

import android.content.Context;

/**
 * Network checks under the name some pages use; the same as NetworkUtils.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** A connected (or connecting) network. */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** A network that is connected now. */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkStrictlyAvailable(context);
    }
}
