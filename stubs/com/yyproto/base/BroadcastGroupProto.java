// Stand-in for the protocol SDK's stream group subscriptions (com.yyproto.base.BroadcastGroupProto).
package com.yyproto.base;

public class BroadcastGroupProto {
    public static class SubscribeGroupItem {
        public int[] appIds;
        public long groupId;
        public int groupType;
    }

    public static class SubscribeRequest extends ProtoRequest {
        public SubscribeRequest(Object... args) {
            super(args);
        }
    }

    public static class UnsubscribeRequest extends ProtoRequest {
        public UnsubscribeRequest(Object... args) {
            super(args);
        }
    }
}
