// Stand-in for the HTTP DNS SDK's service (com.yy.gslbsdk.DnsService): one process-wide instance that
// resolves a host through the system resolver and reports it to HttpDnsService's statistics callback.
package com.yy.gslbsdk;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsService {
    private static volatile DnsService sInstance;

    private DnsService() {
    }

    public static DnsService getInstance() {
        return sInstance;
    }

    /**
     * Only the instance is kept here: the context, app id, device id and country code are ignored,
     * and getInstance gives null until this runs. The SDK's service needs such settings for the
     * HTTP DNS servers it asks.
     */
    public static synchronized DnsService create(Context context, String appId, Object devId, Object countryCode) {
        if (sInstance == null) {
            sInstance = new DnsService();
        }
        return sInstance;
    }

    public DnsResultInfo resolveHost(String host) {
        DnsResultInfo result = new DnsResultInfo();
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ips.add(address.getHostAddress());
                }
            }
            result.ipsV4 = ips.toArray(new String[0]);
            result.errorCode = ips.isEmpty() ? DnsResultInfo.ERROR_NO_ADDRESS : 0;
        } catch (Exception e) {
            result.ipsV4 = new String[0];
            result.errorCode = DnsResultInfo.ERROR_NO_ADDRESS;
        }
        HttpDnsService.report(host, result);
        return result;
    }
}
