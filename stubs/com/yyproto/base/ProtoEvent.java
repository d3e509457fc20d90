// Stand-in for the protocol SDK's event base (com.yyproto.base.ProtoEvent): the module that sent an
// event (mod type) and its kind (event type, the message id handlers are registered for).
package com.yyproto.base;

public abstract class ProtoEvent {
    public static final int MOD_LOGIN = 0;
    public static final int MOD_SESSION = 1;
    public static final int MOD_SVC = 4;

    public int getModType() {
        return MOD_SESSION;
    }

    public abstract int getEventType();
}
