/*
 * Holds compile-time constants for the audio engine library's build: debug flag, package and
 * application identifiers, build type, empty flavor, and version code and name.
 */
package com.yy.android.medialibrary.audioengine;

public final class AudioEngineBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.android.medialibrary.audioengine";
  @Deprecated
  public static final String APPLICATION_ID = "com.yy.android.medialibrary.audioengine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2302;
  public static final String VERSION_NAME = "10.18.0";
}
