/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.information;

import android.view.View;

public interface IADMobGenInformation {
    View getInformationAdView();
    void render();
    void destroy();
    boolean isDestroy();
    boolean isVideo();
}
