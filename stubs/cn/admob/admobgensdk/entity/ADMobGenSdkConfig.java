/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.entity;

public class ADMobGenSdkConfig {
    public static class Builder {
        private final ADMobGenSdkConfig config = new ADMobGenSdkConfig();

        public Builder appId(String appId) { return this; }
        public Builder platforms(String... platforms) { return this; }
        public Builder debug(boolean debug) { return this; }
        public ADMobGenSdkConfig build() { return config; }
    }
}
