// Stand-in for the video renderer SDK's small value types (com.yy.videoplayer.utils.VideoEntities).
package com.yy.videoplayer.utils;

public class VideoEntities {
    /** A video's size, its view's and the parent's, and where the video is placed (x, y, width, height). */
    public static class VideoLayout {
        public int videoWidth;
        public int videoHeight;
        public int viewWidth;
        public int viewHeight;
        public int parentWidth;
        public int parentHeight;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /** One encoded video packet: frameType 0 config, 1 key frame, 2 other frame. */
    public static class VideoPacket {
        public byte[] data;
        public long pts;
        public int frameType;
    }
}
