/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.listener;

import cn.admob.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

public abstract class SimpleADMobGenRewardVodAdListener {
    public void onADReceiv(IADMobGenRewardVod ad) {}
    public void onVideoCached(IADMobGenRewardVod ad) {}
    public void onADExposure(IADMobGenRewardVod ad) {}
    public void onADClick(IADMobGenRewardVod ad) {}
    public void onReward(IADMobGenRewardVod ad) {}
    public void onVideoComplete(IADMobGenRewardVod ad) {}
    public void onADClose(IADMobGenRewardVod ad) {}
    public void onADFailed(String errorMsg) {}
}
