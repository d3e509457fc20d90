// Stand-in for the protocol SDK's event listener (com.yyproto.base.ProtoListener).
package com.yyproto.base;

public interface ProtoListener {
    void onEvent(ProtoEvent event);
}
