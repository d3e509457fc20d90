// Stand-in for the HTTP DNS SDK's lookup result under another name (obfuscated as com.yy.gslbsdk.csf).
package com.yy.gslbsdk;

public class GslbDnsResult {
    /** 0 when the host resolved, else an error code. */
    public int mErrorCode;
    /** Where the answer came from: 0 a fresh lookup, 1 the cache. */
    public int mDataSource;
    /** The addresses of the host. */
    public String[] mIps = new String[0];
}
