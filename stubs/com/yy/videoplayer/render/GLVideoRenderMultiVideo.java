// Stand-in for the video renderer SDK's GL renderer of several streams in one view (com.yy.videoplayer.render
// .GLVideoRenderMultiVideo): a grid of rows x columns, or the positions of MultiVideoParams. As GLVideoRender, it
// draws no frame without the native library; it keeps the stream of each slot and each slot's scale mode.
package com.yy.videoplayer.render;

import android.graphics.Bitmap;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.videoview.MultiVideoParams;

import java.util.Arrays;

public class GLVideoRenderMultiVideo extends GLVideoRender {
    private final long[] slotStreams;
    private final VideoConstant.ScaleMode[] slotScaleModes;
    private final Bitmap background;

    public GLVideoRenderMultiVideo(PlayNotify playNotify, boolean swapXY, int rowCount, int colCount, Bitmap background) {
        super(playNotify, swapXY);
        int count = Math.max(0, rowCount * colCount);
        slotStreams = new long[count];
        slotScaleModes = new VideoConstant.ScaleMode[count];
        Arrays.fill(slotScaleModes, VideoConstant.ScaleMode.AspectFit);
        this.background = background;
    }

    public GLVideoRenderMultiVideo(PlayNotify playNotify, boolean swapXY, MultiVideoParams params) {
        super(playNotify, swapXY);
        int count = params == null ? 0 : params.totalVideoCount;
        slotStreams = new long[count];
        slotScaleModes = new VideoConstant.ScaleMode[count];
        Arrays.fill(slotScaleModes, VideoConstant.ScaleMode.AspectFit);
        this.background = params == null ? null : params.background;
    }

    public void linkToStream(long groupId, long streamId, int videoIndex) {
        if (videoIndex < 0 || videoIndex >= slotStreams.length) return;
        slotStreams[videoIndex] = streamId;
        frameBuffer.linkToStream(groupId, streamId);
    }

    public void unLinkFromStream(long groupId, long streamId, int videoIndex) {
        if (videoIndex < 0 || videoIndex >= slotStreams.length) return;
        if (slotStreams[videoIndex] == streamId) slotStreams[videoIndex] = 0;
        frameBuffer.unLinkFromStream(groupId, streamId);
    }

    public long streamAt(int videoIndex) {
        return videoIndex < 0 || videoIndex >= slotStreams.length ? 0 : slotStreams[videoIndex];
    }

    public boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode mode) {
        if (mode == null || videoIndex < 0 || videoIndex >= slotScaleModes.length) return false;
        slotScaleModes[videoIndex] = mode;
        return true;
    }

    public VideoConstant.ScaleMode getScaleModeEx(int videoIndex) {
        return videoIndex < 0 || videoIndex >= slotScaleModes.length ? null : slotScaleModes[videoIndex];
    }

    /** The last frame of a slot; null, as no frame is drawn without the native library. */
    public Bitmap getBitmapExt(int videoIndex) { return null; }

    public Bitmap getBackground() { return background; }
}
