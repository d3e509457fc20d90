// Stand-in for the video renderer SDK's per-stream video callback (com.yy.videoplayer.videoview.VideoInfoCallback).
package com.yy.videoplayer.videoview;

public interface VideoInfoCallback {
    void onVideoSizeChanged(long streamId, int width, int height);

    void onRenderFrame(long streamId, long renderTime);
}
