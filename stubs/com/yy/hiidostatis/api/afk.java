// Stand-in for the statistics SDK's app options (com.yy.hiidostatis.api.StatisOption, obfuscated as afk):
// app key, app id, channel ("from") and version that every report carries.
package com.yy.hiidostatis.api;

public class afk {
    private String appkey;
    private String appId;
    private String from;
    private String ver;

    public void ghp(String appkey) { this.appkey = appkey; }

    public void ghr(String appId) { this.appId = appId; }

    public void ght(String from) { this.from = from; }

    public void ghv(String ver) { this.ver = ver; }

    public String getAppkey() { return appkey; }

    public String getAppId() { return appId; }

    public String getFrom() { return from; }

    public String getVer() { return ver; }
}
