// Stand-in for the protocol SDK's own events (com.yyproto.api.SdkEvents).
package com.yyproto.api;

import com.yyproto.base.BaseProtoEvent;
import com.yyproto.base.ProtoEvent;

public class SdkEvents {
    /** A log line of the SDK. */
    public static class LogEvent extends BaseProtoEvent {
        public String message = "";

        @Override
        public int getModType() {
            return ProtoEvent.MOD_LOGIN;
        }

        @Override
        public int getEventType() {
            return 6;
        }
    }
}
