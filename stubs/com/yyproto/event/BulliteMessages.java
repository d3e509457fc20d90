// Stand-in for the protocol SDK's bulletin and broadcast text events (com.yyproto.event.BulliteMessages).
package com.yyproto.event;

import com.yyproto.base.BaseProtoEvent;

import java.util.Map;

public class BulliteMessages {
    /** Time stamp of the bulletin service. */
    public static class ETSvcBulliteServiceRes extends BaseProtoEvent {
        public byte[] mTimestamp = new byte[0];

        @Override
        public int getEventType() {
            return 6;
        }
    }

    /** The bulletin changed. */
    public static class ETSvcBulliteUpdateBrocast extends BaseProtoEvent {
        public byte[] mTimestamp = new byte[0];

        @Override
        public int getEventType() {
            return 7;
        }
    }

    /** Result of broadcasting a text. */
    public static class ETSvcChannelBroadcastTextRes extends BaseProtoEvent {
        public long mTopSid;
        public int mResCode;
        public long mSubSid;
        public String mText = "";

        @Override
        public int getEventType() {
            return 8;
        }
    }

    /** A broadcast text. */
    public static class ETSvcChannelBroadcastText extends BaseProtoEvent {
        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public String mText = "";
        public int mType;
        public String mNick = "";
        public Map<Integer, byte[]> mExtra = new java.util.HashMap<>();

        @Override
        public int getEventType() {
            return 9;
        }
    }
}
