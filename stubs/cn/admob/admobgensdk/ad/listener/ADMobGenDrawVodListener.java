/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.listener;

import cn.admob.admobgensdk.entity.IADMobGenDrawVod;
import java.util.List;

public abstract class ADMobGenDrawVodListener {
    public void onADReceiv(List<IADMobGenDrawVod> ads) {}
    public void onADExposure(IADMobGenDrawVod ad) {}
    public void onADClick(IADMobGenDrawVod ad) {}
    public void onADFailed(String errorMsg) {}
}
