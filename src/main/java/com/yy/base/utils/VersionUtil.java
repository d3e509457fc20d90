package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.base.logger.MLog;

/**
 * The app's own version, read from the package manager. A version name looks like "7.12.1" and may
 * end with "-SNAPSHOT" (or "-snapshot") on development builds.
 */
public final class VersionUtil {
    private static final String TAG = "VersionUtil";
    private static final String SNAPSHOT = "-SNAPSHOT";

    private static volatile Ver sLocalVer;

    private VersionUtil() {
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MLog.error(TAG, "getPackageInfo failed: %s", e);
            return null;
        }
    }

    /** The version name, or "" when it can't be read. */
    public static String getLocalName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code, or 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The local version, read once and kept. */
    public static Ver getLocalVer(Context context) {
        Ver ver = sLocalVer;
        if (ver == null) {
            ver = new Ver(getLocalName(context), getVersionCode(context));
            if (context != null) {
                sLocalVer = ver;
            }
        }
        return ver;
    }

    /**
     * A version name split into its numbers: "7.12.1-SNAPSHOT" gives major 7, minor 12, build 1 and
     * snapshot true.
     */
    public static final class Ver {
        private final String mName;
        private final int mCode;
        public final int mMajor;
        public final int mMinor;
        public final int mBuild;
        public final boolean mSnapshot;

        public Ver(String name, int code) {
            mName = name == null ? "" : name;
            mCode = code;
            mSnapshot = mName.toUpperCase().endsWith(SNAPSHOT);
            String plain = mSnapshot ? mName.substring(0, mName.length() - SNAPSHOT.length()) : mName;
            String[] parts = plain.split("\\.");
            mMajor = parts.length > 0 ? StringUtils.safeParseInt(parts[0]) : 0;
            mMinor = parts.length > 1 ? StringUtils.safeParseInt(parts[1]) : 0;
            mBuild = parts.length > 2 ? StringUtils.safeParseInt(parts[2]) : 0;
        }

        public int getVersionCode() {
            return mCode;
        }

        public boolean isSnapshot() {
            return mSnapshot;
        }

        /** "major.minor.build". */
        public String getVersionNameWithoutSnapshot() {
            return mMajor + "." + mMinor + "." + mBuild;
        }

        /** The full version name, "-SNAPSHOT" kept. */
        public String getVersionName(Context context) {
            return mName;
        }

        /** The version sent with requests: "major.minor.build". */
        public String getVersionNameFor3GReq() {
            return getVersionNameWithoutSnapshot();
        }

        /** The version in feedback reports: "major.minor.build(code)". */
        public String feedbackVersionName(Context context) {
            return getVersionNameWithoutSnapshot() + "(" + mCode + ")";
        }

        /** The version on the about page: the name, with the code for snapshot builds. */
        public String aboutDisplayName(Context context) {
            return mSnapshot ? mName + "(" + mCode + ")" : getVersionNameWithoutSnapshot();
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
