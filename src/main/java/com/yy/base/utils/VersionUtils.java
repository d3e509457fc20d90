/*
 * Wraps the cached VersionUtil.Ver in a VersionInfo that exposes only the full version name and
 * the version code.
 */
package com.yy.base.utils;

import android.content.Context;

/**
 * The app's version; see VersionUtil.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static VersionInfo getLocalVersion(Context context) {
        // Each call makes a new wrapper, but the Ver comes from getLocalVer; with a null context
        // it has name "" and code 0.
        return new VersionInfo(VersionUtil.getLocalVer(context));
    }

    /** The local version. */
    public static final class VersionInfo {
        private final VersionUtil.Ver mVer;

        VersionInfo(VersionUtil.Ver ver) {
            mVer = ver;
        }

        public String getVersionName(Context context) {
            return mVer.getVersionName(context);
        }

        public int getVersionCode() {
            return mVer.getVersionCode();
        }
    }
}
