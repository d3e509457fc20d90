// Stand-in for the protocol SDK's service requests under their obfuscated names (com.yyproto.b.btf):
// btq subscribes service ids, btj cancels them.
package com.yyproto.b;

import com.yyproto.base.ProtoRequest;

public class btf {
    public static class btq extends ProtoRequest {
        public btq(int[] appIds) {
            super(appIds);
        }
    }

    public static class btj extends ProtoRequest {
        public btj(int[] appIds) {
            super(appIds);
        }
    }
}
