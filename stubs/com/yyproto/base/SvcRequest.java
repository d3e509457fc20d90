// Stand-in for the protocol SDK's service requests (com.yyproto.base.SvcRequest).
package com.yyproto.base;

public class SvcRequest {
    public static class CancelSubscribeReq extends ProtoRequest {
        public CancelSubscribeReq(Object... args) {
            super(args);
        }
    }

    public static class SendDataReq extends ProtoRequest {
        public SendDataReq(Object... args) {
            super(args);
        }
    }

    public static class SendSvcDataReq extends ProtoRequest {
        public byte[] data;

        public SendSvcDataReq(Object... args) {
            super(args);
        }
    }

    public static class SubscribeReq extends ProtoRequest {
        public SubscribeReq(Object... args) {
            super(args);
        }
    }
}
