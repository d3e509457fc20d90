/*
 * Holds the keys under which live config sections are looked up, one public field per section,
 * each starting at a built-in key string. Both constructors leave the fields at those keys: the
 * default one only logs, and the NetConfig one assigns them again and then logs the result.
 */
package tv.athena.live.streambase.model;

import tv.athena.live.streambase.log.StreamLog;

public class LiveConfigAppKeys {

  private static final String TAG = "LiveConfigAppKeys";

  private static final String anchorConfigKey     = "mob_anchor_config_thd";
  private static final String anchorStreamKey     = "mob_anchor_stream_thd";
  private static final String linkMicConfigKey    = "mob_base_linkmic_thd";
  private static final String specialLinkMicConfigKey    = "mob_special_linkmic_thd";
  private static final String viewerConfigKey     = "mob_viewer_config";
  private static final String vodPlayerConfigKey  = "mob_vodplayer_config_thd";

  /**
   * Fields are public and mutable, so callers may replace a key after construction.
   */
  public String anchorConfig = anchorConfigKey;
  public String anchorStream = anchorStreamKey;
  public String linkMicConfig = linkMicConfigKey;
  public String specialLinkMicConfig = specialLinkMicConfigKey;
  public String viewerConfig = viewerConfigKey;
  public String vodPlayerConfig = vodPlayerConfigKey;

  public LiveConfigAppKeys() {
    StreamLog.info(TAG, "LiveConfigAppKeys default");
  }

  public LiveConfigAppKeys(tv.athena.live.streambase.config.NetConfig netConfig) {
    // A null NetConfig returns early without logging, and the fields still hold their built-in
    // keys from the initializers.
    if (netConfig == null) {
      return;
    }
    // Every field is set to its built-in key.
    anchorConfig = anchorConfigKey;
    anchorStream = anchorStreamKey;
    linkMicConfig = linkMicConfigKey;
    specialLinkMicConfig = specialLinkMicConfigKey;
    viewerConfig = viewerConfigKey;
    vodPlayerConfig = vodPlayerConfigKey;
    StreamLog.infoFormatted(TAG, "LiveConfigAppKeys: %s", this);
  }

  @Override
  public String toString() {
    // specialLinkMicConfig is printed after viewerConfig, out of declaration order.
    return "LiveConfigAppKeys{" +
            "anchorConfig='" + anchorConfig + '\'' +
            ", anchorStream='" + anchorStream + '\'' +
            ", linkMicConfig='" + linkMicConfig + '\'' +
            ", viewerConfig='" + viewerConfig + '\'' +
            ", specialLinkMicConfig='" + specialLinkMicConfig + '\'' +
            ", vodPlayerConfig='" + vodPlayerConfig + '\'' +
            '}';
  }
}
