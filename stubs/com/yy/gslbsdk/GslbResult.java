// Stand-in for the HTTP DNS SDK's lookup result (obfuscated as com.yy.gslbsdk.ack).
package com.yy.gslbsdk;

public class GslbResult {
    /** 0 when the host resolved, else an error code (1 not resolved, 2 bad host, 3 not cached yet). */
    public int mErrorCode;
    /** The IPv4 addresses of the host. */
    public String[] mIps = new String[0];
}
