// Stand-in for the video renderer SDK's render state of a stream (com.yy.videoplayer.videoview.RenderInfo): the
// video's size, where it is drawn in its view and when the last frame was drawn.
package com.yy.videoplayer.videoview;

public class RenderInfo {
    public int videoWidth;
    public int videoHeight;
    public int videoX;
    public int videoY;
    public long renderTime;

    @Override
    public String toString() {
        return "RenderInfo{" + videoWidth + "x" + videoHeight + " at " + videoX + "," + videoY + ", renderTime=" + renderTime + '}';
    }
}
