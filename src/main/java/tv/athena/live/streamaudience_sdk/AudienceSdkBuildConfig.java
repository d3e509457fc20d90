/*
 * Compile-time constants for the audience SDK module's release build: debugging off, its package
 * id, an empty flavor and the version fields.
 */
package tv.athena.live.streamaudience_sdk;

public final class AudienceSdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.athena.live.streamaudience_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
