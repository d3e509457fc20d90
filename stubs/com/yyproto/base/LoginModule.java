// Stand-in for the protocol SDK's login module (com.yyproto.base.LoginModule). It answers a login
// request as the login server would: the result (200) goes to its listeners both as the result the
// app's handler takes and as the one the live kit watches; a logout has no answer.
package com.yyproto.base;

import com.yyproto.b.LoginEvents;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.AuthServer;
import com.yyproto.login.LoginEvent;

import java.security.MessageDigest;

public class LoginModule extends ProtoModule {
    private long uid;
    private long anonymousUid;

    public long getUid() {
        return uid;
    }

    /** The uid the server gave the anonymous login, 0 before one. */
    public long getAnonymousUid() {
        return anonymousUid;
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
        if (req instanceof LoginRequest.AuthReq && ((LoginRequest.AuthReq) req).data != null) {
            // An auth request goes to the account server; its answer comes back as result 4.
            byte[] answer = AuthServer.handle(((LoginRequest.AuthReq) req).data);
            LoginEvent.LoginResNGEvent res = new LoginEvent.LoginResNGEvent();
            res.uSrvResCode = 4;
            res.authData = answer;
            AuthEvent.AuthBaseEvent ev = AuthSDK.toAuthEvent(answer);
            if (ev instanceof AuthEvent.LoginEvent) {
                // A login answer decides who is logged in: its uid, or no one when it failed; the
                // login result (200, else the answer's error code) follows the answer.
                AuthEvent.LoginEvent login = (AuthEvent.LoginEvent) ev;
                uid = login.uiAction == 0 ? Long.parseLong(login.uid) : 0;
                emit(res);
                emit(new LoginEvents.LoginResult(login.uiAction == 0 ? 200 : login.errCode));
            } else {
                emit(res);
            }
        } else if (name.equals("AuthReq") || name.equals("AnonymousLoginReq")) {
            if (name.equals("AnonymousLoginReq") && anonymousUid == 0) {
                anonymousUid = 0x7f000000L + (System.nanoTime() & 0xffffffL);
            }
            LoginEvent.LoginResNGEvent res = new LoginEvent.LoginResNGEvent();
            res.uSrvResCode = 200;
            emit(res);
            emit(new LoginEvents.LoginResult(200));
        } else if (name.equals("LogoutReq")) {
            uid = 0;
        }
    }
}
