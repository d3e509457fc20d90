package com.yy.lite.bizapi;

/**
 * Constants for the release build type; DEBUG below is false.
 */
public final class BuildInfo {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.yy.lite.bizapi";
  public static final String BUILD_TYPE = "release";
  /**
   * DEBUG is a compile-time constant, so code guarded by it is removed when false.
   */
  public static final boolean DEBUG = false;

  // Fields from default config.
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2259;

  public static final String VERSION_NAME = "5.9.3";
}
