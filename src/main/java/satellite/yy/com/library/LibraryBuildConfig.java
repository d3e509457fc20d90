/*
 * Compile-time constants describing this library's release build: debug off, empty flavor, version
 * code 161 and name 1.1.5.
 */
package satellite.yy.com.library;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "satellite.yy.com.library";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 161;

  public static final String VERSION_NAME = "1.1.5";
}
