/*
 * Compile-time constants for the statistics module's release build: debug off, empty flavor,
 * version code 1 and name 1.0.
 */
package tv.athena.live.player.statistics;

public final class StatisticsBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tv.athena.live.player.statistics";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";
}
