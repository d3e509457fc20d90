// Stand-in for the protocol SDK's login events under their obfuscated names (com.yyproto.b.bhj).
package com.yyproto.b;

import com.yyproto.base.ProtoEvent;
import com.yyproto.base.BaseProtoEvent;

public class bhj {
    /** Result of a login (mod type 0, event 40): mud is the server's result code, 200 ok. */
    public static class biw extends BaseProtoEvent {
        public int mud;

        public biw(int resCode) {
            this.mud = resCode;
        }

        @Override
        public int getModType() {
            return ProtoEvent.MOD_LOGIN;
        }

        @Override
        public int getEventType() {
            return 40;
        }
    }
}
