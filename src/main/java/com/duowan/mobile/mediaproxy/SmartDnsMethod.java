/*
 * Static bridge from callers to DnsResolver. A context passed as Object is cast to Context and
 * handed on. A domain is resolved under a caller-chosen request id, and the outcome is flattened
 * into the bytes of a pipe-separated string. Request ids, cancellation and the client WAN IP are
 * forwarded as well, with long ids narrowed to int.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;

import com.hjc.smartdns.DnsResolver;

public class SmartDnsMethod {
    public static void setContext(Object context) {
        DnsResolver.setContext((Context)context);
    }

    /**
     * The result bytes have one of two forms. Success with ips a and b gives
     * "success|a,b,|detail", with a comma after every IP. Failure gives "fail|reason". reqId is
     * cast to int, and getBytes uses the platform default charset.
     */
    public static byte[] getByNameWithReqId(String domain, long reqTimeout, int providerType, long reqId) {
        DnsResolver.Result res = DnsResolver.getByName(domain, (int)reqId, reqTimeout, providerType);
        String serialize = new String();
        if (res.success) {
            serialize = serialize + "success|";
            for (String ip : res.ips) {
                serialize = serialize + ip + ",";
            }
            serialize = serialize + "|" + res.detail;
        } else {
            serialize = serialize + "fail|" + res.reason;
        }
        return serialize.getBytes();
    }

    public static long getNextRequstId() {
        return DnsResolver.nextRequestId();
    }

    public static void cancelRequest(String domain, long reqId) {
        DnsResolver.cancelRequest(domain, (int)reqId);
    }

    public static void release() {

    }

    public static byte[] getClientWanIp() {
        String ip = DnsResolver.getClientWanIp();
        // Returns null when the resolver has no WAN IP, rather than empty bytes.
        return ip == null ? null : ip.getBytes();
    }
}
