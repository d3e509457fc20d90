// Stand-in for the amap location SDK's options (com.amap.api.location.AMapLocationClientOption): the
// settings the app makes; the stand-in client honours once/interval.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean wifiActiveScan;
    private boolean mockEnable;
    private long httpTimeOut = 30000;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; return this; }

    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }

    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }

    public AMapLocationClientOption setWifiActiveScan(boolean scan) { wifiActiveScan = scan; return this; }

    public AMapLocationClientOption setMockEnable(boolean enable) { mockEnable = enable; return this; }

    public AMapLocationClientOption setHttpTimeOut(long timeout) { httpTimeOut = timeout; return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; return this; }

    public boolean isOnceLocation() { return onceLocation || onceLocationLatest; }

    public long getInterval() { return interval; }

    public AMapLocationMode getLocationMode() { return locationMode; }
}
