// Stand-in for the smart DNS SDK's resolver (com.hjc.smartdns.DnsResolver): resolves with the system resolver on
// the calling thread; requests are numbered and a cancelled request answers "cancelled".
package com.hjc.smartdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DnsResolver {
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static final Set<Integer> CANCELLED = ConcurrentHashMap.newKeySet();
    private static volatile Context appContext;

    private DnsResolver() {}

    /** One lookup: the addresses and where they came from, or why it failed. */
    public static class Result {
        public boolean success;
        public String[] ips = new String[0];
        public String detail = "";
        public String reason = "";
    }

    public static void setContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static int nextRequestId() { return REQUEST_IDS.incrementAndGet(); }

    public static void cancelRequest(String domain, int reqId) { CANCELLED.add(reqId); }

    /** Resolves the domain; timeout and provider are not used by the system resolver. */
    public static Result getByName(String domain, int reqId, long timeoutMs, int providerType) {
        Result result = new Result();
        if (CANCELLED.remove(reqId)) {
            result.reason = "cancelled";
            return result;
        }
        if (domain == null || domain.isEmpty()) {
            result.reason = "empty domain";
            return result;
        }
        try {
            List<String> ips = new ArrayList<>();
            for (InetAddress a : InetAddress.getAllByName(domain)) ips.add(a.getHostAddress());
            result.ips = ips.toArray(new String[0]);
            result.success = result.ips.length > 0;
            result.detail = "system";
            if (!result.success) result.reason = "no address";
        } catch (Exception e) {
            result.reason = String.valueOf(e.getMessage());
        }
        return result;
    }

    /** The client's public address is not known without the smart DNS server. */
    public static String getClientWanIp() { return null; }
}
