/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.entity;

public class TTNativeExpressParam {
    public TTNativeExpressParam(int width) {}

    public void setHeight(int height) {}
}
