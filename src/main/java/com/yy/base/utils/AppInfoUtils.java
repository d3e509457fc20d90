/*
 * Hands out one shared instance holding an application context and reads version texts from
 * VersionUtil on each call.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * The app's version as pages ask for it; see VersionUtil.
 */
public final class AppInfoUtils {
    private static AppInfoUtils sInstance;

    private final Context mContext;

    private AppInfoUtils(Context context) {
        // The application context is kept when there is one, so the shared instance does not hold
        // on to an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context wins; contexts passed on later calls are ignored.
     */
    public static synchronized AppInfoUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppInfoUtils(context);
        }
        return sInstance;
    }

    /** "major.minor.build". */
    public String getVersion() {
        return VersionUtil.getLocalVer(mContext).getVersionNameWithoutSnapshot();
    }

    /** The full version name. */
    public String getVersionName() {
        return VersionUtil.getLocalName(mContext);
    }
}
