/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.entity;

public class ADMobGenSdkConfig {
    private String appId = "";
    private String[] platforms = new String[0];
    private boolean debug;

    public String getAppId() { return appId; }
    public String[] getPlatforms() { return platforms; }
    public boolean isDebug() { return debug; }

    public static class Builder {
        private final ADMobGenSdkConfig config = new ADMobGenSdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder platforms(String... platforms) { config.platforms = platforms; return this; }
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public ADMobGenSdkConfig build() { return config; }
    }
}
