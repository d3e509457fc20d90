/*
 * Compile-time constants for the stream base module's release build: debugging off, its package
 * id, an empty flavor, the version code and name, a version tag and schema version 1.
 */
package tv.athena.live.streambase;

public final class StreamBaseBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.streambase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.4.6225";
  public static final String VERSION_TAG = "10.12.1.23.flv";
  public static final int SCHEMA_VERSION = 1;
}
