// Stand-in for the protocol SDK's login state under its obfuscated names (com.yyproto.a.bgz): mjy()
// is the uid the SDK is logged in with (0 when not logged in).
package com.yyproto.a;

import com.yyproto.base.ProtoManager;

public final class bgz {
    private static final bgz INSTANCE = new bgz();

    public static bgz mjt() {
        return INSTANCE;
    }

    public long mjy() {
        return ProtoManager.getInstance().getLogin().getUid();
    }
}
