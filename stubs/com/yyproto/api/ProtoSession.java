// Stand-in for the protocol SDK's channel session as the api package names it (com.yyproto.api.ProtoSession).
package com.yyproto.api;

public class ProtoSession extends com.yyproto.base.ProtoSession {
}
