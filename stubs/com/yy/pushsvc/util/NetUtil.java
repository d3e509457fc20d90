// Stand-in for the push SDK's network helper (com.yy.pushsvc.util.NetUtil): the kind of the active
// network from the system ConnectivityManager.
package com.yy.pushsvc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    private static final int NOT_CONNECTED = 0;
    private static final int WIFI = 1;
    private static final int OTHER_NETWORK = 2;

    /** 1 on wifi, 2 on another connected network, 0 when not connected. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : OTHER_NETWORK;
    }
}
