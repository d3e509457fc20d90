/*
 * Compile-time constants for the klog module's release build: debug off, empty flavor, version
 * 1039 / 2.2.14.
 */
package tv.athena.klog;

public final class KlogBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.klog";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1039;

  public static final String VERSION_NAME = "2.2.14";
}
