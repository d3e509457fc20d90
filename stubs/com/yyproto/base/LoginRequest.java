// Stand-in for the protocol SDK's login link requests (com.yyproto.base.LoginRequest).
package com.yyproto.base;

public class LoginRequest {
    public static class AnonymousLoginReq extends ProtoRequest {
        public AnonymousLoginReq(Object... args) {
            super(args);
        }
    }

    public static class AppStatusChangeReq extends ProtoRequest {
        public AppStatusChangeReq(Object... args) {
            super(args);
        }
    }

    public static class AuthReq extends ProtoRequest {
        public byte[] data;

        public AuthReq(Object... args) {
            super(args);
        }
    }

    public static class LogoutReq extends ProtoRequest {
        public LogoutReq(Object... args) {
            super(args);
        }
    }

    public static class TransmitDataReq extends ProtoRequest {
        public TransmitDataReq(Object... args) {
            super(args);
        }
    }
}
