// Stand-in for the protocol SDK's channel link events (com.yyproto.event.ChannelLinkCore).
package com.yyproto.event;

public class ChannelLinkCore {
    /** A request of context mContext timed out. */
    public static class ETTimeout extends ChannelEvent {
        public String mContext = "";

        @Override
        public int getEventType() {
            return 30004;
        }
    }
}
