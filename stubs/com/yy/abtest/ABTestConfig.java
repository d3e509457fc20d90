// Stand-in for the A/B test SDK's config (obfuscated as com.yy.abtest.h): the settings the app hands to the SDK.
package com.yy.abtest;

import com.yy.abtest.http.HttpClient;

public class ABTestConfig {
    public boolean debug;
    public boolean overseas;
    public int appId;
    public long timeout;
    public String channel;
    public SdkLogger logger;
    public String areaCode;
    public String imei;
    public String mac;
    public String extParam;
    public HttpClient httpClient;
    public long uid;

    public void setDebug(boolean debug) { this.debug = debug; }

    public void setOverseas(boolean overseas) { this.overseas = overseas; }

    public void setAppId(int appId) { this.appId = appId; }

    public void setTimeout(long timeout) { this.timeout = timeout; }

    public void setChannel(String channel) { this.channel = channel; }

    public void setLogger(SdkLogger logger) { this.logger = logger; }

    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }

    public void setImei(String imei) { this.imei = imei; }

    public void setMac(String mac) { this.mac = mac; }

    public void setExtParam(String extParam) { this.extParam = extParam; }

    public void setHttpClient(HttpClient httpClient) { this.httpClient = httpClient; }

    /** Sets the user the experiments are for; a new user drops the values fetched for the old one. */
    public void setUid(long uid) {
        if (this.uid != uid) {
            this.uid = uid;
            ABTestClient.getInstance().clearFetched();
        }
    }

    /** Applies the config: the values set above are read where they are used. */
    public void apply() { }
}
