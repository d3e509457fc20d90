// Stand-in for the protocol SDK's mic queue events (com.yyproto.event.MicEvents).
package com.yyproto.event;

import java.util.List;

public class MicEvents {
    /** A change of the mic queue of channel mChannelId. */
    public static class ETMicEvent extends ChannelEvent {
        public long mChannelId;
        public long channel_id;
        public long mTopSid;
        public List<Long> mMicList = new java.util.ArrayList<>();
        public int mMicTime;
        /** The kind of mic change, as the server numbers it. */
        public int mEvtType;

        public int micEvtType() {
            return mEvtType;
        }

        @Override
        public int getEventType() {
            return 20002;
        }
    }

    public static class ETMicStart extends ETMicEvent {
    }

    public static class ETMicRequest extends ETMicEvent {
        public long mUid;
        public int mResult;
    }

    public static class ETMicKick extends ETMicEvent {
        public long mAdmin;
        public long mUid;
    }

    public static class ETMicType extends ETMicEvent {
        public int mType;
    }

    public static class ETMicBox extends ETMicEvent {
        public long mInfo;
    }

    public static class ETMicPa extends ETMicEvent {
        public long mUid;
    }

    public static class ETMicSpeak extends ETMicEvent {
        public long mUid;
        public int mTime;
    }

    public static class ETMicLock extends ETMicEvent {
        public boolean mLocked;
    }

    public static class ETMicSwitch extends ETMicEvent {
        public long mAdmin;
        public long mUid;
        public int mPos;
    }

    public static class ETMicSeat extends ETMicEvent {
        public long mAdmin;
        public long mUid;
        public int mPos;
    }

    public static class ETMicInvite extends ETMicEvent {
        public long mAdmin;
        public long mUid;
    }

    public static class ETMicDevice extends ETMicEvent {
        public long mUid;
        public int mStatus;
    }

    public static class ETMicStop extends ETMicEvent {
        public long mUid;
    }

    public static class ETMicEmpty extends ETMicEvent {
    }

    public static class ETMicFree extends ETMicEvent {
        public int mFree;
    }

    public static class ETMicMute extends ETMicEvent {
        public long mUid;
        public boolean mMute;
    }

    public static class ETMicQueue extends ETMicEvent {
        public long mUid;
    }

    public static class ETMicVolume extends ETMicEvent {
        public int mVolume;
    }

    public static class ETMicOrder extends ETMicEvent {
        public long mUid;
        public int mOrder;
    }
}
