// Stand-in for the protocol SDK's entry as the api package names it (com.yyproto.api.ProtoManager):
// the same single instance as com.yyproto.base.ProtoManager.
package com.yyproto.api;

public class ProtoManager extends com.yyproto.base.ProtoManager {
    public ProtoManager() {
    }

    public static ProtoManager getInstance() {
        return shared();
    }
}
