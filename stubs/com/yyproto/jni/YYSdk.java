// Stand-in for the protocol SDK's native query entry (com.yyproto.jni.YYSdk): queryInfo answers from
// the channel's state in the byte layout QueryInfoResult reads.
package com.yyproto.jni;

import com.yyproto.base.ChannelRoomStandIn;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class YYSdk {
    public static final int TYPE_CHANNEL_LIST = 1;
    public static final int TYPE_USER_LIST = 2;

    private YYSdk() {
    }

    /** The mic queue of the channel (type 1: with the mic time first) or its multi-mic users (type 2: none). */
    public static byte[] queryInfo(int module, int type, long param) {
        List<Long> uids = type == TYPE_CHANNEL_LIST ? ChannelRoomStandIn.mic(param) : new ArrayList<Long>();
        ByteBuffer b = ByteBuffer.allocate(8 + 8 * uids.size());
        if (type == TYPE_CHANNEL_LIST) {
            b.putInt(0);
        }
        b.putInt(uids.size());
        for (long uid : uids) b.putLong(uid);
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }
}
