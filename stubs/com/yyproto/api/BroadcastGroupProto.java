// Stand-in for the protocol SDK's broadcast-group and channel text requests (com.yyproto.api.BroadcastGroupProto); a request is its kind and values.
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;

public class BroadcastGroupProto {
    public static class GroupIdAndType {
        public long userGroupId;
        public long defaultGroupId;
    }

    public static class JoinGroupReq extends ProtoRequest {
        public JoinGroupReq(Object... args) {
            super(args);
        }
    }

    public static class LeaveGroupReq extends ProtoRequest {
        public LeaveGroupReq(Object... args) {
            super(args);
        }
    }

    public static class SendMessageReq extends ProtoRequest {
        public SendMessageReq(Object... args) {
            super(args);
        }
    }

    public static class BulletinReq extends ProtoRequest {
        public BulletinReq(Object... args) {
            super(args);
        }
    }

    public static class HistoryMsgReq extends ProtoRequest {
        public HistoryMsgReq(Object... args) {
            super(args);
        }
    }

    public static class PhoneNumToUidReq extends ProtoRequest {
        public PhoneNumToUidReq(Object... args) {
            super(args);
        }
    }

    public static class SubscribeReq extends ProtoRequest {
        public SubscribeReq(Object... args) {
            super(args);
        }
    }

    public static class UnsubscribeReq extends ProtoRequest {
        public UnsubscribeReq(Object... args) {
            super(args);
        }
    }
}
