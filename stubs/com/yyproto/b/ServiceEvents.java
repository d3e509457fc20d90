// Stand-in for the protocol SDK's service events (com.yyproto.b.ServiceEvents).
package com.yyproto.b;

import com.yyproto.api.SvcEvent;

public class ServiceEvents {
    /** The state of the service channel (2: ready). */
    public static class ChannelStateEvent extends SvcEvent.ChannelState {
        public ChannelStateEvent(int state) {
            this.state = state;
        }
    }
}
