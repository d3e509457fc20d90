// Stand-in for the video renderer SDK's native library manager (com.yy.videoplayer.decoder.YYVideoLibMgr). No
// native video library exists here, so isLibraryLoaded() is false and the views skip their native work. The
// render notifications the decoders send are kept per stream (first frame seen and rendered, smoothness).
package com.yy.videoplayer.decoder;

import com.yy.videoplayer.render.VideoRenderNotify;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class YYVideoLibMgr {
    private static final YYVideoLibMgr INSTANCE = new YYVideoLibMgr();

    /** Per stream: ms from creating the view to the first frame seen. */
    private final Map<Long, Long> firstFrameSeen = new ConcurrentHashMap<>();
    /** Per stream: ms from decoder start to the first frame rendered. */
    private final Map<Long, Long> firstFrameRendered = new ConcurrentHashMap<>();
    /** Per stream: the last coefficient of variation of the render interval. */
    private final Map<Long, Double> smoothness = new ConcurrentHashMap<>();
    private volatile long renderedFrames;

    public static YYVideoLibMgr instance() { return INSTANCE; }

    public boolean isLibraryLoaded() { return false; }

    public void onFirstFrameSeeNotify(long groupId, long streamId, long costMs) { firstFrameSeen.put(streamId, costMs); }

    public void onFirstFrameRenderNotify(long groupId, long streamId, long renderTs, long costMs, int frames) {
        firstFrameRendered.put(streamId, costMs);
    }

    public void onCoefficientOfVariationOfRenderInterval(long groupId, long streamId, long intervalMs, double cfv) {
        smoothness.put(streamId, cfv);
    }

    public void onVideoRenderNotify(List<VideoRenderNotify> notifies) {
        if (notifies != null) renderedFrames += notifies.size();
    }

    public Long firstFrameSeenCost(long streamId) { return firstFrameSeen.get(streamId); }

    public Long firstFrameRenderedCost(long streamId) { return firstFrameRendered.get(streamId); }

    public long renderedFrames() { return renderedFrames; }
}
