// Stand-in for the video renderer SDK's state monitor (com.yy.videoplayer.decoder.StateMonitor): the views and
// decoders report what they do; it keeps the views shown per stream and the last rates, and logs the rest.
package com.yy.videoplayer.decoder;

import com.yy.videoplayer.utils.VideoLog;
import com.yy.videoplayer.videoview.DrawPosition;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StateMonitor {
    private static final String TAG = "StateMonitor";
    private static final StateMonitor INSTANCE = new StateMonitor();
    private static final Map<Long, String> VIEWS = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> RENDER_FRAME_RATES = new ConcurrentHashMap<>();
    private static final Map<Long, Float> RENDER_LOST_RATES = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> FIRST_FRAME_RENDERED = new ConcurrentHashMap<>();

    public static StateMonitor instance() { return INSTANCE; }

    public void NotifyAddView(long streamId, int videoIndex, VideoConstant.ViewType type, String name) {
        VIEWS.put(streamId, name + "/" + type + "#" + videoIndex);
    }

    public void NotifyRemoveView(long streamId) {
        VIEWS.remove(streamId);
        FIRST_FRAME_RENDERED.remove(streamId);
    }

    /** The view showing the stream ("name/type#index"), or null. */
    public static String viewOf(long streamId) { return VIEWS.get(streamId); }

    public static void NotifyRenderFrameRate(long streamId, int frames) { RENDER_FRAME_RATES.put(streamId, frames); }

    public static Integer renderFrameRateOf(long streamId) { return RENDER_FRAME_RATES.get(streamId); }

    public static void NotifyRenderLostRate(long streamId, float rate) { RENDER_LOST_RATES.put(streamId, rate); }

    public static void NotifyFirstFrameRendered(long streamId) { FIRST_FRAME_RENDERED.put(streamId, true); }

    public static boolean isFirstFrameRendered(long streamId) { return FIRST_FRAME_RENDERED.containsKey(streamId); }

    public static void NotifyCreateRender(long streamId, int type) { VideoLog.info(TAG, "create render " + streamId + " type " + type); }

    public static void NotifyDecoderFrameRateOUT(long streamId, int frames) { VideoLog.debug(TAG, "decoded " + streamId + " " + frames); }

    public static void NotifyDecodingQueueSize(long streamId, int size) { VideoLog.debug(TAG, "decoding queue " + streamId + " " + size); }

    public static void NotifyLastFrameNotRenderStatistic(long streamId, int missed) { VideoLog.debug(TAG, "missed " + streamId + " " + missed); }

    public static void NotifyMultiVideoOriginPosition(DrawPosition[] positions, DrawPosition background) {
        VideoLog.info(TAG, "multi video positions " + Arrays.toString(positions) + " background " + background);
    }

    public static void NotifyMultiVideoSurfaceChangePosition(DrawPosition[] positions, DrawPosition background) {
        VideoLog.info(TAG, "multi video surface positions " + Arrays.toString(positions) + " background " + background);
    }
}
