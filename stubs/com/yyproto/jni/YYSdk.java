// Stand-in for the protocol SDK's native query entry (com.yyproto.jni.YYSdk): queryInfo answers from
// the session's state in the byte layout QueryInfoResult reads.
package com.yyproto.jni;

import com.yyproto.base.ProtoManager;

import java.nio.ByteBuffer;

public final class YYSdk {
    public static final int TYPE_CHANNEL_LIST = 1;
    public static final int TYPE_USER_LIST = 2;

    private YYSdk() {
    }

    /** The users in the channel (type 1: with the total first) or on its mic (type 2): none but the logged-in user when joined. */
    public static byte[] queryInfo(int module, int type, long param) {
        ProtoManager pm = ProtoManager.getInstance();
        long uid = pm.getLogin().getUid();
        boolean inChannel = pm.getSession().isJoined() && pm.getSession().getSid() == param && uid != 0;
        int n = inChannel && type == TYPE_CHANNEL_LIST ? 1 : 0;
        ByteBuffer b = ByteBuffer.allocate(8 + 8 * n);
        if (type == TYPE_CHANNEL_LIST) {
            b.putInt(n);
        }
        b.putInt(n);
        if (n == 1) b.putLong(uid);
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }
}
