/*
 * Forwards each camera frame the SDK captures to one IAthVideoCaptureObserver, with its size, raw
 * bytes, pixel format code and rotation unchanged; the byte array is the SDK's own and is not
 * copied.
 */
package tv.athena.live.thunderimpl.adapter;

import com.thunder.livesdk.video.IVideoCaptureObserver;

import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;

/**
 * The media SDK's camera frames, passed to the live kit's observer.
 */
public class VideoCaptureObserverAdapter implements IVideoCaptureObserver {
    private final IAthVideoCaptureObserver observer;

    public VideoCaptureObserverAdapter(IAthVideoCaptureObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onCaptureVideoFrame(int width, int height, byte[] data, int format, int rotation) {
        observer.onCaptureVideoFrame(width, height, data, format, rotation);
    }
}
