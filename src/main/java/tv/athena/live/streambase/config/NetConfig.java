/*
 * Declares the server URLs, app identity and region that a network setup supplies.
 */
package tv.athena.live.streambase.config;

public interface NetConfig {
    String getPrimaryUrl();

    String getBackupUrl();

    String getAppId();

    String getAppKey();

    String getRegion();
}
