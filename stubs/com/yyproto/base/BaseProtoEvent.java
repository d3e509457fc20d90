// Stand-in for the protocol SDK's event base (com.yyproto.base.BaseProtoEvent): every event the SDK
// hands to its listeners extends it; getModType() is the mod type, getEventType() the event type.
package com.yyproto.base;

public abstract class BaseProtoEvent extends ProtoEvent {
}
