/*
 * Compile-time constants for the init module's release build: debug off, empty flavor, version
 * code 492, snapshot version name.
 */
package tv.athena.init;

public final class InitBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.init";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 492;

  public static final String VERSION_NAME = "1.4.25-INIT-TASK-SNAPSHOT";
}
