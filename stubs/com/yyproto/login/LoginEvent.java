// Stand-in for the protocol SDK's login events (com.yyproto.login.LoginEvent).
package com.yyproto.login;

import com.yyproto.base.BaseProtoEvent;
import com.yyproto.base.ProtoEvent;
import android.util.SparseArray;
import android.util.SparseIntArray;

public class LoginEvent {
    /** Result of a login request: 200 ok, 4 more auth (authData), else why it failed. */
    public static class LoginResNGEvent extends LoginBase {
        public int uSrvResCode;
        public byte[] authData = new byte[0];

        @Override
        public int getEventType() {
            return 110004;
        }
    }

    /** The logged-in user's own info. */
    public static class MyInfoEvent extends LoginBase {
        public Props props = new Props();

        @Override
        public int getEventType() {
            return 10011;
        }
    }

    /** The login server kicked the user off. */
    public static class KickoffEvent extends LoginBase {
        public int code;
        public byte[] message;

        @Override
        public int getEventType() {
            return 10019;
        }
    }

    /** Data the login server passed on. */
    public static class TransmitDataEvent extends LoginBase {
        public int appId;
        public byte[] data = new byte[0];

        @Override
        public int getEventType() {
            return 10020;
        }
    }

    /** The login link could not connect. */
    public static class ConnectErrorEvent extends LoginBase {

        @Override
        public int getEventType() {
            return 10021;
        }
    }

    /** Base of the login module's events. */
    public static class LoginBase extends BaseProtoEvent {
        @Override
        public int getModType() {
            return ProtoEvent.MOD_LOGIN;
        }

        @Override
        public int getEventType() {
            return 0;
        }
    }

    /** Int and byte values by key. */
    public static class Props extends Object {
        public SparseIntArray ints = new SparseIntArray();
        public SparseArray<byte[]> bytes = new SparseArray<>();

        public int getInt(int key) {
            return ints.get(key);
        }

        /** The bytes of key, empty when absent. */
        public byte[] getBytes(int key) {
            return bytes.get(key, new byte[0]);
        }
    }
}
