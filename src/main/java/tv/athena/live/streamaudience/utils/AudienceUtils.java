package tv.athena.live.streamaudience.utils;

import android.content.Context;

import com.yy.base.utils.network.NetworkUtil;

/**
 * The application context the audience kit was set up with (AudienceKit.init), and what is read
 * from it: the network type sent with stream queries.
 */
public class AudienceUtils {

    private static volatile Context appContext;

    public static void setAppContext(Context context) {
        appContext = context != null ? context.getApplicationContext() != null ? context.getApplicationContext() : context : null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The base part's network type of the device; -1 before setAppContext. */
    public static int getNetworkType() {
        Context context = appContext;
        return context != null ? NetworkUtil.getNetworkType(context) : -1;
    }
}
