/*
 * Static bridge that answers host-name lookups through the GSLB DNS SDK and returns results as
 * byte arrays of pipe-separated text. setContext must be called first: it stores the application
 * context and the player config fields that getGslbService uses to get the service instance.
 * Lookups, version queries and creation of the shared event listener all run under mLock, so
 * lookups never overlap.
 */
package com.yy.transvod.transvod;

import android.content.Context;
import android.util.Log;

import com.yy.gslbsdk.GslbEvent;
import com.yy.gslbsdk.GslbDnsResult;
import com.yy.gslbsdk.GslbDnsService;
import com.yy.gslbsdk.thread.ThreadPool;
import com.yy.transvod.utils.TLog;
import com.yy.transvod.yyplayer.YYPlayerProtocol;

import java.util.ArrayList;
import java.util.List;

public class DnsProxy {
    /**
     * Holds copies of the config fields taken in setContext. getGslbService may write a default
     * app id into it.
     */
    private static YYPlayerProtocol.PlayerConfig mPlayerConfig = new YYPlayerProtocol.PlayerConfig();
    private static Context mApplicationContext = null;
    private static final boolean USE_SMART_DNS = false;
    /**
     * Constant true, so the GSLB branches below are always taken.
     */
    private static final boolean USE_GSLB_DNS = true;
    protected static Object mLock = new Object();

    private static GslbDnsEvent sGslbDnsEvent = null;

    public static void release() {
    }

    public static void cancelRequest(String hostName, long uId) {
    }

    public static long getNextRequstId() {
        long id = 0;
        return id;
    }

    public static void setDnsCacheExpireTimeMs(String host, long expireTimeMs) {
    }

    public static void csDnsSetHostCacheExpireTime(String host, long ttl) {
    }

    public static void setDnsCacheExpireTimeMs(long expireTimeMs) {
    }

    public static void setHttpDnsAddr(String ip, String host) {
        String[] ipList = ip.split(",");
        if (ipList == null || ipList.length <= 0){
            return;
        }
        List<String> ipLists = new ArrayList<String>();
        for (String item: ipList) {
            ipLists.add(item);
        }
    }

    public static void setDefaultHttpDnsAddr(boolean useDefault){
    }

    public static void setCacheMaxExpireTime(long value) {
    }

    /**
     * Returns "success|ip1,ip2,|" followed by the mDataSource value when mErrorCode is 0, otherwise
     * "fail|" followed by mErrorCode. Every address carries a trailing comma. An empty string is
     * returned if GSLB lookup is switched off.
     */
    public static byte[] getHostByName(String hostname, long uId, int family) {
        String ret = new String();
        synchronized (mLock){
            if (USE_GSLB_DNS){
                // Each lookup calls getGslbService again, which reapplies the listener and the
                // HTTPS and logging switches.
                GslbDnsResult result = getGslbService().getIpsByHost(hostname);
                if(result.mErrorCode == 0) {
                    ret += "success|";
                    for (String ip : result.mIps) {
                        ret += ip + ",";
                    }
                    ret += "|" + result.mDataSource;
                } else {
                    ret += "fail|" + result.mErrorCode;
                }

            }
        }

        Log.i("gslbdns", "getHostByname ret =" + ret);

        // getBytes uses the platform default charset.
        return ret.getBytes();
    }

    /**
     * Builds the same reply as getHostByName, for the host name alone. Example: ips a and b with
     * data source 1 give "success|a,b,|1", and error code 3 gives "fail|3".
     */
    public static byte[] getByNameWithReqId(String hostname, long uId, int family, long reqId) {
        String ret = new String();
        synchronized (mLock){
            if (USE_GSLB_DNS){
                GslbDnsResult result = getGslbService().getIpsByHost(hostname);
                if(result.mErrorCode == 0) {
                    ret += "success|";
                    for (String ip : result.mIps) {
                        ret += ip + ",";
                    }
                    ret += "|" + result.mDataSource;
                } else {
                    ret += "fail|" + result.mErrorCode;
                }

            }
        }

        Log.i("gslbdns", "getByNameWithReqId ret =" + ret);

        return ret.getBytes();
    }

    /**
     * Returns null when the service reports no version.
     */
    public static byte[] getSdkVersion() {
        String versionStr = null;

        synchronized (mLock){
            if( USE_GSLB_DNS){
                versionStr = getGslbService().getVersion();
            }
        }
        if(versionStr == null){
            return null;
        }

        return versionStr.getBytes();
    }

    public static byte[] getClientWanIp(){
        return null;
    }

    public static void setUUid(String uuid) {
    }

    public static void clearData() {
        mApplicationContext = null;
    }

    /**
     * Stores the application context rather than the given one and copies four config fields. The
     * shared event listener is created only once, under mLock.
     */
    public static void setContext(Context context, YYPlayerProtocol.PlayerConfig config) {

        mApplicationContext = context.getApplicationContext();
        mPlayerConfig.mGslbAppId = config.mGslbAppId;
        mPlayerConfig.mDeviceId = config.mDeviceId;
        mPlayerConfig.mExecutor = config.mExecutor;
        mPlayerConfig.mLocalize = config.mLocalize;
        synchronized(mLock){
            if (sGslbDnsEvent == null) {
                sGslbDnsEvent = new GslbDnsEvent();
            }
        }

    }

    /**
     * When no app id is configured, a fixed default id string is written back into mPlayerConfig.
     * The executor is cast to ThreadPool.Executor, so an executor of any other type throws
     * ClassCastException. The listener, HTTPS and logging are set again on every call.
     */
    private static GslbDnsService getGslbService() {

        if (mPlayerConfig.mGslbAppId == null || mPlayerConfig.mGslbAppId.length() == 0) {
            mPlayerConfig.mGslbAppId = "YOUR_GSLB_APP_ID";
        }

        GslbDnsService gslbService = GslbDnsService.getInstance(mApplicationContext,
                mPlayerConfig.mGslbAppId, (ThreadPool.Executor) mPlayerConfig.mExecutor, mPlayerConfig.mDeviceId);

        gslbService.setGslbEvent(sGslbDnsEvent);

        gslbService.setHttpsEnabled(true);

        gslbService.setLogEnabled(true);
        
        return gslbService;
    }

    public native static void nativeClassInit();

    /**
     * Forwards every SDK message to TLog at info level.
     */
    protected static class GslbDnsEvent implements GslbEvent.MessageListener {

        @Override
        public void onMessage(String msg) {
            TLog.info(GslbDnsEvent.this, msg);
        }
    }
}
