// Stand-in for the media engine's video library types (com.medialib.video.VideoMediaLib): the subscription option
// keys and the stream events the engine reports to a live player.
package com.medialib.video;

public class VideoMediaLib {
    /** Option keys of a subscription (MediaInvoke.LiveGroupInfo / LiveStreamInfo options). */
    public static class VideoOptions {
        /** The group is a live group (value 1). */
        public static final int LIVE_GROUP_FLAG = 1;
    }

    /** What all stream events carry: the stream and its user group. */
    public static class StreamEvent {
        public long userGroupId;
        public long streamId;

        @Override
        public String toString() { return getClass().getSimpleName() + "{group=" + userGroupId + ", stream=" + streamId + '}'; }
    }

    public static class StreamOpenedEvent extends StreamEvent {}

    public static class StreamClosedEvent extends StreamEvent {}

    public static class StreamErrorEvent extends StreamEvent {
        public int errorCode;
    }

    public static class AudioStateEvent extends StreamEvent {
        public int state;
    }

    public static class VideoStateEvent extends StreamEvent {
        public int state;
    }

    public static class VideoSizeEvent extends StreamEvent {
        public int width;
        public int height;
    }

    public static class SeiEvent extends StreamEvent {
        public byte[] data;
    }

    public static class MediaEvent {
        public int type;
        public int value;
    }
}
