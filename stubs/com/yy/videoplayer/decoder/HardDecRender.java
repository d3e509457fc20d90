// Stand-in for the video renderer SDK's MediaCodec decoder (com.yy.videoplayer.decoder.HardDecRender): decodes
// the stream's packets onto a surface with android.media.MediaCodec. Any codec failure sets the exception flag
// that the caller checks (GetAndClearExceptionFlag) to reconfigure.
package com.yy.videoplayer.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

public abstract class HardDecRender {
    private static final long TIMEOUT_US = 10_000;

    private final String mime;
    private Surface surface;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private volatile boolean exception;
    private long streamId;

    protected HardDecRender(String mime, Surface surface) {
        this.mime = mime;
        this.surface = surface;
    }

    public void setStreamId(long streamId) { this.streamId = streamId; }

    public long getStreamId() { return streamId; }

    /** (Re)creates the decoder for the size, drawing on the surface. */
    public void reset(Surface surface, int width, int height) {
        release();
        this.surface = surface;
        try {
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(MediaFormat.createVideoFormat(mime, width, height), surface, null, 0);
        } catch (Exception e) {
            exception = true;
            codec = null;
        }
    }

    /** The configuration is complete: the decoder starts. */
    public void ConfigDone() {
        if (codec == null) return;
        try {
            codec.start();
        } catch (Exception e) {
            exception = true;
        }
    }

    /** Queues a packet; 0 when queued, -1 when no input buffer was free or there is no decoder. */
    public int feedInputBuffer(byte[] data, long pts) {
        if (codec == null || data == null) return -1;
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) return -1;
            ByteBuffer buffer = codec.getInputBuffer(index);
            if (buffer == null) return -1;
            buffer.clear();
            buffer.put(data);
            codec.queueInputBuffer(index, 0, data.length, pts * 1000, 0);
            return 0;
        } catch (Exception e) {
            exception = true;
            return -1;
        }
    }

    /** Renders the next decoded frame onto the surface; its pts (ms), or -1 when none is ready. */
    public long renderOutputBuffer() {
        if (codec == null) return -1;
        try {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index < 0) return -1;
            codec.releaseOutputBuffer(index, true);
            return info.presentationTimeUs / 1000;
        } catch (Exception e) {
            exception = true;
            return -1;
        }
    }

    public boolean GetAndClearExceptionFlag() {
        boolean e = exception;
        exception = false;
        return e;
    }

    /** Tells the decoder no more packets come. */
    public void EndofStream() {
        if (codec == null) return;
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } catch (Exception e) {
            exception = true;
        }
    }

    public void release() {
        if (codec == null) return;
        try {
            codec.stop();
        } catch (Exception ignored) {
            // not started
        }
        codec.release();
        codec = null;
    }

    /** Whether the device has a decoder of the type. */
    protected static boolean hasDecoder(String mime) {
        try {
            MediaCodec c = MediaCodec.createDecoderByType(mime);
            c.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
