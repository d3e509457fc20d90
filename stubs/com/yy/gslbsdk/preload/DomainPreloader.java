// Stand-in for the HTTP DNS SDK's preloader (com.yy.gslbsdk.preload.DomainPreloader): resolves domains
// ahead of use with the system resolver and stores them in DataCacheMgr.
package com.yy.gslbsdk.preload;

import com.yy.gslbsdk.cache.DataCacheMgr;

import java.net.InetAddress;

public class DomainPreloader {
    private static final DomainPreloader INSTANCE = new DomainPreloader();

    public static DomainPreloader getInstance() { return INSTANCE; }

    /** Resolves each domain; a domain that does not resolve is left out of the cache. */
    public void preloadDomains(String[] domains, String netKey) {
        if (domains == null) return;
        String key = netKey == null || netKey.isEmpty()
                ? DataCacheMgr.INSTANCE.cachedNetStatusInfo.currentNetKey() : netKey;
        for (String domain : domains) {
            try {
                InetAddress.getAllByName(domain);
                DataCacheMgr.INSTANCE.putHttpDNSIntoMemCache(key,
                        new DataCacheMgr.HttpDnsInfo(domain, System.currentTimeMillis()));
            } catch (Exception ignored) {
                // unresolved: nothing to cache
            }
        }
    }
}
