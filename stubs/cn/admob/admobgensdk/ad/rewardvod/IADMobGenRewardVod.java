/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.rewardvod;

import android.app.Activity;

public interface IADMobGenRewardVod {
    boolean hasShown();
    boolean hasExpired();
    void showRewardVideo(Activity activity);
}
