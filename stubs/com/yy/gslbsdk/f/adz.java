// Stand-in for the HTTP DNS SDK's statistics hook holder under its obfuscated name (com.yy.gslbsdk.f.adz).
package com.yy.gslbsdk.f;

import java.util.Map;

public class adz {
    /** Gets one statistics record of a lookup: "host", "uip" (the addresses), "rsIp" (the resolver). */
    public interface aea {
        void fib(Map<String, String> map);
    }
}
