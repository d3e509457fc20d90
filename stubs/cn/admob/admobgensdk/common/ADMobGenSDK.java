/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.common;

import android.app.Activity;
import android.content.Context;
import cn.admob.admobgensdk.entity.ADMobGenSdkConfig;

public final class ADMobGenSDK {
    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();

    private Context context;

    private ADMobGenSDK() {}

    public static ADMobGenSDK instance() { return INSTANCE; }

    public void initSdk(Context context, ADMobGenSdkConfig config) {
        this.context = context.getApplicationContext();
    }

    public int getScreenWidth(Activity activity) { return activity.getResources().getDisplayMetrics().widthPixels; }

    public int getScreenHeight(Activity activity) { return activity.getResources().getDisplayMetrics().heightPixels; }

    public float getScreenWidthDp(Activity activity) {
        return getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density;
    }
}
