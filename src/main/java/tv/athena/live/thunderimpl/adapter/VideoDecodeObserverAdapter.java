/*
 * Forwards each decoded remote frame from the SDK to one IAthIVideoDecodeObserver. The sender's
 * uid, the frame size, the byte array with its valid length and the presentation timestamp all
 * pass through unchanged, and the array is not copied.
 */
package tv.athena.live.thunderimpl.adapter;

import com.thunder.livesdk.video.IVideoDecodeObserver;

import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;

/**
 * The media SDK's decoded remote frames, passed to the live kit's observer.
 */
public class VideoDecodeObserverAdapter implements IVideoDecodeObserver {
    private final IAthIVideoDecodeObserver observer;

    public VideoDecodeObserverAdapter(IAthIVideoDecodeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLen, long pts) {
        observer.onVideoDecodeFrame(uid, width, height, data, dataLen, pts);
    }
}
