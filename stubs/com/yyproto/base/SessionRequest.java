// Stand-in for the protocol SDK's channel requests of the live kit (com.yyproto.base.SessionRequest).
package com.yyproto.base;

public class SessionRequest {
    public static class BroadcastGroup {
        public int[] appIds;
        public long groupId;
        public int groupType;
    }

    public static class ChannelInfoRequest extends ProtoRequest {
        public ChannelInfoRequest(Object... args) {
            super(args);
        }
    }

    public static class SubChannelInfoRequest extends ProtoRequest {
        public SubChannelInfoRequest(Object... args) {
            super(args);
        }
    }

    public static class SubscribeGroups extends ProtoRequest {
        public SubscribeGroups(Object... args) {
            super(args);
        }
    }

    public static class UnsubscribeGroups extends ProtoRequest {
        public UnsubscribeGroups(Object... args) {
            super(args);
        }
    }
}
