// Stand-in for the protocol SDK's channel session requests (com.yyproto.api.SessionRequests).
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;

public class SessionRequests {
    public static class AdminListReq extends ProtoRequest {
        public AdminListReq(Object... args) {
            super(args);
        }
    }

    public static class AdminQueryReq extends ProtoRequest {
        public AdminQueryReq(Object... args) {
            super(args);
        }
    }

    public static class ChangeRoleReq extends ProtoRequest {
        public ChangeRoleReq(Object... args) {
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

    public static class ChannelInfoUpdateReq extends ProtoRequest {
        public ChannelInfoUpdateReq(Object... args) {
            super(args);
        }
    }

    public static class DisableAllTextReq extends ProtoRequest {
        public DisableAllTextReq(Object... args) {
            super(args);
        }
    }

    public static class DisableTextReq extends ProtoRequest {
        public DisableTextReq(Object... args) {
            super(args);
        }
    }

    public static class DisableVoiceReq extends ProtoRequest {
        public DisableVoiceReq(Object... args) {
            super(args);
        }
    }

    public static class ForbiddenListReq extends ProtoRequest {
        public ForbiddenListReq(Object... args) {
            super(args);
        }
    }

    public static class KickOffReq extends ProtoRequest {
        public KickOffReq(Object... args) {
            super(args);
        }
    }

    public static class MicInviteReplyReq extends ProtoRequest {
        public long reqUid;
        public int result;

        public MicInviteReplyReq(Object... args) {
            super(args);
        }
    }

    public static class MicInviteReq extends ProtoRequest {
        public long inviteUid;
        public long invitedUid;
        public boolean isOwner;

        public MicInviteReq(Object... args) {
            super(args);
        }
    }

    public static class MicJoinReq extends ProtoRequest {
        public MicJoinReq(Object... args) {
            super(args);
        }
    }

    public static class MicKickUserReq extends ProtoRequest {
        public MicKickUserReq(Object... args) {
            super(args);
        }
    }

    public static class MicLeaveReq extends ProtoRequest {
        public MicLeaveReq(Object... args) {
            super(args);
        }
    }

    public static class MicListReq extends ProtoRequest {
        public MicListReq(Object... args) {
            super(args);
        }
    }

    public static class MicPullUserReq extends ProtoRequest {
        public MicPullUserReq(Object... args) {
            super(args);
        }
    }

    public static class MicStatusReq extends ProtoRequest {
        public MicStatusReq(Object... args) {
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

    public static class OnlineUserListReq extends ProtoRequest {
        public OnlineUserListReq(Object... args) {
            super(args);
        }
    }

    public static class PrivateChatReq extends ProtoRequest {
        public PrivateChatReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelInfoReq extends ProtoRequest {
        public SubChannelInfoReq(Object... args) {
            super(args);
        }
    }

    public static class TimedRoleReq extends ProtoRequest {
        public TimedRoleReq(Object... args) {
            super(args);
        }
    }

    public static class UserForbiddenQueryReq extends ProtoRequest {
        public UserForbiddenQueryReq(Object... args) {
            super(args);
        }
    }

    public static class UserInfoQueryReq extends ProtoRequest {
        public long[] uids;

        public UserInfoQueryReq(Object... args) {
            super(args);
        }
    }

    public static class UserPermissionsReq extends ProtoRequest {
        public UserPermissionsReq(Object... args) {
            super(args);
        }
    }
}
