// Stand-in for the protocol SDK's service requests (com.yyproto.b.ServiceRequests):
// SubscribeRequest subscribes service ids, UnsubscribeRequest cancels them.
package com.yyproto.b;

import com.yyproto.base.ProtoRequest;

public class ServiceRequests {
    public static class SubscribeRequest extends ProtoRequest {
        public SubscribeRequest(int[] appIds) {
            super(appIds);
        }
    }

    public static class UnsubscribeRequest extends ProtoRequest {
        public UnsubscribeRequest(int[] appIds) {
            super(appIds);
        }
    }
}
