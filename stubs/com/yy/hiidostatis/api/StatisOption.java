// Stand-in for the statistics SDK's app options (obfuscated as com.yy.hiidostatis.api.afk):
// app key, app id, channel ("from") and version that every report carries.
package com.yy.hiidostatis.api;

public class StatisOption {
    private String appkey;
    private String appId;
    private String from;
    private String ver;

    public void setAppkey(String appkey) { this.appkey = appkey; }

    public void setAppId(String appId) { this.appId = appId; }

    public void setFrom(String from) { this.from = from; }

    public void setVer(String ver) { this.ver = ver; }

    public String getAppkey() { return appkey; }

    public String getAppId() { return appId; }

    public String getFrom() { return from; }

    public String getVer() { return ver; }
}
