/*
 * Compile-time constants for the live-player module's release build: debug off, empty flavor,
 * version 1 / 1.0. It also defines a default file name string.
 */
package tv.athena.live.player;

public final class LivePlayerBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.live.player";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String DEFAULT_FILE_NAME = "10.12.1.23.flv";
}
