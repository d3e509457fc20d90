package com.yy.lite.sdkwrapper;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.yy.lite.sdkwrapper";
    public static final int VERSION_CODE = 2259;
    public static final String VERSION_NAME = "5.9.3";
}
