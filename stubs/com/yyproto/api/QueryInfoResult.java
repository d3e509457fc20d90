// Stand-in for the protocol SDK's local query answers (com.yyproto.api.QueryInfoResult): the users of
// a channel list or of the mic queue, and a user's roles, unmarshalled from the bytes the SDK hands out.
package com.yyproto.api;

import com.yyproto.event.ChannelMessages;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class QueryInfoResult {
    /** Bytes: int total, int count, count longs (uids). */
    public static class ChannelListInfo {
        public List<Long> uids = new ArrayList<>();
        public int total;

        public void unmarshall(byte[] data) {
            if (data == null || data.length < 8) return;
            ByteBuffer b = ByteBuffer.wrap(data);
            total = b.getInt();
            int n = b.getInt();
            for (int i = 0; i < n && b.remaining() >= 8; i++) uids.add(b.getLong());
        }
    }

    /** Bytes: int count, count longs (uids). */
    public static class UserListInfo {
        public List<Long> uids = new ArrayList<>();

        public void unmarshall(byte[] data) {
            if (data == null || data.length < 4) return;
            ByteBuffer b = ByteBuffer.wrap(data);
            int n = b.getInt();
            for (int i = 0; i < n && b.remaining() >= 8; i++) uids.add(b.getLong());
        }
    }

    /** Bytes: int count, then per role a long (channel) and an int (role). */
    public static class RoleListInfo {
        public List<ChannelMessages.ChannelRoler> roles = new ArrayList<>();

        public void unmarshall(byte[] data) {
            if (data == null || data.length < 4) return;
            ByteBuffer b = ByteBuffer.wrap(data);
            int n = b.getInt();
            for (int i = 0; i < n && b.remaining() >= 12; i++) {
                ChannelMessages.ChannelRoler r = new ChannelMessages.ChannelRoler();
                r.mRole = b.getLong();
                r.mUid = b.getInt();
                roles.add(r);
            }
        }
    }
}
