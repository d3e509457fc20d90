// Stand-in for the HTTP DNS SDK's lookup result under another obfuscated name (com.yy.gslbsdk.csf).
package com.yy.gslbsdk;

public class csf {
    /** 0 when the host resolved, else an error code. */
    public int zob;
    /** Where the answer came from: 0 a fresh lookup, 1 the cache. */
    public int zoc;
    /** The addresses of the host. */
    public String[] zod = new String[0];
}
