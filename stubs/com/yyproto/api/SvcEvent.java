// Stand-in for the protocol SDK's service channel events (com.yyproto.api.SvcEvent).
package com.yyproto.api;

import com.yyproto.base.BaseProtoEvent;
import com.yyproto.base.ProtoEvent;

public class SvcEvent {
    /** Data that service appId pushed or answered. */
    public static class SvcData extends SvcBase {
        public int appId;
        public byte[] data = new byte[0];

        @Override
        public int getEventType() {
            return 1;
        }
    }

    /** Result of subscribing services. */
    public static class SubscribeRes extends SvcBase {
        public int[] successTypes = new int[0];
        public int[] failTypes = new int[0];

        @Override
        public int getEventType() {
            return 2;
        }
    }

    /** State of the service channel (2: ready). */
    public static class ChannelState extends SvcBase {
        public int state;

        @Override
        public int getEventType() {
            return 3;
        }
    }

    /** Base of the service module's events. */
    public static class SvcBase extends BaseProtoEvent {
        @Override
        public int getModType() {
            return ProtoEvent.MOD_SVC;
        }

        @Override
        public int getEventType() {
            return 0;
        }
    }
}
