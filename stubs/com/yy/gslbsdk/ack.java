// Stand-in for the HTTP DNS SDK's lookup result under its obfuscated name (com.yy.gslbsdk.ack).
package com.yy.gslbsdk;

public class ack {
    /** 0 when the host resolved, else an error code (1 not resolved, 2 bad host, 3 not cached yet). */
    public int esx;
    /** The IPv4 addresses of the host. */
    public String[] esz = new String[0];
}
