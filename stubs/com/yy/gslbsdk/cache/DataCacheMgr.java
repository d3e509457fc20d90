// Stand-in for the HTTP DNS SDK's cache (com.yy.gslbsdk.cache.DataCacheMgr): resolved domains by network
// key and host, in memory.
package com.yy.gslbsdk.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DataCacheMgr {
    INSTANCE;

    /** The network the device is on now; its key separates the cache of each network. */
    public static class NetStatusInfo {
        private volatile String netKey = "default";

        public String currentNetKey() { return netKey; }

        public void setNetKey(String netKey) { this.netKey = netKey; }
    }

    /** One cached lookup of a host. */
    public static class HttpDnsInfo {
        private final String host;
        private final long updateTime;

        public HttpDnsInfo(String host, long updateTime) {
            this.host = host;
            this.updateTime = updateTime;
        }

        public String getHost() { return host; }

        /** When the record was stored, in milliseconds. */
        public long getUpdateTime() { return updateTime; }
    }

    public final NetStatusInfo cachedNetStatusInfo = new NetStatusInfo();
    private final Map<String, HttpDnsInfo> memCache = new ConcurrentHashMap<>();

    public NetStatusInfo getCachedNetStatusInfo() { return cachedNetStatusInfo; }

    public HttpDnsInfo getHttpDNSFromMemCache(String netKey, String host) {
        return memCache.get(netKey + "|" + host);
    }

    public void putHttpDNSIntoMemCache(String netKey, HttpDnsInfo info) {
        memCache.put(netKey + "|" + info.getHost(), info);
    }
}
