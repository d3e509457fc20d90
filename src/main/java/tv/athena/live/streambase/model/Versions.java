/*
 * Gathers version information at construction. The client version, OS version and app version code
 * come from AppInfoUtil using the given context, and the live kit and CDN player versions are
 * fixed strings. The Thunder version comes from the ThunderManager singleton. versionName and
 * sdkVersion copy clientVersion and liveKitVersion.
 */
package tv.athena.live.streambase.model;

import android.content.Context;

import tv.athena.live.streambase.device.AppInfoUtil;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * 各个版本变量
 */
public class Versions {

    /**
     * 客户端的版本信息
     */
    public String clientVersion;

    /**
     * CDN播放器的版本信息
     */
    public String cdnPlayerVersion;

    /**
     * Thunder的版本信息
     */
    public String thunderVersion;

    /**
     * livesdk的版本信息
     */
    public String liveKitVersion;

    public String osVersion;

    /** The app's version name and code, and the live kit's version under its SDK name. */
    public String versionName;

    public int versionCode;

    public String sdkVersion;

    /**
     * 构造函数
     *
     * @param context 运行环境的上下文
     */
    public Versions(Context context) {
        this.clientVersion = AppInfoUtil.getClientVersion(context);
        this.liveKitVersion = "2.4.6225";

        this.cdnPlayerVersion = "10.12.1.23.flv";
        this.thunderVersion = ThunderManager.getInstance().getThunderVersion();
        this.osVersion = AppInfoUtil.getOsVersion(context);
        // These copies are taken once, so later changes to clientVersion or liveKitVersion do not
        // update versionName or sdkVersion.
        this.versionName = clientVersion;
        this.versionCode = AppInfoUtil.getAppVersionCode(context);
        this.sdkVersion = liveKitVersion;
    }

    @Override
    public String toString() {
        // Only the four version strings are printed; OS version, versionName, versionCode and
        // sdkVersion are left out.
        return "Versions{" +
                "clientVersion='" + clientVersion + '\'' +
                ", cdnPlayerVersion='" + cdnPlayerVersion + '\'' +
                ", thunderVersion='" + thunderVersion + '\'' +
                ", liveKitVersion='" + liveKitVersion + '\'' +
                '}';
    }
}
