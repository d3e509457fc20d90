/*
 * String constants naming the device-module queries: network status, carrier, device and system
 * names, app version and build, MAC, IMEI, IMSI and combined device info. As with the other
 * method-name classes, each constant's value is identical to its field name.
 */
package com.yy.webservice.bussiness.client.base;

public class DeviceModuleBaseMethodDef {
    public static final String networkStatus = "networkStatus";
    public static final String carrier = "carrier";
    public static final String deviceName = "deviceName";
    public static final String systemVersion = "systemVersion";
    public static final String systemName = "systemName";
    public static final String appVersion = "appVersion";
    public static final String appBuild = "appBuild";
    public static final String carrierName = "carrierName";
    public static final String deviceMac = "deviceMac";
    public static final String imei = "imei";
    public static final String imsi = "imsi";
    public static final String deviceInfo = "deviceInfo";
}
