// Stand-in for the HTTP DNS SDK's answer (com.yy.gslbsdk.DnsResultInfo): the host's v4 addresses and
// an error code, 0 when the host resolved.
package com.yy.gslbsdk;

public class DnsResultInfo {
    public static final int ERROR_NO_ADDRESS = 1;
    public String[] ipsV4 = new String[0];
    public int errorCode;
}
