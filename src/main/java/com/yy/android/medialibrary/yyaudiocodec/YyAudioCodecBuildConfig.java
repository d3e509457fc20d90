/*
 * Holds compile-time constants for the audio codec library's release build: debug flag off,
 * package and application identifiers, empty flavor, and version code and name.
 */
package com.yy.android.medialibrary.yyaudiocodec;

public final class YyAudioCodecBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.android.medialibrary.yyaudiocodec";
  @Deprecated
  public static final String APPLICATION_ID = "com.yy.android.medialibrary.yyaudiocodec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
