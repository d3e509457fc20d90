// Stand-in for the protocol SDK's service events under their obfuscated names (com.yyproto.b.bsr).
package com.yyproto.b;

import com.yyproto.api.SvcEvent;

public class bsr {
    /** The state of the service channel: ouz, the same value as state (2: ready). */
    public static class bsw extends SvcEvent.ChannelState {
        public int ouz;

        public bsw(int state) {
            this.state = state;
            this.ouz = state;
        }
    }
}
