/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.listener;

public interface ADMobGenSplashAdListener {
    void onADReceiv();
    void onADExposure();
    void onADClick();
    void onAdClose();
    void onADFailed(String errorMsg);
}
