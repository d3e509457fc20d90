/*
 * Camera callbacks: open and close, each encoded frame with its buffer, timing, rotation and
 * codec, resolution and frame-size changes, and errors given as text.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.garvato.core.media.VideoCodecType;

public interface CameraListener {

    void onCameraOpened();

    void onEncodedFrame(byte[] data, int bufferSize, long writePtr, long timeNano, int cameraRotation, VideoCodecType codecType);

    void onCameraClosed();

    void onResolutionChanged(int width, int height);

    void onFrameSizeChanged(int width, int height);

    void onError(String message);

}
