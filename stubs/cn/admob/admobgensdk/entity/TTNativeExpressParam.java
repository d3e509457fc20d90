/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.entity;

public class TTNativeExpressParam {
    private final int width;
    private int height;

    public TTNativeExpressParam(int width) { this.width = width; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
