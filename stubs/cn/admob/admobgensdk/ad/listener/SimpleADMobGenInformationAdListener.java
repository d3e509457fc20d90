/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.listener;

import cn.admob.admobgensdk.ad.information.IADMobGenInformation;

public abstract class SimpleADMobGenInformationAdListener {
    public void onADReceiv(IADMobGenInformation ad) {}
    public void onADExposure(IADMobGenInformation ad) {}
    public void onADClick(IADMobGenInformation ad) {}
    public void onADClose(IADMobGenInformation ad) {}
    public void onADRenderFailed(IADMobGenInformation ad) {}
    public void onADFailed(String errorMsg) {}
}
