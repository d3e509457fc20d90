/*
 * Compares dotted version strings of up to four numeric parts (major, minor, patch, build) and
 * reports only whether the first is strictly lower than the second.
 */
package com.yy.small.pluginmanager;

public class VersionComparator {

    /**
     * @return s1 低于 s2 时返回 1，其余情况（包括相等和出错）返回 -1
     */
    public static int compareVersions(String s1, String s2) {
        // Parts are compared in order and the first difference decides. For 1.2.3 against 1.10.0
        // the majors are equal, then 2 < 10, so the result is 1. Equal versions and any parse
        // error give -1, and -SNAPSHOT is stripped without affecting the result.
        try {
            VersionInfo ver1 = parseVersion(s1);
            VersionInfo ver2 = parseVersion(s2);

            if (ver1 == null && ver2 != null) {
                return 1;
            }

            if (ver1 != null && ver2 != null) {
                //compare major
                if (ver1.major < ver2.major) {
                    return 1;
                } else if (ver1.major > ver2.major) {
                    return -1;
                }

                //compare minor
                if (ver1.minor < ver2.minor) {
                    return 1;
                } else if (ver1.minor > ver2.minor) {
                    return -1;
                }

                //compare patch, mLast
                if (ver1.patch < ver2.patch) {
                    return 1;
                } else if (ver1.patch > ver2.patch) {
                    return -1;
                }

                //compare build
                if (ver1.build < ver2.build) {
                    return 1;
                } else if (ver1.build > ver2.build) {
                    return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static class VersionInfo{
        boolean isSnapShot;
        int major = 0;
        int minor = 0;
        int patch = 0;
        int build = 0;

        @Override
        public String toString() {
            return "Ver{" +
                    "isSnapShot=" + isSnapShot +
                    ", mMajor=" + major +
                    ", mMinor=" + minor +
                    ", mLast=" + patch +
                    ", mBuild=" + build +
                    '}';
        }
    }


    private static final String SNAPSHOT_SUFFIX = "-SNAPSHOT";

    private static VersionInfo parseVersion(String revision) {
        VersionInfo versionInfo = new VersionInfo();
        if (revision == null) {
            return versionInfo;
        }
        String ver = revision;

        // Removes the suffix wherever it appears and only records the flag; the comparison never
        // reads it.
        if (ver.contains(SNAPSHOT_SUFFIX)) {
            ver = ver.replace(SNAPSHOT_SUFFIX, "");
            versionInfo.isSnapShot = true;
        }

        String[] ss = ver.split("\\.");
        if (ss.length > 0 && ss[0] != null) {
            versionInfo.major = Integer.valueOf(ss[0]);
        }

        if (ss.length > 1 && ss[1] != null) {
            versionInfo.minor = Integer.valueOf(ss[1]);
        }

        if (ss.length > 2 && ss[2] != null) {
            versionInfo.patch = Integer.valueOf(ss[2]);
        }

        if (ss.length > 3 && ss[3] != null) {
            versionInfo.build = Integer.valueOf(ss[3]);
        }

        return versionInfo;
    }

}
