// Stand-in for the protocol SDK's start config (com.yyproto.b.ProtoConfig).
package com.yyproto.b;

import java.util.HashMap;
import java.util.Map;

public class ProtoConfig {
    /** What ProtoSdk.init starts the SDK with; ipStack is the ip stack to use. */
    public static class StartConfig {
        public byte[] businessName;
        public byte[] deviceId;
        public byte[] logDir;
        public byte[] libPath;
        public Map<Integer, byte[]> accessPoints = new HashMap<>();
        public boolean logEnabled;
        public int ipStack;
    }
}
