// Stand-in for the protocol SDK's start config under its obfuscated names (com.yyproto.b.blq).
package com.yyproto.b;

import java.util.HashMap;
import java.util.Map;

public class blq {
    /** ngb business name, ngc device id, nge log dir, ngg library path, ngj access points, ngf log on, ngi ip stack. */
    public static class blr {
        public byte[] ngb;
        public byte[] ngc;
        public byte[] nge;
        public byte[] ngg;
        public Map<Integer, byte[]> ngj = new HashMap<>();
        public boolean ngf;
        public int ngi;
    }
}
