/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.listener;

import cn.admob.admobgensdk.entity.IADMobGenDrawVod;

public abstract class ADMobGenDrawVodVideoListener {
    public void onVideoLoad(IADMobGenDrawVod ad) {}
    public void onVideoStart(IADMobGenDrawVod ad) {}
    public void onVideoPause(IADMobGenDrawVod ad) {}
    public void onVideoComplete(IADMobGenDrawVod ad) {}
    public void onVideoError(IADMobGenDrawVod ad, String errorMsg) {}
}
