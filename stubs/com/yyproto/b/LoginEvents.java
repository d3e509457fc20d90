// Stand-in for the protocol SDK's login events (com.yyproto.b.LoginEvents).
package com.yyproto.b;

import com.yyproto.base.ProtoEvent;
import com.yyproto.base.BaseProtoEvent;

public class LoginEvents {
    /** Result of a login (mod type 0, event 40): resCode is the server's result code, 200 ok. */
    public static class LoginResult extends BaseProtoEvent {
        public int resCode;

        public LoginResult(int resCode) {
            this.resCode = resCode;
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
