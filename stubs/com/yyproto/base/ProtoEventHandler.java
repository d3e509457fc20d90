// Stand-in for the protocol SDK's event listener base (com.yyproto.base.ProtoEventHandler):
// handleEvent receives the events.
package com.yyproto.base;

public abstract class ProtoEventHandler implements ProtoListener {
    public abstract void handleEvent(BaseProtoEvent event);

    @Override
    public void onEvent(ProtoEvent event) {
        if (event instanceof BaseProtoEvent) {
            handleEvent((BaseProtoEvent) event);
        }
    }
}
