// Stand-in for the protocol SDK's event listener under its obfuscated name (com.yyproto.base.bga):
// iqk receives the events.
package com.yyproto.base;

public abstract class bga implements ProtoListener {
    public abstract void iqk(BaseProtoEvent event);

    @Override
    public void onEvent(ProtoEvent event) {
        if (event instanceof BaseProtoEvent) {
            iqk((BaseProtoEvent) event);
        }
    }
}
