/*
 * Compile-time constants for the core module's release build: debug off, empty flavor, version
 * 1039 / 2.2.14.
 */
package tv.athena.core;

public final class AthenaCoreBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1039;

  public static final String VERSION_NAME = "2.2.14";
}
