// Stand-in for the A/B test SDK's config (com.yy.abtest.h): the settings the app hands to the SDK.
package com.yy.abtest;

import com.yy.abtest.http.HttpClient;

public class h {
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

    public void a(boolean debug) { this.debug = debug; }

    public void c(boolean overseas) { this.overseas = overseas; }

    public void a(int appId) { this.appId = appId; }

    public void a(long timeout) { this.timeout = timeout; }

    public void a(String channel) { this.channel = channel; }

    public void a(SdkLogger logger) { this.logger = logger; }

    public void b(String areaCode) { this.areaCode = areaCode; }

    public void c(String imei) { this.imei = imei; }

    public void d(String mac) { this.mac = mac; }

    public void e(String extParam) { this.extParam = extParam; }

    public void a(HttpClient httpClient) { this.httpClient = httpClient; }

    /** Sets the user the experiments are for; a new user drops the values fetched for the old one. */
    public void f(long uid) {
        if (this.uid != uid) {
            this.uid = uid;
            j.a().clearFetched();
        }
    }

    /** Applies the config: the values set above are read where they are used. */
    public void a() { }
}
