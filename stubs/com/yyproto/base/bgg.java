// Stand-in for the protocol SDK's event base under its obfuscated name (com.yyproto.base.bgg):
// kel() is the mod type, keh() the event type.
package com.yyproto.base;

public abstract class bgg extends ProtoEvent {
    public int kel() {
        return getModType();
    }

    public int keh() {
        return getEventType();
    }
}
