// Stand-in for the HTTP DNS SDK's lookup result (com.yy.gslbsdk.result.DnsResult): the host records of one
// lookup, each a map with "dm" (domain), "ut" (update time, seconds) and "ip".
package com.yy.gslbsdk.result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DnsResult {
    private final List<Map<String, String>> hosts = new ArrayList<>();

    public DnsResult(List<Map<String, String>> hosts) {
        if (hosts != null) this.hosts.addAll(hosts);
    }

    public List<Map<String, String>> hostList() { return hosts; }
}
