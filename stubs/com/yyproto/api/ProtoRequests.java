// Stand-in for the protocol SDK's own setting requests (com.yyproto.api.ProtoRequests).
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;

public class ProtoRequests {
    public static class SetIpStackRequest extends ProtoRequest {
        public int ipStack;

        public SetIpStackRequest(Object... args) {
            super(args);
        }
    }
}
