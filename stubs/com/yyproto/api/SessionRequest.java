// Stand-in for the protocol SDK's channel list and user info requests (com.yyproto.api.SessionRequest).
package com.yyproto.api;

import com.yyproto.base.ProtoRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SessionRequest {
    public static class ChannelInfoListReq extends ProtoRequest {
        public Map<Long, SubChannelIds> channelMap;
        public int listType;
        public boolean withStatus;

        public ChannelInfoListReq(Object... args) {
            super(args);
        }
    }

    public static class ChannelListByIdReq extends ProtoRequest {
        public int listType;

        public ChannelListByIdReq(Object... args) {
            super(args);
        }
    }

    public static class CollectChannelReq extends ProtoRequest {
        public CollectChannelReq(Object... args) {
            super(args);
        }
    }

    public static class ImUserInfoReq extends ProtoRequest {
        public long[] uids;
        public List<byte[]> columns = new ArrayList<>();

        public ImUserInfoReq(Object... args) {
            super(args);
        }
    }

    public static class ModifyImUserReq extends ProtoRequest {
        public ModifyImUserReq(Object... args) {
            super(args);
        }
    }

    public static class MyChannelListReq extends ProtoRequest {
        public int listType;

        public MyChannelListReq(Object... args) {
            super(args);
        }
    }

    public static class SubChannelIds {
        public long[] subSids;

        public SubChannelIds(long[] subSids) {
            this.subSids = subSids;
        }
    }
}
