// Stand-in for the protocol SDK's service channel requests (com.yyproto.api.SvcRequests).
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;

public class SvcRequests {
    public static class BroadcastTextReq extends ProtoRequest {
        /** Extra properties of the broadcast text (key -> bytes). */
        public java.util.Map<Integer, byte[]> extInfo = new java.util.HashMap<>();

        public BroadcastTextReq(Object... args) {
            super(args);
        }
    }

    public static class BulletinReq extends ProtoRequest {
        public BulletinReq(Object... args) {
            super(args);
        }
    }

    public static class DataReq extends ProtoRequest {
        public DataReq(Object... args) {
            super(args);
        }
    }

    public static class HistoryMsgReq extends ProtoRequest {
        public HistoryMsgReq(Object... args) {
            super(args);
        }
    }

    public static class SubscribeReq extends ProtoRequest {
        public SubscribeReq(Object... args) {
            super(args);
        }
    }

    public static class SvcDataRequest extends ProtoRequest {
        public SvcDataRequest(Object... args) {
            super(args);
        }
    }

    public static class TextChatReq extends ProtoRequest {
        public TextChatReq(Object... args) {
            super(args);
        }
    }

    public static class UnsubscribeReq extends ProtoRequest {
        public UnsubscribeReq(Object... args) {
            super(args);
        }
    }
}
