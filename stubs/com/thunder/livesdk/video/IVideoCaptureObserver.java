// Stand-in for the media SDK's camera frame observer (com.thunder.livesdk.video.IVideoCaptureObserver).
package com.thunder.livesdk.video;

public interface IVideoCaptureObserver {
    void onCaptureVideoFrame(int width, int height, byte[] data, int format, int rotation);
}
