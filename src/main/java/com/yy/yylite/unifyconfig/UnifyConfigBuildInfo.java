/*
 * Compile-time constants describing this module's build: release type with debug off, its
 * application id, flavor and version values.
 */
package com.yy.yylite.unifyconfig;

public final class UnifyConfigBuildInfo {
public static final boolean DEBUG = false;
public static final String APPLICATION_ID = "com.yy.yylite.unifyconfig";
public static final String BUILD_TYPE = "release";
public static final String FLAVOR = "";
public static final int VERSION_CODE = 9655;
public static final String VERSION_NAME = "5.9.3";
}
