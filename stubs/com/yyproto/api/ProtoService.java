// Stand-in for the protocol SDK's service channel as the app's service layer sees it
// (com.yyproto.api.ProtoService): requests go out through send.
package com.yyproto.api;

import com.yyproto.base.ProtoModule;

public class ProtoService extends ProtoModule {
}
