/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.entity;

import android.view.View;
import cn.admob.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;

public interface IADMobGenDrawVod {
    View getView();
    void render();
    void destroy();
    void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener);
}
