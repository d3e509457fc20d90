package tv.athena.live.streambase.device;

import android.content.Context;

/**
 * Whether the device can reach the network (the base part's check).
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && com.yy.base.utils.network.NetworkUtil.isNetworkAvailable(context);
    }
}
