// Stand-in for the protocol SDK's login module (com.yyproto.base.LoginModule). It answers a login
// request as the login server would: the result (200) goes to its listeners both as the result the
// app's handler takes and as the one the live kit watches; a logout has no answer.
package com.yyproto.base;

import com.yyproto.b.bhj;
import com.yyproto.login.LoginEvent;

import java.security.MessageDigest;

public class LoginModule extends ProtoModule {
    private long uid;

    public long getUid() {
        return uid;
    }

    /** SHA-1 of the password, as hex text bytes. */
    public byte[] passwdSha1(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().getBytes();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Override
    protected void onRequest(ProtoRequest req) {
        String name = req.getName();
        if (name.equals("AuthReq") || name.equals("AnonymousLoginReq")) {
            LoginEvent.LoginResNGEvent res = new LoginEvent.LoginResNGEvent();
            res.uSrvResCode = 200;
            emit(res);
            emit(new bhj.biw(200));
        } else if (name.equals("LogoutReq")) {
            uid = 0;
        }
    }
}
