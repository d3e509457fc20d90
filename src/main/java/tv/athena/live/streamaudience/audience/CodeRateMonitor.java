/*
 * Reports the gears of one live info through a CodeRateCallback. setStreamName must be called
 * before start for the playing stream to be reported. Each start call rebuilds the report from the
 * live info's video set and sends it again.
 */
package tv.athena.live.streamaudience.audience;

import java.util.LinkedHashMap;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.log.StreamLog;

/**
 * Reports the code rates of one live info: on start, the list of its video gears with their code
 * rates, then the gear, code rate and encoding (size, fps) of the stream that plays (streamName).
 */
class CodeRateMonitor {

    private static final String TAG = "CodeRateMonitor";

    interface CodeRateCallback {
        void onCodeRateList(LiveInfo liveInfo, Map<VideoGearInfo, Integer> codeRateList);

        void onCodeRateChange(LiveInfo liveInfo, VideoGearInfo videoGearInfo, Integer curRate);

        void onEncodeInfoChange(LiveInfo liveInfo, int withPx, int heightPx, int fps);
    }

    private final LiveInfo liveInfo;
    private final CodeRateCallback callback;
    /**
     * Compared with each video's streamName to pick the playing video, and null matches nothing.
     */
    private String streamName;
    private String liveStreamName;

    CodeRateMonitor(LiveInfo liveInfo, CodeRateCallback callback) {
        this.liveInfo = liveInfo;
        this.callback = callback;
    }

    void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    void setLiveStreamName(String liveStreamName) {
        this.liveStreamName = liveStreamName;
    }

    void start() {
        // Without a live info or callback, nothing is reported, not even an empty list.
        if (liveInfo == null || callback == null) {
            return;
        }
        // Keeps the video set's order. Gears that compare equal share one entry, and the later
        // code rate wins.
        Map<VideoGearInfo, Integer> codeRates = new LinkedHashMap<>();
        VideoInfo playing = null;
        for (VideoInfo video : liveInfo.getVideoSet()) {
            // A video without a gear is left out of the list but can still match as the playing
            // stream. Its gear is then reported as null.
            if (video.videoGearInfo != null) {
                codeRates.put(video.videoGearInfo, video.codeRate);
            }
            // If several videos share the name, the last one in iteration order is reported.
            if (streamName != null && streamName.equals(video.streamName)) {
                playing = video;
            }
        }
        StreamLog.info(TAG, "start: streamName=" + streamName + ", codeRates=" + codeRates);
        callback.onCodeRateList(liveInfo, codeRates);
        // When no video matches, only the list is sent.
        if (playing != null) {
            callback.onCodeRateChange(liveInfo, playing.videoGearInfo, playing.codeRate);
            callback.onEncodeInfoChange(liveInfo, playing.width, playing.height, playing.fps);
        }
    }
}
