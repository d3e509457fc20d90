// Stand-in for the transvod player SDK's DNS answer (com.yy.transvod.preference.DnsHostInfo): what the app's
// DNS callback resolved for a host.
package com.yy.transvod.preference;

public class DnsHostInfo {
    public String[] ipsV4;
    public String[] ipsV6;
    public boolean success;
    public int dnsResolveType;
    public String errMsg;
}
