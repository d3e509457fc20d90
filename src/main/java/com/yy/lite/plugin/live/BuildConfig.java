package com.yy.lite.plugin.live;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.yy.lite.plugin.live";
    public static final int VERSION_CODE = 168;
    public static final String VERSION_NAME = "5.9.3";
}
