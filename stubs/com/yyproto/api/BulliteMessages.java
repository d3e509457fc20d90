// Stand-in for the protocol SDK's service data and state events as the live kit reads them (com.yyproto.api.BulliteMessages).
package com.yyproto.api;

public class BulliteMessages {
    public static class SvcDataEvent extends SvcEvent.SvcData {
        public int svcType;
    }

    public static class SvcStateEvent extends SvcEvent.SvcBase {
        public int state;

        @Override
        public int getEventType() {
            return 4;
        }
    }
}
