/*
 * Compile-time constants for the klog SDK release build: debug off, empty flavor, version code -1
 * and an empty version name.
 */
package tv.athena.klog_sdk;

public final class KlogSdkBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.klog_sdk";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
