// Stand-in for the protocol SDK's live channel requests (com.yyproto.api.LiveProto).
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;

/**
 * Groups the live channel request types; every constructor here only passes its arguments on to
 * ProtoRequest, and the few public fields such as topSid, subSid, isInvite, uid and uids are not
 * assigned by these constructors, so a caller that needs them sets them after construction.
 */
public class LiveProto {
    public static class ChangeMicStatusReq extends ProtoRequest {
        public boolean isInvite;
        public long topSid;
        public long subSid;

        public ChangeMicStatusReq(Object... args) {
            super(args);
        }
    }

    public static class ChangeSubChannelReq extends ProtoRequest {
        public ChangeSubChannelReq(Object... args) {
            super(args);
        }
    }

    public static class ChannelInfoReq extends ProtoRequest {
        public ChannelInfoReq(Object... args) {
            super(args);
        }
    }

    public static class ForbidTextReq extends ProtoRequest {
        public ForbidTextReq(Object... args) {
            super(args);
        }
    }

    public static class ForbidUserReq extends ProtoRequest {
        public ForbidUserReq(Object... args) {
            super(args);
        }
    }

    public static class MicInvitedReq extends ProtoRequest {
        public long uid;
        public int invited;

        public MicInvitedReq(Object... args) {
            super(args);
        }
    }

    public static class MicSyncReq extends ProtoRequest {
        public MicSyncReq(Object... args) {
            super(args);
        }
    }

    public static class MicUserByAdminOffReq extends ProtoRequest {
        public MicUserByAdminOffReq(Object... args) {
            super(args);
        }
    }

    public static class MicUserByAdminOnReq extends ProtoRequest {
        public MicUserByAdminOnReq(Object... args) {
            super(args);
        }
    }

    public static class MicUserOffReq extends ProtoRequest {
        public MicUserOffReq(Object... args) {
            super(args);
        }
    }

    public static class MicUserOnReq extends ProtoRequest {
        public MicUserOnReq(Object... args) {
            super(args);
        }
    }

    public static class OnlineCountReq extends ProtoRequest {
        public OnlineCountReq(Object... args) {
            super(args);
        }
    }

    public static class OnlineStatSubscribeReq extends ProtoRequest {
        public OnlineStatSubscribeReq(Object... args) {
            super(args);
        }
    }

    public static class PrivateChatReq extends ProtoRequest {
        public PrivateChatReq(Object... args) {
            super(args);
        }
    }

    public static class QueryForbiddenReq extends ProtoRequest {
        public boolean isInvite;
        public long topSid;
        public long subSid;

        public QueryForbiddenReq(Object... args) {
            super(args);
        }
    }

    public static class ReqMicInvitedReq extends ProtoRequest {
        public boolean isInvite;
        public long topSid;
        public long subSid;

        public ReqMicInvitedReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelAdminListReq extends ProtoRequest {
        public SubChannelAdminListReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelForbiddenListReq extends ProtoRequest {
        public SubChannelForbiddenListReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelInfoReq extends ProtoRequest {
        public SubChannelInfoReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelUserStructReq extends ProtoRequest {
        public SubChannelUserStructReq(Object... args) {
            super(args);
        }
    }

    public static class UserPermissionsReq extends ProtoRequest {
        public UserPermissionsReq(Object... args) {
            super(args);
        }
    }

    public static class UserRoleReq extends ProtoRequest {
        public UserRoleReq(Object... args) {
            super(args);
        }
    }

    public static class UserStructReq extends ProtoRequest {
        public long[] uids;

        public UserStructReq(Object... args) {
            super(args);
        }
    }
}
