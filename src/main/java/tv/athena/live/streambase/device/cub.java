package tv.athena.live.streambase.device;

import android.content.Context;

/**
 * NetworkUtil under its short name.
 */
public final class cub {
    private cub() {
    }

    /** NetworkUtil.isNetworkAvailable. */
    public static boolean uzn(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
