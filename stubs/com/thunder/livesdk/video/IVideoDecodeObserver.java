// Stand-in for the media SDK's decoded frame observer (com.thunder.livesdk.video.IVideoDecodeObserver).
package com.thunder.livesdk.video;

public interface IVideoDecodeObserver {
    void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLen, long pts);
}
